/*
 * Robolectric tests that drive the city-master screens against the server that AppTestCase starts.
 * Each test logs in and often seeds the server directly through call(), for example with buy and
 * area, then launches activities and waits on the main looper for replies. Helpers read text views
 * by id, build list rows from adapters and follow started intents. Some tests point the app for a
 * while at a server that answers a fixed status and body through answering(), to check behaviour
 * after failed or empty replies. HongbaoApplication.location is static state shared across tests,
 * so it is cleared in finally blocks.
 */
package com.belbenor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.belbenor.AES.AES;
import com.belbenor.activity.BuyRecordActivity;
import com.belbenor.activity.CityMasterAdPublishActivity;
import com.belbenor.activity.CityMasterInfoActivity;
import com.belbenor.activity.CityMasterPayActivity;
import com.belbenor.activity.CityMasterRecordActivity;
import com.belbenor.activity.CityMasterTopActivity;
import com.belbenor.activity.CityMasterTradeActivity;
import com.belbenor.activity.MineHaveCity;
import com.belbenor.activity.MyCityActivity;
import com.belbenor.activity.TestPicActivity;
import com.belbenor.activity.WebViewActivity;
import com.belbenor.utils.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import hongbao.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** City masters: an area's page and picker, buying, the ad, history, trade hall, ranking, my cities. */
public class CityMasterTest extends AppTestCase {

    /**
     * Opens 南山区 in 深圳市, which the server data already gives a master and a price, then uses the
     * province, city and area picker to switch to 西湖区 in 杭州市.
     */
    @Test
    public void areaPageShowsItsMasterAndThePickerOpensAnotherArea() {
        login();
        CityMasterInfoActivity page = launch(CityMasterInfoActivity.class, area("广东省", "深圳市", "南山区"));
        // waitFor is needed because the page fills its views only when the server's reply is run
        // on the main looper.
        waitFor(() -> "小红".equals(text(page, R.id.tv_city_master_name)));
        assertEquals("深圳市南山区", text(page, R.id.tv_city_master_location));
        assertEquals("12.00", text(page, R.id.tv_city_master_price));
        // The first privilege text comes from the server's cityMaster configuration, so it is
        // compared with that data rather than a fixed string.
        assertEquals(conf().getString("msg1"), text(page, R.id.tv_city_master_power_1));
        // The logged-in user is not the master here, so the buy button is shown, the ad edit
        // button is hidden and the no-ad placeholder is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_to_be_city_master).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_recommend_edit).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no).getVisibility());

        // The picker opens on the area shown; 浙江省 杭州市 西湖区 is chosen
        page.findViewById(R.id.tv_order_city).performClick();
        // The picker is the latest dialog shown; collect finds its three ListViews in order:
        // province, city, area.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> lists = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), ListView.class, lists);
        assertEquals("广东省", checked(lists.get(0)));
        assertEquals("深圳市", checked(lists.get(1)));
        assertEquals("南山区", checked(lists.get(2)));
        // Position 3 of the province column is 浙江省, and picking it resets the city column to its
        // first city, 杭州市.
        tap(lists.get(0), 3);
        assertEquals("杭州市", checked(lists.get(1)));
        // Position 1 of the district column is 西湖区, as the assertions after confirming show.
        tap(lists.get(2), 1);
        List<TextView> texts = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), TextView.class, texts);
        // The confirm button is found by its label 确定 among all the text views in the dialog.
        for (TextView t : texts) {
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        waitFor(() -> "老王".equals(text(page, R.id.tv_city_master_name)));
        assertEquals("杭州市西湖区", text(page, R.id.tv_city_master_location));
        assertEquals("14.40", text(page, R.id.tv_city_master_price));
        // and opened again, the picker starts on it
        picker.dismiss();
        page.findViewById(R.id.tv_order_city).performClick();
        lists.clear();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, lists);
        assertEquals("浙江省", checked(lists.get(0)));
        assertEquals("杭州市", checked(lists.get(1)));
        assertEquals("西湖区", checked(lists.get(2)));

        // The top bar's right-hand button leads to the trade hall.
        page.findViewById(R.id.topbar_tv_right).performClick();
        assertEquals(CityMasterTradeActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    /**
     * A new user with 100.00 in the wallet buys an area that has no master at the base price of
     * 10.00, publishes an ad, and then shows up in every list of masters.
     */
    @Test
    public void newUserBuysAnAreaPublishesAnAdAndIsListedEverywhere() throws Exception {
        User user = login();
        String[] jinjiang = {"四川省", "成都市", "锦江区"};
        // The controller is kept so the page can be paused and resumed; resuming makes it ask the
        // server again.
        ActivityController<CityMasterInfoActivity> controller =
                Robolectric.buildActivity(CityMasterInfoActivity.class, area(jinjiang)).setup();
        CityMasterInfoActivity page = controller.get();
        waitFor(() -> "暂无城主".equals(text(page, R.id.tv_city_master_name)));
        assertEquals("10.00", text(page, R.id.tv_city_master_price));

        // Bought from the wallet
        page.findViewById(R.id.tv_to_be_city_master).performClick();
        CityMasterPayActivity pay = launch(CityMasterPayActivity.class, nextStarted(page));
        waitFor(() -> "10.00".equals(text(pay, R.id.tv_pay_money)));
        // The third pay choice is the wallet, which the server settles at once, so the screen
        // finishes and the balance drops from 100.00 to 90.00.
        pay.findViewById(R.id.rb_pay_choice_three).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("90.00", user.balanceText());
        controller.pause().resume();
        waitFor(() -> user.nickname.equals(text(page, R.id.tv_city_master_name)));
        // Each sale raises the price by 20%, here from 10.00 to 12.00.
        assertEquals("12.00", text(page, R.id.tv_city_master_price));
        assertEquals(View.GONE, page.findViewById(R.id.tv_to_be_city_master).getVisibility());

        // The master's ad with a photo from the camera
        page.findViewById(R.id.tv_recommend_edit).performClick();
        ActivityController<CityMasterAdPublishActivity> publishing =
                Robolectric.buildActivity(CityMasterAdPublishActivity.class, nextStarted(page)).setup();
        CityMasterAdPublishActivity publish = publishing.get();
        assertEquals("所在主城：四川省成都市锦江区", text(publish, R.id.tv_location_city));
        // takePhoto adds one image to the upload grid by the camera path.
        takePhoto(publish);
        ((EditText) publish.findViewById(R.id.et_tip)).setText("火锅店开业，全场八折");
        ((EditText) publish.findViewById(R.id.et_ad_link)).setText("www.example.com/hotpot");
        publish.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The ad's image URL is read back through a direct state 6 request; the server keeps it
        // under its upload/ path.
        String image = area(user, jinjiang).getJSONArray("imgurl").getString(0);
        assertTrue(image, image.startsWith(server.baseUrl() + "upload/"));
        publishing.destroy();

        controller.pause().resume();
        waitFor(() -> "火锅店开业，全场八折".equals(text(page, R.id.tv_recommend_title)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.llt_city_master_ad).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_no).getVisibility());
        AbsListView images = (AbsListView) page.findViewById(R.id.gv_recommend_image);
        // One image in the ad grid, for the one photo taken.
        assertEquals(1, images.getAdapter().getCount());
        // sized from the ad block's width, whether or not the page was laid out yet
        assertTrue(images.getLayoutParams().height > 0);
        assertEquals("广告链接: http://www.example.com/hotpot", text(page, R.id.tv_ad_link));
        page.findViewById(R.id.tv_ad_link).performClick();
        Intent web = nextStarted(page);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com/hotpot", web.getStringExtra("url"));

        // The trade hall, the area's history, the ranking and my cities show it
        View trade = firstRow(launch(CityMasterTradeActivity.class, null), R.id.lv_city_master_trade);
        // An area's first sale comes from the official seller 官方 at the base price.
        assertEquals("成都市锦江区", text(trade, R.id.tv_trade_area));
        assertEquals("官方", text(trade, R.id.tv_seller_name));
        assertEquals(user.nickname, text(trade, R.id.tv_buyer_name));
        assertEquals("10.00", text(trade, R.id.tv_buyer_price));
        View history = firstRow(launch(CityMasterRecordActivity.class, area(jinjiang)), R.id.lv_city_master_record);
        assertEquals(user.nickname, text(history, R.id.tv_current_master_buy));
        // The time shows 刚刚 because the purchase has just happened.
        assertEquals("刚刚", text(history, R.id.tv_time_buy));
        ListView ranking = list(launch(CityMasterTopActivity.class, null), R.id.lv_city_master_top);
        assertTrue(rowsOf(ranking, R.id.tv_location).contains("成都市锦江区"));
        assertTrue(rowsOf(ranking, R.id.tv_name).contains("城主-" + user.nickname));
        // The static location is set for the my-cities screen and cleared in finally, so later
        // tests start without it.
        HongbaoApplication.location = location("四川省", "成都市", "锦江区");
        try {
            View mine = firstRow(launch(MyCityActivity.class, null), R.id.lv_own_city);
            assertEquals("成都市锦江区", text(mine, R.id.tv_area));
            // The owned area is listed at its current price of 12.00 after one sale.
            assertEquals("￥12.00", text(mine, R.id.tv_money));
        } finally {
            HongbaoApplication.location = null;
        }
    }

    /**
     * Six new users buy 东城区 in turn, each paying the previous master; the history list then loads
     * 10 rows a page until it reports no more.
     */
    @Test
    public void buyingFromAMasterPaysHimAndTheHistoryIsPagedToItsEnd() throws Exception {
        login();
        String[] dongcheng = {"北京市", "北京市", "东城区"};
        List<User> buyers = new ArrayList<>();
        // Each purchase after the first adds a buy row and a sell row, so six purchases give 1 + 5
        // × 2 = 11 history rows.
        for (int i = 0; i < 6; i++) {
            buyers.add(buy(newUser(), dongcheng));
        }
        // The second buyer's 12.00 went to the first, and so on
        assertEquals("102.00", buyers.get(0).balanceText());
        // 102.40 is 100.00 − 12.00 + 14.40. Prices rise 20% a sale and are rounded to cents each
        // time: 10.00, 12.00, 14.40, 17.28, 20.74, 24.89.
        assertEquals("102.40", buyers.get(1).balanceText());
        // The last buyer still holds the area: 100.00 − 24.89 = 75.11.
        assertEquals("75.11", buyers.get(5).balanceText());

        CityMasterRecordActivity screen = launch(CityMasterRecordActivity.class, area(dongcheng));
        assertEquals("北京市东城区", text(screen, R.id.topbar_tv_title));
        ListView list = list(screen, R.id.lv_city_master_record);
        // The first page holds 10 of the 11 rows.
        waitFor(() -> count(list) == 10);
        // Newest first: row 0 is the last buyer's purchase, and row 1 is the sale by the buyer
        // before.
        View buy = list.getAdapter().getView(0, null, list);
        assertEquals(buyers.get(5).nickname, text(buy, R.id.tv_current_master_buy));
        assertEquals("24.89", text(buy, R.id.tv_buy_price_buy));
        View sell = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, sell.findViewById(R.id.llt_sell).getVisibility());
        assertEquals(buyers.get(4).nickname, text(sell, R.id.tv_name_sell));
        // 4.15 is 24.89 − 20.74, the gain of the buyer who sold.
        assertEquals("赚了4.15元", text(sell, R.id.tv_make_money_sell));

        // The second page brings the 11th row; the no-more banner stays hidden until a page comes
        // back empty.
        loadMore(screen, list);
        waitFor(() -> count(list) == 11);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_nomore).getVisibility());
        loadMore(screen, list);
        // A third pull gets nothing, so the banner shows, the empty placeholder stays hidden and
        // the list keeps its 11 rows.
        waitFor(() -> screen.findViewById(R.id.tv_nomore).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no).getVisibility());
        assertEquals(11, list.getAdapter().getCount());
    }

    /**
     * One 滨江区 purchase and ten 黄浦区 purchases make more than ten trades, so the hall needs a second
     * page; the newest trade is the tenth 黄浦区 sale.
     */
    @Test
    public void tradeHallIsPagedLeadsToTheRankingAndItsRowsOpenTheirAreas() throws Exception {
        login();
        String[] huangpu = {"上海市", "上海市", "黄浦区"};
        buy(newUser(), "浙江省", "杭州市", "滨江区");
        User last = null;
        for (int i = 0; i < 10; i++) {
            last = buy(newUser(), huangpu);
        }
        CityMasterTradeActivity hall = launch(CityMasterTradeActivity.class, null);
        assertEquals("主城交易大厅", text(hall, R.id.topbar_tv_title));
        ListView list = list(hall, R.id.lv_city_master_trade);
        waitFor(() -> count(list) == 10);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("上海市黄浦区", text(row, R.id.tv_trade_area));
        assertEquals(last.nickname, text(row, R.id.tv_buyer_name));
        // The tenth 黄浦区 price is 51.61, which is 43.01 raised 20% and rounded; 51.61 − 43.01 gives
        // the 8.60 gain.
        assertEquals("43.01", text(row, R.id.tv_seller_price));
        assertEquals("51.61", text(row, R.id.tv_buyer_price));
        assertEquals("赚了8.60元", text(row, R.id.tv_make_money));
        loadMore(hall, list);
        // More than ten rows shows that the second page was added below the first.
        waitFor(() -> count(list) > 10);

        // A row click opens that row's area page, passing its province, city and area as extras.
        assertOpens(hall, list, 0, "上海市", "上海市", "黄浦区");

        hall.findViewById(R.id.topbar_tv_right).performClick();
        CityMasterTopActivity top = launch(CityMasterTopActivity.class, nextStarted(hall));
        ListView ranking = list(top, R.id.lv_city_master_top);
        waitFor(() -> count(ranking) > 3);
        row = ranking.getAdapter().getView(0, null, ranking);
        assertEquals("上海市黄浦区", text(row, R.id.tv_location));
        assertEquals("城主-" + last.nickname, text(row, R.id.tv_name));
        // The ranking shows the area's current asking price: 51.61 raised 20% to 61.93.
        assertEquals("61.93", text(row, R.id.tv_price));
        // The rank column counts from 1, so row index 3 shows 4.
        assertEquals("4", text(ranking.getAdapter().getView(3, null, ranking), R.id.tv_top));
        assertOpens(top, ranking, 0, "上海市", "上海市", "黄浦区");
    }

    @Test
    public void pagedListsShowLaterPagesAfterAFailedOrEmptyFirstOneAndRetryAFailedPage() throws Exception {
        login();
        String[] longgang = {"广东省", "深圳市", "龙岗区"};
        // 13 deals: 25 rows of history; with the nine below, more than 20 trades in the hall
        User last = null;
        for (int i = 0; i < 13; i++) {
            last = buy(newUser(), longgang);
        }
        // These purchases feed only the trade hall; the history below is for 龙岗区 alone.
        buy(newUser(), "广东省", "深圳市", "盐田区");
        for (int i = 0; i < 8; i++) {
            buy(newUser(), "广东省", "深圳市", "坪山区");
        }
        // The trade hall: its first page fails, the next one shows; a failed page is asked for again
        CityMasterTradeActivity hall;
        // Closing the block drains replies from the failing server before the app is pointed back
        // at the real one, so the launch's first page has already failed here.
        try (AutoCloseable down = answering(500, "")) {
            hall = launch(CityMasterTradeActivity.class, null);
        }
        ListView trades = list(hall, R.id.lv_city_master_trade);
        // -1 means no adapter was set at all after the failed first page.
        assertEquals(-1, count(trades));
        // A pull up (negative dy) asks for the page after the failed one, so rows 0 to 9 here are
        // page 2.
        drag(hall.findViewById(R.id.refreshLayout), -400);
        waitFor(() -> count(trades) == 10);
        // This load of page 3 fails against the server that answers 500.
        try (AutoCloseable down = answering(500, "")) {
            loadMore(hall, trades);
        }
        loadMore(hall, trades);
        waitFor(() -> count(trades) > 10);
        // Row 10 must be the first trade of page 3, fetched directly with state 5, which shows the
        // failed page 3 was asked for again rather than skipped.
        Map<String, Object> third = new HashMap<>();
        third.put("state", "5");
        third.put("page", 3);
        third.put("rows", 10);
        assertEquals(JSON.parseArray(call(last, "cityMaster", third)).getJSONObject(0).getString("endnickname"),
                text(trades.getAdapter().getView(10, null, trades), R.id.tv_buyer_name));

        // The area's history, the same way
        CityMasterRecordActivity history;
        try (AutoCloseable down = answering(500, "")) {
            // The history's first page fails in the same way.
            history = launch(CityMasterRecordActivity.class, area(longgang));
        }
        ListView records = list(history, R.id.lv_city_master_record);
        drag(history.findViewById(R.id.refreshLayout), -400);
        waitFor(() -> count(records) == 10);
        try (AutoCloseable down = answering(500, "")) {
            loadMore(history, records);
        }
        loadMore(history, records);
        // 25 rows at 10 a page: with page 1 failed, page 2 gives 10 rows and page 3 the last 5,
        // reached after one failed try.
        waitFor(() -> count(records) == 15);

        // The ranking: a reply without rows hides the list, a refresh with rows shows it again
        CityMasterTopActivity top;
        // A reply with code 200 but no rows counts as empty.
        try (AutoCloseable empty = answering(200, "{\"code\":\"200\"}")) {
            top = launch(CityMasterTopActivity.class, null);
        }
        ListView ranking = list(top, R.id.lv_city_master_top);
        // An empty first reply hides the ranking list.
        assertEquals(View.GONE, ranking.getVisibility());
        // A pull down (positive dy) refreshes from the first page.
        drag(top.findViewById(R.id.refreshLayout), 400);
        waitFor(() -> count(ranking) > 0);
        assertEquals(View.VISIBLE, ranking.getVisibility());
    }

    /**
     * The summary and the details page both get replies without data; afterwards eleven district
     * purchases let a pull load a later owned page.
     */
    @Test
    public void myCitiesWithoutASummaryShowTheNoCityCardAndLaterOwnedPagesLoad() throws Exception {
        User user = login();
        HongbaoApplication.location = location("江苏省", "南京市", "玄武区");
        try {
            MyCityActivity screen;
            MineHaveCity details;
            try (AutoCloseable empty = answering(200, "{\"code\":\"200\"}")) {
                screen = launch(MyCityActivity.class, null);
                details = launch(MineHaveCity.class, area("江苏省", "南京市", "玄武区"));
            }
            assertEquals(View.VISIBLE, screen.findViewById(R.id.llt_no_city).getVisibility());
            // With no data, the details price stays empty.
            assertEquals("", text(details, R.id.tv_area_price));
            // Eleven purchases at 10.00 need 110.00, more than a new user's 100.00, so 100.00 is
            // added first.
            server.store().addBalance(user, new BigDecimal("100.00"));
            String[] districts = {"玄武区", "秦淮区", "建邺区", "鼓楼区", "浦口区", "栖霞区", "雨花台区",
                    "江宁区", "六合区", "溧水区", "高淳区"};
            for (String district : districts) {
                buy(user, "江苏省", "南京市", district);
            }
            ListView owned = list(screen, R.id.lv_own_city);
            // The first owned page was never loaded after the empty reply, so this pull gets page
            // 2, which holds only the eleventh city at 10 a page.
            drag(screen.findViewById(R.id.refreshLayout), -400);
            waitFor(() -> count(owned) == 1);
        } finally {
            HongbaoApplication.location = null;
        }
    }

    /**
     * Neither external payment method changes the wallet or the area, and paying with no method
     * chosen gets the server's prompt as a toast.
     */
    @Test
    public void alipayAndWeChatPayNothingAndWithoutAChoiceTheServerAsksForOne() throws Exception {
        User user = login();
        String[] haishu = {"浙江省", "宁波市", "海曙区"};
        CityMasterPayActivity alipay = payScreen(haishu);
        alipay.findViewById(R.id.rb_pay_choice_two).performClick();
        alipay.findViewById(R.id.tv_pay).performClick();
        // Alipay answers unpaid, and the screen closes on any answer
        waitFor(alipay::isFinishing);

        CityMasterPayActivity wechat = payScreen(haishu);
        wechat.findViewById(R.id.rb_pay_choice_one).performClick();
        wechat.findViewById(R.id.tv_pay).performClick();
        // The expected toast is the one WXPayCommon.startPay shows when WeChat is not installed,
        // and the screen stays open.
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wechat.isFinishing());

        CityMasterPayActivity none = payScreen(haishu);
        // With no method chosen, the request still goes out, and the server's answer becomes the
        // toast.
        none.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "请选择支付方式".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("100.00", user.balanceText());
        // After all three tries the area still has no master.
        assertEquals("暂无城主", area(user, haishu).getString("nickname"));
    }

    @Test
    public void walletPurchaseAboveTheBalanceIsRefused() throws Exception {
        User user = login();
        // 100.00 − 95.00 leaves 5.00, less than the 10.00 price of an area without a master.
        server.store().addBalance(user, new BigDecimal("-95.00"));
        String[] tianhe = {"广东省", "广州市", "天河区"};
        CityMasterPayActivity pay = payScreen(tianhe);
        pay.findViewById(R.id.rb_pay_choice_three).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals("5.00", user.balanceText());
        // Nothing was bought: the area has no master uid and the user's first record page is
        // empty.
        assertNull(area(user, tianhe).getString("uid"));
        assertTrue(server.store().records(user.uid, 1).isEmpty());
    }

    /**
     * The user buys 朝阳区 and fills in an ad, but another buyer takes the area before publish is
     * pressed; the server refuses, and the page then offers the area for sale again.
     */
    @Test
    public void onlyTheMasterMayPublishTheAd() throws Exception {
        User user = login();
        String[] chaoyang = {"北京市", "北京市", "朝阳区"};
        buy(user, chaoyang);
        ActivityController<CityMasterAdPublishActivity> publishing =
                Robolectric.buildActivity(CityMasterAdPublishActivity.class, area(chaoyang)).setup();
        CityMasterAdPublishActivity publish = publishing.get();
        takePhoto(publish);
        ((EditText) publish.findViewById(R.id.et_tip)).setText("我的广告");

        // Meanwhile someone else buys the area
        buy(newUser(), chaoyang);
        publish.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> "只有城主才能发布广告".equals(ShadowToast.getTextOfLatestToast()));
        // The refused ad left no images on the area.
        assertNull(area(user, chaoyang).get("imgurl"));
        publishing.destroy();

        CityMasterInfoActivity page = launch(CityMasterInfoActivity.class, area(chaoyang));
        // 14.40 after two sales shows the page has the second purchase.
        waitFor(() -> "14.40".equals(text(page, R.id.tv_city_master_price)));
        assertEquals(View.GONE, page.findViewById(R.id.tv_recommend_edit).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_to_be_city_master).getVisibility());
    }

    @Test
    public void myCitiesShowsTheSummaryTheTwoTabsTheDetailsAndTheShareRecords() throws Exception {
        User user = login();
        buy(user, "上海市", "上海市", "徐汇区");
        buy(user, "北京市", "北京市", "海淀区");
        buy(user, "广东省", "广州市", "越秀区");
        // The other user buys 越秀区 from this user at 12.00, giving a 2.00 gain and leaving two
        // owned cities.
        User other = buy(newUser(), "广东省", "广州市", "越秀区");
        HongbaoApplication.location = location("上海市", "上海市", "徐汇区");
        try {
            MyCityActivity screen = launch(MyCityActivity.class, null);
            waitFor(() -> "拥有主城(2)".equals(text(screen, R.id.rb_own_city)));
            assertEquals("卖出主城(1)", text(screen, R.id.rb_sell_city));
            // Two owned cities, each now priced 12.00, make 24.00.
            assertEquals("￥24.00", text(screen, R.id.tv_hb_gujiazhi));
            assertEquals("2", text(screen, R.id.tv_hb_gushu));
            assertEquals(conf().getString("remak"), text(screen, R.id.tv_my_city_tip));
            ListView owned = list(screen, R.id.lv_own_city);
            waitFor(() -> count(owned) == 2);
            assertEquals("北京市海淀区", text(owned.getAdapter().getView(0, null, owned), R.id.tv_area));

            // The sell tab swaps which block is visible.
            screen.findViewById(R.id.rb_sell_city).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.llt_sell_city).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.llt_own_city).getVisibility());
            View sold = firstRow(screen, R.id.lv_sell_city);
            assertEquals("广州市越秀区", text(sold, R.id.tv_sell_area));
            assertEquals(other.nickname, text(sold, R.id.tv_buyer));
            assertEquals("￥12.00", text(sold, R.id.tv_buy_price));
            assertEquals("￥2.00", text(sold, R.id.tv_make_money));
            assertOpens(screen, list(screen, R.id.lv_sell_city), 0, "广东省", "广州市", "越秀区");

            // An owned city's details
            owned.performItemClick(owned.getAdapter().getView(0, null, owned), 0, 0);
            Intent details = nextStarted(screen);
            assertEquals(MineHaveCity.class.getName(), details.getComponent().getClassName());
            MineHaveCity city = launch(MineHaveCity.class, details);
            waitFor(() -> "￥12.00".equals(text(city, R.id.tv_area_price)));
            assertEquals("北京市海淀区", text(city, R.id.tv_area));
            assertEquals("￥10.00", text(city, R.id.tv_area_price_before));
            // 20% is the rise from 10.00 to 12.00; the count 2 and the 24.00 total match the
            // summary.
            assertEquals("20%", text(city, R.id.tv_per_up));
            assertEquals("2", text(city, R.id.tv_hb_gushu));
            assertEquals("￥24.00", text(city, R.id.tv_hb_zongjizhi));

            // The share records: every purchase, the newest first
            screen.findViewById(R.id.iv_city_master_record).performClick();
            BuyRecordActivity records = launch(BuyRecordActivity.class, nextStarted(screen));
            ListView bought = list(records, R.id.lv_buy_record);
            // Three purchases by this user; selling 越秀区 adds no row, and 越秀区, the latest purchase,
            // comes first.
            waitFor(() -> count(bought) == 3);
            View row = bought.getAdapter().getView(0, null, bought);
            assertEquals("广州市越秀区", text(row, R.id.tv_area));
            assertEquals("￥10.00", text(row, R.id.tv_price));
            assertEquals("从 官方 买入", text(row, R.id.tv_seller));

            screen.findViewById(R.id.topbar_tv_right).performClick();
            assertEquals(CityMasterTradeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        } finally {
            HongbaoApplication.location = null;
        }
    }

    /** The camera path of the ad screen: the "+" cell, the popup's camera button, a photo written where asked. */
    private static void takePhoto(CityMasterAdPublishActivity publish) throws Exception {
        // External storage is marked mounted for the screen's camera code.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The phone's media store turns the camera's file into a content URI on the way out
        Robolectric.setupContentProvider(SendHongbaoTest.PhoneMedia.class, MediaStore.AUTHORITY);
        AbsListView grid = (AbsListView) publish.findViewById(R.id.gv_upload_images);
        // The last grid cell is the add cell, so its index is the count minus one; on an empty
        // grid it is cell 0.
        int plus = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(plus, null, grid), plus, plus);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The album button is checked first to open TestPicActivity, then the popup is opened
        // again for the camera.
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        assertEquals(TestPicActivity.class.getName(), nextStarted(publish).getComponent().getClassName());
        grid.performItemClick(grid.getAdapter().getView(plus, null, grid), plus, plus);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera;
        // Each call takes the next started-for-result intent, so earlier ones are skipped until
        // the camera intent turns up.
        do {
            camera = shadowOf(publish).getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 40×30 PNG is written to the file the app asked the camera to fill, then RESULT_OK is
        // delivered as the camera would.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(out.getPath()));
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        // The grid grows by one photo, from plus + 1 cells to plus + 2.
        waitFor(() -> count(grid) == plus + 2);
    }

    private static CityMasterPayActivity payScreen(String[] place) {
        CityMasterPayActivity pay = launch(CityMasterPayActivity.class, area(place));
        // The wait for the amount makes sure the price reply has arrived before any tap.
        waitFor(() -> !text(pay, R.id.tv_pay_money).isEmpty());
        return pay;
    }

    /** A row click opens the area's page with its province, city and area. */
    private static void assertOpens(Activity screen, ListView list, int row, String... place) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = nextStarted(screen);
        assertEquals(CityMasterInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(place[0], next.getStringExtra("province"));
        assertEquals(place[1], next.getStringExtra("city"));
        assertEquals(place[2], next.getStringExtra("area"));
    }

    private static User newUser() {
        // A random device name gives a distinct user on each call.
        return server.store().login("city-master-" + UUID.randomUUID());
    }

    /** The user buys the area from the wallet, straight on the server. */
    private static User buy(User u, String... place) throws Exception {
        Map<String, Object> params = place(place);
        params.put("uid", u.uid);
        // Posts qianbaoPay with the area, the buyer's uid and fromtype 203, paying from u's
        // wallet; call fails the test unless the reply code is 200.
        params.put("fromtype", "203");
        call(u, "qianbaoPay", params);
        return u;
    }

    /** The area's page as the server answers it (state 6). */
    private static JSONObject area(User u, String... place) throws Exception {
        Map<String, Object> params = place(place);
        params.put("state", "6");
        return JSON.parseObject(call(u, "cityMaster", params));
    }

    private static Map<String, Object> place(String[] place) {
        Map<String, Object> params = new HashMap<>();
        params.put("province", place[0]);
        params.put("city", place[1]);
        params.put("area", place[2]);
        return params;
    }

    /** A request as the app sends it; returns the decrypted data. */
    private static String call(User u, String name, Map<String, Object> params) throws Exception {
        // Posts the way the app does: a token header and a form field named data holding the
        // AES-encrypted JSON of params, passed through StringUtil and URL-encoded.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", u.token);
        String data = StringUtil.dataStrConvert(AES.Encrypt(JSON.toJSONString(params)));
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Reads the whole reply body into memory before it is parsed.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        String reply = body.toString("UTF-8");
        // Any reply code other than 200 fails the test with the reply as the message, for example
        // a refused wallet purchase.
        assertEquals(reply, "200", JSON.parseObject(reply).getString("code"));
        return StringUtil.convertResultData(reply);
    }

    private static JSONObject conf() {
        // The server's cityMaster configuration, used for texts the screens show.
        return server.data().getJSONObject("cityMaster");
    }

    private static Intent area(String... place) {
        return new Intent().putExtra("province", place[0]).putExtra("city", place[1]).putExtra("area", place[2]);
    }

    private static AMapLocation location(String province, String city, String district) {
        AMapLocation location = new AMapLocation("gps");
        location.setProvince(province);
        location.setCity(city);
        location.setDistrict(district);
        return location;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    /** Row 0 of the list once it has rows. */
    private static View firstRow(Activity screen, int id) {
        ListView list = list(screen, id);
        waitFor(() -> count(list) > 0);
        return list.getAdapter().getView(0, null, list);
    }

    private static List<String> rowsOf(ListView list, int id) {
        // This waits only for a first row; rows still on their way are not waited for.
        waitFor(() -> count(list) > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return out;
    }

    private static int count(AbsListView list) {
        // -1 tells a list with no adapter yet apart from an empty one.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static String checked(ListView list) {
        // The item at the checked position, as text.
        return String.valueOf(list.getAdapter().getItem(list.getCheckedItemPosition()));
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Depth-first in child order, so the picker's ListViews come out as province, city, area.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** Scrolls the list to its end and pulls up. */
    private static void loadMore(Activity screen, ListView list) {
        // Selecting the last row scrolls the list to its end, and idling lets that layout run
        // before the drag.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        drag(screen.findViewById(R.id.refreshLayout), -400);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(0));
    }
}
