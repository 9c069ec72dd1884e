// Stands in for the app's own backend server, which can't be had: its in-memory state.
package hongbao.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Users, wallet records and packets. Methods lock the store; area code may hold the same lock around its own steps. */
public class Store {
    private final JSONObject data;
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final List<Record> records = new ArrayList<Record>();
    private final List<Packet> packets = new ArrayList<Packet>();
    private int lastUid = 10000;

    public Store(JSONObject data) {
        this.data = data;
        JSONArray seed = data.getJSONArray("users");
        for (int i = 0; seed != null && i < seed.size(); i++) {
            JSONObject s = seed.getJSONObject(i);
            User u = newUser(s.getString("uid"), s.getString("deviceid"));
            if (s.getString("nickname") != null) {
                u.nickname = s.getString("nickname");
            }
            if (s.getString("balance") != null) {
                u.balance = money(s.getString("balance"));
            }
            u.invitedBy = s.getString("invitedBy");
        }
        JSONObject hongbao = data.getJSONObject("hongbao");
        JSONArray seedPackets = hongbao == null ? null : hongbao.getJSONArray("packets");
        for (int i = 0; seedPackets != null && i < seedPackets.size(); i++) {
            packets.add(Packet.fromSeed(seedPackets.getJSONObject(i), this));
        }
    }

    /** Money text ("12.5") as a BigDecimal with 2 decimals. */
    public static BigDecimal money(String text) {
        return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    private User newUser(String uid, String deviceid) {
        if (uid == null) {
            uid = String.valueOf(++lastUid);
        } else if (uid.matches("\\d{1,9}")) {
            lastUid = Math.max(lastUid, Integer.parseInt(uid));
        }
        User u = new User();
        u.uid = uid;
        u.deviceid = deviceid;
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.nickname = data.getString("nicknamePrefix") + uid;
        u.headimgurl = data.getString("defaultHeadimg");
        u.balance = money(data.getString("startBalance"));
        u.totalrice = data.getString("shareDiameter");
        u.createtime = System.currentTimeMillis() + systemPacketPeriod();
        users.put(uid, u);
        return u;
    }

    private long systemPacketPeriod() {
        return data.getLongValue("nextSystemPacketMinutes") * 60000L;
    }

    /** The user of this device, made on its first login. The token stays the same for the device. */
    public synchronized User login(String deviceid) {
        for (User u : users.values()) {
            if (deviceid.equals(u.deviceid)) {
                return u;
            }
        }
        return newUser(null, deviceid);
    }

    public synchronized User byUid(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public synchronized User byToken(String token) {
        for (User u : users.values()) {
            if (u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<User>(users.values());
    }

    /** All packets, oldest first: the live list, so hold the Store's lock while reading or adding. */
    public List<Packet> packets() {
        return packets;
    }

    /** The packet of that payment number, or null. */
    public synchronized Packet packet(String paymentNo) {
        for (Packet p : packets) {
            if (p.payment_no.equals(paymentNo)) {
                return p;
            }
        }
        return null;
    }

    /** Moves the user's next system packet time on by whole periods until it lies ahead; returns it. */
    public synchronized long nextSystemPacket(User u) {
        long now = System.currentTimeMillis();
        long period = Math.max(60000L, systemPacketPeriod());
        if (u.createtime <= now) {
            u.createtime += ((now - u.createtime) / period + 1) * period;
        }
        return u.createtime;
    }

    /** Adds delta (negative to take) to the balance; refuses with "余额不足" if it would go below zero. */
    public synchronized BigDecimal addBalance(User u, BigDecimal delta) throws ApiException {
        BigDecimal next = u.balance.add(delta).setScale(2, RoundingMode.HALF_UP);
        if (next.signum() < 0) {
            throw new ApiException("余额不足");
        }
        u.balance = next;
        return next;
    }

    public synchronized Record addRecord(String uid, int istate, String title, String money) {
        Record r = new Record(uid, istate, title, money, System.currentTimeMillis());
        records.add(r);
        return r;
    }

    /** The user's records of that kind, newest first. */
    public synchronized List<Record> records(String uid, int istate) {
        List<Record> out = new ArrayList<Record>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.uid.equals(uid) && r.istate == istate) {
                out.add(r);
            }
        }
        return out;
    }
}
