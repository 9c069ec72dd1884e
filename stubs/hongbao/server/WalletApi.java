// Stands in for the app's own backend server, which can't be had: the wallet, its records and withdrawals.
package hongbao.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * qianbaoData, recordList, tixian. The money is the user's balance; it is shown as red packet shares at the share
 * price, one price a day from the data file's "wallet" "prices" (oldest first, the last one is today's).
 */
public final class WalletApi {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static void register(final HongbaoServer server) {
        server.register("qianbaoData", r -> qianbao(server, r.user()));
        server.register("recordList", r -> records(server, r));
        server.register("tixian", r -> tixian(server, r));
    }

    /** Today's share price. */
    public static BigDecimal price(HongbaoServer server) {
        JSONArray prices = server.data().getJSONObject("wallet").getJSONArray("prices");
        return Store.money(prices.getString(prices.size() - 1));
    }

    /** The shares that money makes at today's price, rounded down so they are never worth more than the money. */
    public static BigDecimal shares(HongbaoServer server, BigDecimal money) {
        return money.divide(price(server), 2, RoundingMode.DOWN);
    }

    /** The app's QianbaoBean: balance, price, shares, the texts, and the price of each day as dataarray. */
    private static JSONObject qianbao(HongbaoServer server, User u) {
        JSONObject wallet = server.data().getJSONObject("wallet");
        JSONObject o = new JSONObject(true);
        synchronized (server.store()) {
            o.put("totalmoney", u.balanceText());
            o.put("shanumber", shares(server, u.balance).toPlainString());
        }
        o.put("dshaprice", price(server).toPlainString());
        for (String key : new String[]{"title1", "msg1", "title2", "msg2", "title3", "msg3", "msg4", "remark"}) {
            o.put(key, wallet.getString(key));
        }
        JSONArray points = new JSONArray();
        for (JSONObject day : priceDays(server)) {
            JSONObject p = new JSONObject(true);
            p.put("dshaprice", day.getString("price"));
            p.put("createtime", String.valueOf(day.getLongValue("time")));
            points.add(p);
        }
        o.put("dataarray", points);
        return o;
    }

    /** The prices with the start of their day, oldest first. */
    private static List<JSONObject> priceDays(HongbaoServer server) {
        JSONArray prices = server.data().getJSONObject("wallet").getJSONArray("prices");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        List<JSONObject> days = new ArrayList<JSONObject>();
        for (int i = 0; i < prices.size(); i++) {
            JSONObject day = new JSONObject();
            day.put("price", Store.money(prices.getString(i)).toPlainString());
            day.put("time", today.getTimeInMillis() - (prices.size() - 1 - i) * DAY);
            days.add(day);
        }
        return days;
    }

    /** One page of the app's RecordBean rows of that istate, newest first; istate 4 is the daily share price. */
    private static JSONArray records(HongbaoServer server, Request r) {
        int istate = r.params.getIntValue("istate");
        int page = Math.max(1, r.params.getIntValue("page"));
        int rows = r.params.containsKey("rows") ? r.params.getIntValue("rows") : 10;
        List<JSONObject> all = new ArrayList<JSONObject>();
        if (istate == 4) {
            List<JSONObject> days = priceDays(server);
            for (int i = days.size() - 1; i >= 0; i--) {
                all.add(row("红包股价", days.get(i).getString("price"), days.get(i).getLongValue("time"), "yyyy-MM-dd"));
            }
        } else {
            for (Record rec : r.store().records(r.user().uid, istate)) {
                all.add(row(rec.title, rec.money, rec.createtime, "yyyy-MM-dd HH:mm"));
            }
        }
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * rows; i < all.size() && i < page * rows; i++) {
            JSONObject o = all.get(i);
            o.put("rowNum", String.valueOf(i + 1));
            out.add(o);
        }
        return out;
    }

    private static JSONObject row(String remark, String tipprice, long time, String format) {
        JSONObject o = new JSONObject(true);
        o.put("remark", remark);
        o.put("tipprice", tipprice);
        o.put("createtime", new SimpleDateFormat(format).format(new Date(time)));
        return o;
    }

    /**
     * PresentMoney is a share count; it is paid out at today's price to the Account given (istype 1 WeChat,
     * 2 Alipay), which is kept on the user for the next time.
     */
    private static Object tixian(HongbaoServer server, Request r) throws ApiException {
        BigDecimal shares;
        try {
            shares = new BigDecimal(r.param("PresentMoney"));
        } catch (NumberFormatException e) {
            throw new ApiException("请输入提现红包股数");
        }
        String account = r.param("Account");
        String name = r.param("AccountName");
        if (account.isEmpty() || name.isEmpty()) {
            throw new ApiException("请填写提现账号和姓名");
        }
        String way = "1".equals(r.param("istype")) ? "微信" : "支付宝";
        BigDecimal money = shares.multiply(price(server)).setScale(2, RoundingMode.HALF_UP);
        if (money.compareTo(BigDecimal.ONE) < 0) {
            throw new ApiException("提现不能小于1元");
        }
        User u = r.user();
        Store store = server.store();
        synchronized (store) {
            store.addBalance(u, money.negate());
            u.Account = account;
            u.AccountName = name;
            store.addRecord(u.uid, 5, "提现到" + way + " " + account, "-" + money.toPlainString());
            store.addRecord(u.uid, 1, "提现", "-" + money.toPlainString());
            store.addRecord(u.uid, 2, "提现", "-" + shares.toPlainString());
        }
        r.msg = "提现申请已提交，预计24小时内到账";
        return null;
    }
}
