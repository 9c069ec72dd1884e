// Stands in for the app's own backend server, which can't be had: city masters, their ads and the trades of areas.
package hongbao.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * cityMaster (one endpoint, the param state picks the job) and qianbaoPay (buying an area). Each area has at most
 * one master; the next buyer pays the area's price, which goes whole to the master it is bought from, and the price
 * then rises by the data file's "cityMaster" "rate". A master's stake (股) is one share per area held.
 */
public final class CityMasterApi {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** One area: its master (null until someone buys it), what the master paid, the next price and the ad. */
    private static class Area {
        String province, city, area;
        String uid;
        BigDecimal paid;
        BigDecimal price;
        long uptime;
        String remake, likeurl;
        List<String> imgurl;
    }

    /** One change of hands; seller is null when the area had no master. */
    private static class Deal {
        Area area;
        String buyer, seller;
        BigDecimal sellerPaid, price;
        long time;
        String ordercode;
    }

    private final HongbaoServer server;
    private final JSONObject conf;
    private final Map<String, Area> areas = new LinkedHashMap<String, Area>();
    private final List<Deal> deals = new ArrayList<Deal>();
    private int orders;

    private CityMasterApi(HongbaoServer server) {
        this.server = server;
        conf = server.data().getJSONObject("cityMaster");
        JSONArray seed = conf.getJSONArray("purchases");
        for (int i = 0; seed != null && i < seed.size(); i++) {
            JSONObject s = seed.getJSONObject(i);
            try {
                buy(server.store().byUid(s.getString("uid")), area(s.getString("province"), s.getString("city"),
                        s.getString("area"), true), System.currentTimeMillis() - s.getLongValue("daysAgo") * DAY);
            } catch (ApiException e) {
                throw new IllegalStateException("cityMaster seed " + s + ": " + e.getMessage());
            }
        }
    }

    public static void register(HongbaoServer server) {
        final CityMasterApi api = new CityMasterApi(server);
        server.register("cityMaster", api::cityMaster);
        server.register("qianbaoPay", api::pay);
    }

    private Object cityMaster(Request r) throws ApiException {
        User u = r.user();
        synchronized (server.store()) {
            switch (r.need("state")) {
                case "1":
                    return summary(u);
                case "2":
                    return page(r, owned(u));
                case "3":
                    return page(r, sold(u));
                case "4":
                    return page(r, bought(u));
                case "5":
                    return page(r, trades());
                case "6":
                    return areaPage(area(r, false));
                case "7":
                    return page(r, history(area(r, false)));
                case "8":
                    return page(r, ranking());
                case "9":
                    return ownedDetails(u, area(r, false));
                case "10":
                    publish(u, area(r, false), r);
                    r.msg = "发布成功";
                    return null;
                default:
                    throw new ApiException("state 有误");
            }
        }
    }

    /** fromtype 203 pays from the wallet at once; 100 (WeChat) and 108 (Alipay) get the order their pay app needs. */
    private Object pay(Request r) throws ApiException {
        String fromtype = r.param("fromtype");
        User u = r.user();
        synchronized (server.store()) {
            Area a = area(r, true);
            if (u.uid.equals(a.uid)) {
                throw new ApiException("你已经是这里的城主了");
            }
            switch (fromtype) {
                case "203":
                    buy(u, a, System.currentTimeMillis());
                    r.msg = "支付成功";
                    return null;
                case "100":
                    return SendApi.wxOrder(server.data().getJSONObject("send").getJSONObject("wxpay"), orderNo(System.currentTimeMillis()));
                case "108":
                    return SendApi.aliOrder(server.data().getJSONObject("send").getJSONObject("alipay"),
                            orderNo(System.currentTimeMillis()), a.price, "主城" + a.city + a.area);
                default:
                    throw new ApiException("请选择支付方式");
            }
        }
    }

    /** The buyer pays the price from the wallet, the master it is bought from gets all of it, the area changes hands. */
    private void buy(User buyer, Area a, long time) throws ApiException {
        Store store = server.store();
        BigDecimal price = a.price;
        String title = "购买主城 " + a.city + a.area;
        store.addBalance(buyer, price.negate());
        store.addRecord(buyer.uid, 1, title, "-" + price.toPlainString());
        store.addRecord(buyer.uid, 2, title, "-" + WalletApi.shares(server, price).toPlainString());
        User seller = store.byUid(a.uid);
        if (seller != null) {
            title = "卖出主城 " + a.city + a.area;
            store.addBalance(seller, price);
            store.addRecord(seller.uid, 1, title, "+" + price.toPlainString());
            store.addRecord(seller.uid, 2, title, "+" + WalletApi.shares(server, price).toPlainString());
        }
        Deal d = new Deal();
        d.area = a;
        d.buyer = buyer.uid;
        d.seller = a.uid;
        d.sellerPaid = a.uid == null ? BigDecimal.ZERO.setScale(2) : a.paid;
        d.price = price;
        d.time = time;
        d.ordercode = orderNo(time);
        deals.add(d);
        a.uid = buyer.uid;
        a.paid = price;
        a.price = price.multiply(BigDecimal.ONE.add(new BigDecimal(conf.getString("rate"))))
                .setScale(2, RoundingMode.HALF_UP);
        a.uptime = time;
        // 广告属于城主，换了城主就没有了
        a.remake = null;
        a.likeurl = null;
        a.imgurl = null;
    }

    private String orderNo(long time) {
        return "CM" + time + (++orders);
    }

    /** The area named by the params; an area no one has bought yet is made at the base price (kept only if create). */
    private Area area(Request r, boolean create) throws ApiException {
        return area(r.need("province"), r.need("city"), r.need("area"), create);
    }

    private Area area(String province, String city, String area, boolean create) {
        String key = province + "|" + city + "|" + area;
        Area a = areas.get(key);
        if (a == null) {
            a = new Area();
            a.province = province;
            a.city = city;
            a.area = area;
            a.price = Store.money(conf.getString("basePrice"));
            if (create) {
                areas.put(key, a);
            }
        }
        return a;
    }

    /** MyCityBean: the value of the areas held, the shares held and in all, areas held and sold. */
    private JSONObject summary(User u) {
        BigDecimal value = BigDecimal.ZERO.setScale(2);
        int held = 0;
        int all = 0;
        for (Area a : areas.values()) {
            if (a.uid != null) {
                all++;
            }
            if (u.uid.equals(a.uid)) {
                held++;
                value = value.add(a.price);
            }
        }
        int sold = 0;
        for (Deal d : deals) {
            if (u.uid.equals(d.seller)) {
                sold++;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("totalmoney", value.toPlainString());
        o.put("yongyouzhucheng", String.valueOf(held));
        o.put("maichuzhucheng", String.valueOf(sold));
        o.put("jirnumber", String.valueOf(held));
        o.put("totalnumber", String.valueOf(all));
        o.put("remak", conf.getString("remak"));
        o.put("msg1", conf.getString("msg1"));
        o.put("msg2", conf.getString("msg2"));
        return o;
    }

    /** CityBeann rows of the areas the user holds, the latest bought first. */
    private List<JSONObject> owned(User u) {
        List<Area> held = new ArrayList<Area>();
        for (int i = deals.size() - 1; i >= 0; i--) {
            Area a = deals.get(i).area;
            if (u.uid.equals(a.uid) && !held.contains(a)) {
                held.add(a);
            }
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Area a : held) {
            JSONObject o = place(a);
            person(o, "", u.uid);
            o.put("sendpaypice", a.price.toPlainString());
            o.put("Fencheng3", a.paid.toPlainString());
            o.put("uptime", String.valueOf(a.uptime));
            rows.add(o);
        }
        return rows;
    }

    /** CityBeann rows of the user's sales, newest first: the buyer, the price, the profit and what the user had paid. */
    private List<JSONObject> sold(User u) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = deals.size() - 1; i >= 0; i--) {
            Deal d = deals.get(i);
            if (u.uid.equals(d.seller)) {
                JSONObject o = place(d.area);
                person(o, "", d.buyer);
                o.put("sendpaypice", d.price.toPlainString());
                o.put("Fencheng2", profit(d));
                o.put("Fencheng3", d.sellerPaid.toPlainString());
                o.put("uptime", String.valueOf(d.time));
                rows.add(o);
            }
        }
        return rows;
    }

    /** BuyRecordBean rows of the user's purchases, newest first, with whom each was bought from. */
    private List<JSONObject> bought(User u) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = deals.size() - 1; i >= 0; i--) {
            Deal d = deals.get(i);
            if (u.uid.equals(d.buyer)) {
                JSONObject o = place(d.area);
                o.put("payordercode", d.ordercode);
                person(o, "", d.seller);
                o.put("sendpaypice", d.price.toPlainString());
                o.put("Fencheng2", profit(d));
                o.put("Fencheng3", d.sellerPaid.toPlainString());
                o.put("opTime", String.valueOf(d.time));
                rows.add(o);
            }
        }
        return rows;
    }

    /** CityMasterTradeBean rows of every deal, newest first: begin is the seller, end the buyer. */
    private List<JSONObject> trades() {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = deals.size() - 1; i >= 0; i--) {
            Deal d = deals.get(i);
            JSONObject o = place(d.area);
            person(o, "begin", d.seller);
            o.put("beginpaypice", d.sellerPaid.toPlainString());
            person(o, "end", d.buyer);
            o.put("endpaypice", d.price.toPlainString());
            o.put("Fencheng2", profit(d));
            o.put("atimestamp", String.valueOf(d.time));
            rows.add(o);
        }
        return rows;
    }

    /** CityMasterBean: the master, the price the next buyer pays, and the ad (no imgurl: no ad). */
    private JSONObject areaPage(Area a) {
        JSONObject o = new JSONObject(true);
        if (a.uid != null) {
            o.put("uid", a.uid);
            person(o, "", a.uid);
        } else {
            o.put("nickname", conf.getString("noMaster"));
        }
        o.put("sendpaypice", a.price.toPlainString());
        o.put("msg1", conf.getString("msg1"));
        o.put("msg2", conf.getString("msg2"));
        o.put("remake", a.remake);
        o.put("likeurl", a.likeurl);
        o.put("imgurl", a.imgurl);
        return o;
    }

    /** CityMasterRecordBean rows of one area, newest first: each deal is a buy row ("0") and, if bought from a master, a sell row ("1"). */
    private List<JSONObject> history(Area a) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = deals.size() - 1; i >= 0; i--) {
            Deal d = deals.get(i);
            if (d.area != a) {
                continue;
            }
            JSONObject buy = new JSONObject(true);
            person(buy, "", d.buyer);
            buy.put("sendpaypice", d.price.toPlainString());
            buy.put("IsMaiChu", "0");
            buy.put("createtime", String.valueOf(d.time));
            rows.add(buy);
            if (d.seller != null) {
                JSONObject sell = new JSONObject(true);
                person(sell, "", d.seller);
                sell.put("sendpaypice", d.price.toPlainString());
                sell.put("Fencheng2", profit(d));
                sell.put("IsMaiChu", "1");
                sell.put("createtime", String.valueOf(d.time));
                rows.add(sell);
            }
        }
        return rows;
    }

    /** CityMasterTopBean rows of the areas that have a master, the dearest first. */
    private List<JSONObject> ranking() {
        List<Area> held = new ArrayList<Area>();
        for (Area a : areas.values()) {
            if (a.uid != null) {
                held.add(a);
            }
        }
        Collections.sort(held, (x, y) -> x.price.compareTo(y.price) != 0
                ? y.price.compareTo(x.price) : Long.compare(x.uptime, y.uptime));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Area a : held) {
            JSONObject o = place(a);
            person(o, "", a.uid);
            o.put("sendpaypice", a.price.toPlainString());
            o.put("createtime", String.valueOf(a.uptime));
            rows.add(o);
        }
        return rows;
    }

    /** MineHaveCityBean: the user's totals beside this area's price, what the user paid and the rise per sale. */
    private JSONObject ownedDetails(User u, Area a) throws ApiException {
        if (!u.uid.equals(a.uid)) {
            throw new ApiException("你不是这里的城主");
        }
        JSONObject sum = summary(u);
        JSONObject o = new JSONObject(true);
        o.put("totalmoney", sum.get("totalmoney"));
        o.put("jirnumber", sum.get("jirnumber"));
        o.put("totalnumber", sum.get("totalnumber"));
        o.put("sendpaypice", a.price.toPlainString());
        o.put("Fencheng3", a.paid.toPlainString());
        o.put("rate", new BigDecimal(conf.getString("rate")).movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        o.put("msg1", conf.getString("msg1"));
        o.put("msg2", conf.getString("msg2"));
        return o;
    }

    /** Only the area's master may put up its ad: text, link and the uploaded images' URLs. */
    private void publish(User u, Area a, Request r) throws ApiException {
        if (!u.uid.equals(a.uid)) {
            throw new ApiException("只有城主才能发布广告");
        }
        JSONArray imgs = r.params.getJSONArray("imgurl");
        a.remake = r.param("remake");
        a.likeurl = r.param("likeurl");
        a.imgurl = new ArrayList<String>();
        for (int i = 0; imgs != null && i < imgs.size(); i++) {
            a.imgurl.add(imgs.getString(i));
        }
    }

    private static JSONObject place(Area a) {
        JSONObject o = new JSONObject(true);
        o.put("province", a.province);
        o.put("city", a.city);
        o.put("area", a.area);
        return o;
    }

    /** prefix+"nickname" and prefix+"headimgurl" of the user; for no one (an area's first sale) the seller named in the data file. */
    private void person(JSONObject o, String prefix, String uid) {
        User p = server.store().byUid(uid);
        o.put(prefix + "nickname", p == null ? conf.getString("firstSeller") : p.nickname);
        o.put(prefix + "headimgurl", p == null ? null : server.url(p.headimgurl));
    }

    private static String profit(Deal d) {
        return d.price.subtract(d.sellerPaid).toPlainString();
    }

    /** One page (params page from 1, rows) of the rows; a page past the end is null, the app's sign of the end. */
    private static JSONArray page(Request r, List<JSONObject> rows) {
        int page = Math.max(1, r.params.getIntValue("page"));
        int size = r.params.containsKey("rows") ? r.params.getIntValue("rows") : 10;
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return out.isEmpty() ? null : out;
    }
}
