// Stands in for the app's own backend server, which can't be had: the packets on the map.
package hongbao.server;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * hongbaoData: the live packets whose range (state: "1" within 1 km, "2" the district, "3" the city, "4" the
 * whole country) takes in the place the user last reported, that the user has not opened yet, newest first;
 * julie is the distance. When the user's next system packet time has passed, a system packet (the data file's
 * "map" "systemPacket") is first dropped in the user's district.
 */
public final class MapApi {
    public static void register(final HongbaoServer server) {
        final Map<String, Long> nextSeen = new ConcurrentHashMap<String, Long>();
        server.register("hongbaoData", r -> {
            User me = r.user();
            int rows = Integer.parseInt(r.need("rows"));
            int from = (Integer.parseInt(r.need("page")) - 1) * rows;
            List<JSONObject> out = new ArrayList<JSONObject>();
            synchronized (server.store()) {
                Long seen = nextSeen.put(me.uid, server.store().nextSystemPacket(me));
                if (seen != null && seen <= System.currentTimeMillis()) {
                    server.store().packets().add(systemPacket(server, me));
                }
                List<Packet> packets = server.store().packets();
                for (int i = packets.size() - 1, row = 0; i >= 0 && out.size() < rows; i--) {
                    Packet p = packets.get(i);
                    double metres = distance(p.lat, p.lng, me.lat, me.lng);
                    if (!p.live() || p.receiver(me.uid) != null || !reaches(p, me, metres) || row++ < from) {
                        continue;
                    }
                    JSONObject o = p.bean(server, metres < 0 ? "" : metres < 1000
                            ? Math.round(metres) + "米" : String.format("%.1f公里", metres / 1000));
                    o.put("rowNum", String.valueOf(row));
                    out.add(o);
                }
            }
            return out;
        });
    }

    private static boolean reaches(Packet p, User me, double metres) {
        switch (p.state) {
            case "1":
                return metres >= 0 && metres <= 1000;
            case "2":
                return p.area.equals(me.area) && p.city.equals(me.city) && p.province.equals(me.province);
            case "3":
                return p.city.equals(me.city) && p.province.equals(me.province);
            default:
                return true;
        }
    }

    /** Metres between two points given as text; -1 when either is unknown. */
    private static double distance(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a = Math.toRadians(Double.parseDouble(lat1));
            double b = Math.toRadians(Double.parseDouble(lat2));
            double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dLng / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Packet systemPacket(HongbaoServer server, User me) {
        JSONObject s = server.data().getJSONObject("map").getJSONObject("systemPacket");
        Packet p = new Packet();
        p.payment_no = Packet.newNo();
        p.uid = "0";
        p.nickname = s.getString("nickname");
        p.headimgurl = s.getString("headimgurl");
        p.fromtype = "101";
        p.istype = "1";
        p.remark = s.getString("remark");
        p.money(Store.money(s.getString("amount")), s.getIntValue("count"));
        p.province = me.province;
        p.city = me.city;
        p.area = me.area;
        p.lat = me.lat;
        p.lng = me.lng;
        p.state = "2";
        return p;
    }
}
