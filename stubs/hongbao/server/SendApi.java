// Stands in for the app's own backend server, which can't be had: sending red packets.
package hongbao.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * faguangbohongbao: a broadcast ("1") or blessing ("2") packet ordered with WeChat Pay ("100") or Alipay ("108").
 * The packet is stored unpaid and answered with the order the pay app needs; it goes live when paid.
 */
public final class SendApi {

    public static void register(final HongbaoServer server) {
        server.register("faguangbohongbao", r -> order(server, r));
    }

    private static Object order(HongbaoServer server, Request r) throws ApiException {
        JSONObject send = server.data().getJSONObject("send");
        User u = r.user();
        String fromtype = r.need("fromtype");
        if (!"100".equals(fromtype) && !"108".equals(fromtype)) {
            throw new ApiException("不支持的支付方式");
        }
        String istype = r.need("istype");
        if (!"1".equals(istype) && !"2".equals(istype)) {
            throw new ApiException("红包类型有误");
        }
        BigDecimal amount;
        int count;
        try {
            amount = Store.money(r.need("paymoney"));
            count = Integer.parseInt(r.need("number"));
        } catch (NumberFormatException e) {
            throw new ApiException("金额或个数有误");
        }
        if (count < 1) {
            throw new ApiException("红包个数至少1个");
        }
        // 每人至少0.01元
        if (amount.compareTo(BigDecimal.valueOf(count, 2)) < 0) {
            throw new ApiException("单个红包金额不能少于0.01元");
        }
        JSONArray imgs = r.params.getJSONArray("imgurl");
        if (imgs == null || imgs.isEmpty()) {
            throw new ApiException("请至少添加一张图片");
        }
        Packet p = new Packet();
        p.payment_no = Packet.newNo();
        p.uid = u.uid;
        p.nickname = r.param("nickname").isEmpty() ? u.nickname : r.param("nickname");
        p.headimgurl = r.param("headimgurl").isEmpty() ? u.headimgurl : r.param("headimgurl");
        p.fromtype = fromtype;
        p.istype = istype;
        if ("1".equals(r.param("ispwd"))) {
            p.ispwd = "1";
            p.pwd = r.need("pwd");
            p.atimestamp = System.currentTimeMillis() + send.getLongValue("pwdMinutes") * 60000L;
        }
        p.remark = r.param("remark");
        p.likeurl = r.param("likeurl");
        for (int i = 0; i < imgs.size(); i++) {
            p.imgurl.add(imgs.getString(i));
        }
        p.money(amount, count);
        p.province = r.param("province");
        p.city = r.param("city");
        p.area = r.param("area");
        p.lat = r.param("lat");
        p.lng = r.param("lng");
        p.state = r.param("state").isEmpty() ? "4" : r.param("state");
        p.paid = false;
        synchronized (server.store()) {
            server.store().packets().add(p);
        }
        return "100".equals(fromtype) ? wxOrder(send.getJSONObject("wxpay"), p.payment_no)
                : aliOrder(send.getJSONObject("alipay"), p.payment_no, p.amount, "红包");
    }

    /** WeChat's app-pay parameters, signed as WeChat signs them (MD5 of the sorted pairs and the key). */
    static JSONObject wxOrder(JSONObject wx, String no) {
        Map<String, String> pairs = new TreeMap<String, String>();
        pairs.put("appid", wx.getString("appid"));
        pairs.put("partnerid", wx.getString("partnerid"));
        // The prepayid is built from this server's payment number, whereas in WeChat app pay it is
        // the one that WeChat's unified order call returns for the order.
        pairs.put("prepayid", "wx" + no);
        pairs.put("package", "Sign=WXPay");
        pairs.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pairs.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : pairs.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(wx.getString("key"));
        JSONObject o = new JSONObject(true);
        o.putAll(pairs);
        o.put("sign", md5(text.toString()).toUpperCase());
        return o;
    }

    /** Alipay's app-pay order text, the string PayTask.pay takes. */
    static String aliOrder(JSONObject ali, String no, BigDecimal amount, String subject) {
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", no);
        biz.put("total_amount", amount.toPlainString());
        biz.put("subject", subject);
        try {
            // This order text has no sign, sign_type or timestamp and is not signed with a
            // merchant key, all of which a real Alipay app-pay order string includes.
            return "app_id=" + ali.getString("appid") + "&method=alipay.trade.app.pay&charset=utf-8&version=1.0"
                    + "&biz_content=" + URLEncoder.encode(JSON.toJSONString(biz), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What the pay service's notice of a paid order does: the packet goes live and the sender gets a
     * sent-packet record. Nothing here sends one, since no payment can be made on this phone.
     */
    public static void paid(Store store, String paymentNo) {
        synchronized (store) {
            Packet p = store.packet(paymentNo);
            if (p != null && !p.paid) {
                p.paid = true;
                store.addRecord(p.uid, 3, "发红包", "-" + p.amount.toPlainString());
            }
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
