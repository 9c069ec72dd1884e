// Stands in for the app's own backend server, which can't be had: one decoded request.
package hongbao.server;

import com.alibaba.fastjson.JSONObject;

/** The decrypted JSON params, the caller, and an uploaded file if any. */
public class Request {
    public final HongbaoServer server;
    public final JSONObject params;
    /** The uploaded "file" part and its file name; null when there is none. */
    public byte[] file;
    public String fileName;
    /** The reply's "msg"; an endpoint may set its own text. */
    public String msg = "成功";
    User user;

    Request(HongbaoServer server, JSONObject params) {
        this.server = server;
        this.params = params;
    }

    /** The logged-in user (null only on an open endpoint called without a valid token). */
    public User user() {
        return user;
    }

    /** The uid param, or the logged-in user's uid when the param is absent. */
    public String uid() {
        String uid = params.getString("uid");
        return uid != null && !uid.isEmpty() ? uid : user != null ? user.uid : null;
    }

    /** A param as trimmed text, "" when absent. */
    public String param(String key) {
        String v = params.getString(key);
        return v == null ? "" : v.trim();
    }

    /** A param that must not be blank. */
    public String need(String key) throws ApiException {
        String v = param(key);
        if (v.isEmpty()) {
            throw new ApiException("缺少参数 " + key);
        }
        return v;
    }

    public Store store() {
        return server.store();
    }

    public JSONObject data() {
        return server.data();
    }
}
