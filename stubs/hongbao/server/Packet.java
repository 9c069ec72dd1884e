// Stands in for the app's own backend server, which can't be had: one red packet.
package hongbao.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One packet: who sent it, its kind, money and count, place, password window, receivers, comments, likes.
 * Plain fields; change them while holding the Store's lock (synchronized (store) { ... }).
 */
public class Packet {
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L);
    private static final Random RANDOM = new Random();

    public String payment_no;
    /** The sender; "0" for a system packet. */
    public String uid;
    public String nickname;
    /** A full URL, or a path on this server such as "upload/head.png". */
    public String headimgurl;
    /** "100" WeChat, "108" Alipay, "101" system ad, "203" wallet. */
    public String fromtype;
    /** "1" broadcast, "2" blessing. */
    public String istype;
    /** "1" needs pwd until atimestamp, "0" open to all. */
    public String ispwd = "0";
    public String pwd = "0";
    /** End of the password window, epoch ms (the app's HongbaoBean.atimestamp). */
    public long atimestamp;
    public String remark = "";
    public String likeurl = "";
    /** Full URLs or paths on this server. */
    public List<String> imgurl = new ArrayList<String>();
    public BigDecimal amount = BigDecimal.ZERO.setScale(2);
    public int count;
    public BigDecimal leftMoney = BigDecimal.ZERO.setScale(2);
    public int leftCount;
    /** An unpaid WeChat / Alipay order is not live. */
    public boolean paid = true;
    public String province = "";
    public String city = "";
    public String area = "";
    public String lat = "";
    public String lng = "";
    /** The range (fanwei) the sender chose; "4" the whole country. */
    public String state = "4";
    public long createtime = System.currentTimeMillis();
    public final List<Receiver> receivers = new ArrayList<Receiver>();
    public final List<Comment> comments = new ArrayList<Comment>();
    /** The uids who like the packet. */
    public final Set<String> likes = new LinkedHashSet<String>();
    /** How many times the packet's page has been loaded (hongbaoDetail). */
    public int browsen;

    /** One who opened the packet and the share they got. */
    public static class Receiver {
        public String uid;
        public String nickname;
        public String headimgurl;
        public BigDecimal money;
        public long time;
    }

    /** One comment on the packet. */
    public static class Comment {
        public String id;
        public String uid;
        public String nickname;
        public String headimgurl;
        public String des;
        public long createtime;
    }

    /** A fresh payment number. */
    public static String newNo() {
        return "HB" + SEQ.incrementAndGet();
    }

    /** Sets amount and count and fills what is left from them. */
    public Packet money(BigDecimal amount, int count) {
        this.amount = amount.setScale(2, RoundingMode.HALF_UP);
        this.count = count;
        this.leftMoney = this.amount;
        this.leftCount = count;
        return this;
    }

    /** Live: paid and not yet emptied. */
    public boolean live() {
        return paid && leftCount > 0;
    }

    /** The password is asked for only until the window runs out. */
    public boolean needsPwd(long now) {
        return "1".equals(ispwd) && now < atimestamp;
    }

    public Receiver receiver(String uid) {
        for (Receiver r : receivers) {
            if (r.uid.equals(uid)) {
                return r;
            }
        }
        return null;
    }

    /**
     * The next opener's random share: at least 0.01 and at most twice the mean of what is left, so each
     * following opener can still get 0.01; the last opener gets the rest. Takes it off what is left.
     */
    public BigDecimal nextShare() {
        BigDecimal share;
        if (leftCount <= 1) {
            share = leftMoney;
        } else {
            long cents = leftMoney.movePointRight(2).longValue();
            long max = Math.min(cents * 2 / leftCount, cents - (leftCount - 1));
            share = BigDecimal.valueOf(1 + (long) (RANDOM.nextDouble() * max), 2);
        }
        leftMoney = leftMoney.subtract(share).setScale(2, RoundingMode.HALF_UP);
        leftCount--;
        return share;
    }

    /** The app's HongbaoBean: the map and list entry of a packet; julie is the distance text. */
    public JSONObject bean(HongbaoServer server, String julie) {
        JSONObject o = new JSONObject(true);
        o.put("julie", julie);
        o.put("ispwd", needsPwd(System.currentTimeMillis()) ? "1" : "0");
        o.put("payment_no", payment_no);
        o.put("fromtype", fromtype);
        o.put("nickname", nickname);
        o.put("headimgurl", server.url(headimgurl));
        o.put("istype", istype);
        o.put("atimestamp", atimestamp);
        o.put("createtime", createtime);
        return o;
    }

    /** A seed packet from the data file; "pwdMinutes" is the password window from now. */
    public static Packet fromSeed(JSONObject s, Store store) {
        Packet p = new Packet();
        p.payment_no = s.getString("payment_no") != null ? s.getString("payment_no") : newNo();
        p.uid = s.getString("uid");
        User sender = store.byUid(p.uid);
        p.nickname = s.getString("nickname") != null ? s.getString("nickname") : sender.nickname;
        p.headimgurl = s.getString("headimgurl") != null ? s.getString("headimgurl") : sender.headimgurl;
        p.fromtype = s.getString("fromtype");
        p.istype = s.getString("istype");
        if (s.getString("pwd") != null) {
            p.ispwd = "1";
            p.pwd = s.getString("pwd");
            p.atimestamp = System.currentTimeMillis() + s.getLongValue("pwdMinutes") * 60000L;
        }
        p.remark = s.getString("remark") != null ? s.getString("remark") : "";
        p.likeurl = s.getString("likeurl") != null ? s.getString("likeurl") : "";
        JSONArray imgs = s.getJSONArray("imgurl");
        for (int i = 0; imgs != null && i < imgs.size(); i++) {
            p.imgurl.add(imgs.getString(i));
        }
        p.money(Store.money(s.getString("amount")), s.getIntValue("count"));
        p.province = s.getString("province") != null ? s.getString("province") : "";
        p.city = s.getString("city") != null ? s.getString("city") : "";
        p.area = s.getString("area") != null ? s.getString("area") : "";
        p.lat = s.getString("lat") != null ? s.getString("lat") : "";
        p.lng = s.getString("lng") != null ? s.getString("lng") : "";
        p.state = s.getString("state") != null ? s.getString("state") : "4";
        return p;
    }
}
