// Stands in for the app's own backend server, which can't be had: one endpoint's handler.
package hongbao.server;

/** One endpoint. The result goes out as JSON.toJSONString(result), encrypted; null sends no "data". */
public interface Api {
    Object call(Request r) throws ApiException;
}
