// Stands in for the app's own backend server, which can't be had: login, user info, version, uploads.
package hongbao.server;

import com.alibaba.fastjson.JSONObject;

/** The core endpoints: login, userInfo, version, updateUserInfo, uploadImages. */
public final class CoreApi {
    public static void register(final HongbaoServer server) {
        server.registerOpen("login", r -> {
            User u = server.store().login(r.need("deviceid"));
            JSONObject out = new JSONObject(true);
            out.put("uid", u.uid);
            out.put("token", u.token);
            out.put("userinfo", userinfo(server, u));
            return out;
        });
        server.register("userInfo", r -> userinfo(server, r.user()));
        server.registerOpen("version", r -> {
            JSONObject v = new JSONObject(true);
            v.putAll(server.data().getJSONObject("version"));
            v.put("android_apk_path", server.url("download/" + v.getString("android_apk")));
            return v;
        });
        server.register("updateUserInfo", r -> {
            User u = r.user();
            synchronized (server.store()) {
                u.province = r.params.containsKey("province") ? r.param("province") : u.province;
                u.city = r.params.containsKey("city") ? r.param("city") : u.city;
                u.area = r.params.containsKey("area") ? r.param("area") : u.area;
                u.lat = r.params.containsKey("lat") ? r.param("lat") : u.lat;
                u.lng = r.params.containsKey("lng") ? r.param("lng") : u.lng;
            }
            return new JSONObject();
        });
        server.register("uploadImages", r -> {
            if (r.file == null) {
                throw new ApiException("没有收到图片");
            }
            JSONObject out = new JSONObject();
            out.put("imgurl", server.storeUpload(r.fileName, r.file));
            return out;
        });
    }

    /** The app's UserInfoBean: createtime is the next system packet time, tipprice the balance. */
    public static JSONObject userinfo(HongbaoServer server, User u) {
        synchronized (server.store()) {
            JSONObject o = new JSONObject(true);
            o.put("nickname", u.nickname);
            o.put("headimgurl", server.url(u.headimgurl));
            o.put("totalrice", u.totalrice);
            o.put("tipprice", u.balanceText());
            o.put("AccountName", u.AccountName);
            o.put("createtime", server.store().nextSystemPacket(u));
            o.put("Account", u.Account);
            o.put("msg", "");
            o.put("lat", u.lat);
            o.put("lng", u.lng);
            return o;
        }
    }
}
