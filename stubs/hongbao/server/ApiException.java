// Stands in for the app's own backend server, which can't be had: a refused request.
package hongbao.server;

/** A refused request: replied as {"code": code, "msg": msg}. Code "500" unless given. */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;
    public final String code;

    public ApiException(String msg) {
        this("500", msg);
    }

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
