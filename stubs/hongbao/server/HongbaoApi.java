// Stands in for the app's own backend server, which can't be had: opening packets, their page, comments, likes.
package hongbao.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * openHongbaoUrl: the opener's random share goes into their wallet (once each, the password asked for until
 * its window ends). hongbaoDetail: the packet's page, each load counted as a view. hongbaoPinglun /
 * hongbaoFaPinglun: its comments, newest first. hongbaoDianzan: like ("1") or unlike ("0"). receiverList: who
 * opened it, newest first.
 * The rule and ad lists (systemList states 2 and 5) are the data file's "hongbao" "systemList".
 */
public final class HongbaoApi {
    public static void register(final HongbaoServer server) {
        seedImages(server);
        server.register("openHongbaoUrl", r -> open(server, r));
        server.register("hongbaoDetail", r -> {
            synchronized (server.store()) {
                Packet p = packet(r);
                p.browsen++;
                return info(server, p, r.user());
            }
        });
        server.register("hongbaoPinglun", r -> {
            List<JSONObject> all = new ArrayList<JSONObject>();
            synchronized (server.store()) {
                Packet p = packet(r);
                for (int i = p.comments.size() - 1; i >= 0; i--) {
                    Packet.Comment c = p.comments.get(i);
                    JSONObject o = new JSONObject(true);
                    o.put("payment_no", p.payment_no);
                    o.put("rowNum", String.valueOf(all.size() + 1));
                    o.put("headimgurl", server.url(c.headimgurl));
                    o.put("nickname", c.nickname);
                    o.put("createtime", String.valueOf(c.createtime));
                    o.put("uid", c.uid);
                    o.put("des", c.des);
                    o.put("id", c.id);
                    // 评论人是否赞了这个红包
                    o.put("iszan", p.likes.contains(c.uid) ? 1 : 0);
                    all.add(o);
                }
            }
            return page(all, r);
        });
        server.register("hongbaoFaPinglun", r -> {
            String des = r.param("des");
            if (des.isEmpty()) {
                throw new ApiException("请输入评论内容");
            }
            synchronized (server.store()) {
                Packet p = packet(r);
                Packet.Comment c = new Packet.Comment();
                c.id = String.valueOf(p.comments.size() + 1);
                c.uid = r.user().uid;
                c.nickname = r.param("nickname").isEmpty() ? r.user().nickname : r.param("nickname");
                c.headimgurl = r.param("headimgurl").isEmpty() ? r.user().headimgurl : r.param("headimgurl");
                c.des = des;
                c.createtime = System.currentTimeMillis();
                p.comments.add(c);
            }
            r.msg = "评论成功";
            return null;
        });
        server.register("hongbaoDianzan", r -> {
            boolean like = "1".equals(r.need("iszan"));
            synchronized (server.store()) {
                Packet p = packet(r);
                if (like) {
                    p.likes.add(r.user().uid);
                } else {
                    p.likes.remove(r.user().uid);
                }
            }
            r.msg = like ? "点赞成功" : "已取消点赞";
            return null;
        });
        server.register("receiverList", r -> {
            List<JSONObject> all = new ArrayList<JSONObject>();
            synchronized (server.store()) {
                Packet p = packet(r);
                // Each row also carries the summary: how many opened it, and for the sender how far it got
                String tip = "已领取" + p.receivers.size() + "/" + p.count + "个，共"
                        + p.amount.subtract(p.leftMoney).toPlainString() + "/" + p.amount.toPlainString() + "元";
                for (int i = p.receivers.size() - 1; i >= 0; i--) {
                    Packet.Receiver got = p.receivers.get(i);
                    JSONObject o = new JSONObject(true);
                    o.put("nickname", got.nickname);
                    o.put("headimgurl", server.url(got.headimgurl));
                    o.put("renshu", String.valueOf(p.receivers.size()));
                    o.put("uid", p.uid);
                    o.put("remak", tip);
                    o.put("tipprice", got.money.toPlainString());
                    o.put("createTime", String.valueOf(got.time));
                    all.add(o);
                }
            }
            return page(all, r);
        });
    }

    private static Object open(HongbaoServer server, Request r) throws ApiException {
        User u = r.user();
        Store store = server.store();
        synchronized (store) {
            Packet p = packet(r);
            if (p.receiver(u.uid) != null) {
                throw new ApiException("你已经领过这个红包了");
            }
            if (p.leftCount <= 0) {
                throw new ApiException("红包已被领完");
            }
            if (p.needsPwd(System.currentTimeMillis()) && !p.pwd.equals(r.param("pwd"))) {
                throw new ApiException("口令错误");
            }
            BigDecimal share = p.nextShare();
            Packet.Receiver got = new Packet.Receiver();
            got.uid = u.uid;
            got.nickname = r.param("nickname").isEmpty() ? u.nickname : r.param("nickname");
            got.headimgurl = r.param("headimgurl").isEmpty() ? u.headimgurl : r.param("headimgurl");
            got.money = share;
            got.time = System.currentTimeMillis();
            p.receivers.add(got);
            store.addBalance(u, share);
            store.addRecord(u.uid, 1, "领取红包", "+" + share.toPlainString());
            store.addRecord(u.uid, 2, "领取红包", "+" + WalletApi.shares(server, share).toPlainString());
            r.msg = "领取成功";
            return info(server, p, u);
        }
    }

    /** The packet of the payment_no param; an unknown or unpaid one is refused as the app expects. */
    private static Packet packet(Request r) throws ApiException {
        Packet p = r.store().packet(r.param("payment_no"));
        if (p == null || !p.paid) {
            throw new ApiException("红包不存在");
        }
        return p;
    }

    /** The app's HongbaoInfoBean; tipprice is what the user got from it, or its amount if they got nothing. */
    private static JSONObject info(HongbaoServer server, Packet p, User u) {
        Packet.Receiver got = u == null ? null : p.receiver(u.uid);
        BigDecimal money = got != null ? got.money : p.amount;
        JSONObject o = new JSONObject(true);
        o.put("payment_no", p.payment_no);
        o.put("id", p.payment_no);
        o.put("remake", p.remark);
        o.put("zannumber", String.valueOf(p.likes.size()));
        o.put("shanumber", WalletApi.shares(server, money).toPlainString());
        o.put("renshu", String.valueOf(p.receivers.size()));
        o.put("liebie", "1".equals(p.state) ? "公里" : "2".equals(p.state) ? p.area : "3".equals(p.state) ? p.city : "全国");
        o.put("tipprice", money.toPlainString());
        o.put("iszan", u != null && p.likes.contains(u.uid) ? "1" : "0");
        JSONArray heads = new JSONArray();
        for (int i = p.receivers.size() - 1; i >= 0; i--) {
            heads.add(server.url(p.receivers.get(i).headimgurl));
        }
        o.put("redheadimgurl", heads);
        o.put("likeurl", p.likeurl);
        JSONArray imgs = new JSONArray();
        for (String img : p.imgurl) {
            imgs.add(server.url(img));
        }
        o.put("imgurl", imgs);
        o.put("istype", p.istype);
        o.put("fromtype", p.fromtype);
        o.put("writeheadimgurl", server.url(p.headimgurl));
        o.put("writenickname", p.nickname);
        o.put("pinlun", String.valueOf(p.comments.size()));
        return o;
    }

    /** The rows of the requested page (from 1, "rows" a page); empty past the end. */
    private static List<JSONObject> page(List<JSONObject> all, Request r) throws ApiException {
        int rows = Integer.parseInt(r.need("rows"));
        int from = (Integer.parseInt(r.need("page")) - 1) * rows;
        if (rows < 1 || from < 0 || from >= all.size()) {
            return new ArrayList<JSONObject>();
        }
        return new ArrayList<JSONObject>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    /** Each "upload/<name>" of hongbao.seedImages becomes a plain picture of that colour, in packets and lists. */
    private static void seedImages(HongbaoServer server) {
        JSONObject hongbao = server.data().getJSONObject("hongbao");
        for (Map.Entry<String, Object> e : hongbao.getJSONObject("seedImages").entrySet()) {
            String path = "upload/" + e.getKey();
            String url = server.storeUpload(e.getKey(), picture(e.getValue().toString()));
            synchronized (server.store()) {
                for (Packet p : server.store().packets()) {
                    p.imgurl.replaceAll(img -> img.equals(path) ? url : img);
                }
            }
            for (Object rows : hongbao.getJSONObject("systemList").values()) {
                for (Object row : (JSONArray) rows) {
                    if (path.equals(((JSONObject) row).getString("imgurl"))) {
                        ((JSONObject) row).put("imgurl", url);
                    }
                }
            }
        }
    }

    /** A plain 64x64 PNG of one colour ("RRGGBB"). */
    private static byte[] picture(String rgb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            img.setRGB(i % 64, i / 64, Integer.parseInt(rgb, 16));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
