// Stands in for the app's own backend server, which can't be had: settings lists, invitations, my packets.
package hongbao.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * systemList: the rows of the requested state from the data file's "systemList" and from each area's own
 * "systemList" (3 the me menu, 7 the notice). invitation: who was invited by the user (level 1), by those
 * (level 2) and by theirs (level 3). myHongbaoList: the packets the user received (istate 1) or sent (istate 2).
 */
public final class SystemApi {
    public static void register(final HongbaoServer server) {
        final JSONObject mine = server.data().getJSONObject("mine");
        // The menu icons: "upload/<name>" of mine.images, a plain picture of that colour each
        final Map<String, String> images = new HashMap<String, String>();
        for (Map.Entry<String, Object> e : mine.getJSONObject("images").entrySet()) {
            images.put("upload/" + e.getKey(), server.storeUpload(e.getKey(), picture(e.getValue().toString())));
        }
        server.registerOpen("systemList", r -> {
            String state = r.need("state");
            JSONArray out = new JSONArray();
            for (Map.Entry<String, Object> e : server.data().entrySet()) {
                JSONObject lists = "systemList".equals(e.getKey()) ? server.data().getJSONObject(e.getKey())
                        : e.getValue() instanceof JSONObject ? ((JSONObject) e.getValue()).getJSONObject("systemList") : null;
                JSONArray rows = lists == null ? null : lists.getJSONArray(state);
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    JSONObject o = new JSONObject(true);
                    o.putAll(rows.getJSONObject(i));
                    String img = o.getString("imgurl");
                    o.put("imgurl", images.containsKey(img) ? images.get(img) : server.url(img));
                    out.add(o);
                }
            }
            return out;
        });
        server.register("invitation", r -> {
            JSONArray shares = mine.getJSONArray("levelShares");
            List<List<User>> levels = levels(server.store(), r.user().uid);
            if ("1".equals(r.need("state"))) {
                JSONObject o = new JSONObject(true);
                int size = 0;
                BigDecimal total = BigDecimal.ZERO;
                for (int i = 0; i < 3; i++) {
                    int n = levels.get(i).size();
                    o.put("ulevel" + (i + 1), String.valueOf(n));
                    size += n;
                    total = total.add(shares.getBigDecimal(i).multiply(BigDecimal.valueOf(n)));
                }
                o.put("totalnumber", total.toPlainString());
                o.put("usersize", String.valueOf(size));
                return o;
            }
            int level = Integer.parseInt(r.need("ulevel"));
            if (level < 1 || level > 3) {
                throw new ApiException("没有这一级好友");
            }
            List<JSONObject> all = new ArrayList<JSONObject>();
            synchronized (server.store()) {
                for (User u : levels.get(level - 1)) {
                    JSONObject o = new JSONObject(true);
                    o.put("nickname", u.nickname);
                    o.put("headimgurl", server.url(u.headimgurl));
                    o.put("shamuber", shares.getString(level - 1));
                    all.add(o);
                }
            }
            return page(all, r);
        });
        server.register("myHongbaoList", r -> {
            User me = r.user();
            boolean received = "1".equals(r.need("istate"));
            List<JSONObject> all = new ArrayList<JSONObject>();
            BigDecimal total = BigDecimal.ZERO;
            synchronized (server.store()) {
                for (Packet p : server.store().packets()) {
                    Packet.Receiver got = p.receiver(me.uid);
                    if (received ? got == null : !me.uid.equals(p.uid) || !p.paid) {
                        continue;
                    }
                    total = total.add(received ? got.money : p.amount);
                    JSONObject o = new JSONObject(true);
                    o.put("payment_no", p.payment_no);
                    o.put("remake", p.remark);
                    o.put("headimgurl", server.url(p.headimgurl));
                    o.put("nickname", p.nickname);
                    o.put("istype", Integer.parseInt(p.istype));
                    o.put("fromtype", Integer.parseInt(p.fromtype));
                    o.put("imgurl", p.imgurl.isEmpty() ? "" : server.url(p.imgurl.get(0)));
                    o.put("createtime", String.valueOf(received ? got.time : p.createtime));
                    o.put("browsen", String.valueOf(p.browsen));
                    o.put("fabulous", String.valueOf(p.likes.size()));
                    o.put("evaluate", String.valueOf(p.comments.size()));
                    all.add(o);
                }
                // Newest first (received by when they were opened); each row carries the totals
                all.sort((a, b) -> Long.compare(b.getLongValue("createtime"), a.getLongValue("createtime")));
                for (JSONObject o : all) {
                    o.put("totalprice", total.setScale(2).toPlainString());
                    o.put("tipprice", received ? me.balanceText() : String.valueOf(all.size()));
                }
            }
            return page(all, r);
        });
    }

    /** The users invited by uid, by those, and by theirs. */
    private static List<List<User>> levels(Store store, String uid) {
        List<List<User>> levels = new ArrayList<List<User>>();
        List<String> from = new ArrayList<String>();
        from.add(uid);
        for (int i = 0; i < 3; i++) {
            List<User> level = new ArrayList<User>();
            List<String> next = new ArrayList<String>();
            for (User u : store.users()) {
                if (u.invitedBy != null && from.contains(u.invitedBy)) {
                    level.add(u);
                    next.add(u.uid);
                }
            }
            levels.add(level);
            from = next;
        }
        return levels;
    }

    /** The rows of the requested page (from 1, "rows" a page); null when the page is empty. */
    private static List<JSONObject> page(List<JSONObject> all, Request r) throws ApiException {
        int rows = Integer.parseInt(r.need("rows"));
        int from = (Integer.parseInt(r.need("page")) - 1) * rows;
        if (rows < 1 || from < 0 || from >= all.size()) {
            return null;
        }
        return new ArrayList<JSONObject>(all.subList(from, Math.min(all.size(), from + rows)));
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
