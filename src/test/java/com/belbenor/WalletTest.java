/*
 * Tests the wallet screen against the test server's data: the share count, price, balance, the
 * message and title texts, and the seven-day price chart. It also tests the pull-down refresh, the
 * reload a minute after showing, and the records lists that open from the wallet. Withdrawing is
 * followed through four screens, from shares to choice to account to request. The figures relate
 * through a price of 0.98 per share: a balance of 100.00 shows as 102.04 shares, since 100 / 0.98
 * = 102.0408. Helpers read texts, wait for list rows, pass result codes back up the screen chain,
 * pull lists and move main-looper time forward.
 */
package com.belbenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belbenor.activity.QianbaoActivity;
import com.belbenor.activity.RecordsActivity;
import com.belbenor.activity.TixianAccountActivity;
import com.belbenor.activity.TixianActivity;
import com.belbenor.activity.TixianChoiceActivity;
import com.belbenor.activity.TixianRequestActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import hongbao.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: its figures and chart, the records lists, withdrawing through the four screens. */
public class WalletTest extends AppTestCase {

    @Test
    public void walletShowsTheServersFiguresAndChartAndRefreshesOnPull() throws Exception {
        User user = login();
        QianbaoActivity screen = launch(QianbaoActivity.class, null);
        // The share count arriving marks the end of the first load. The balance figure is only
        // read after 1.1 more seconds of looper time (idle(1100)).
        waitFor(() -> "102.04".equals(text(screen, R.id.tv_gushu_nmu)));
        assertEquals("0.98", text(screen, R.id.tv_gujia_nmu));
        idle(1100);
        assertEquals("100.00", text(screen, R.id.tv_myhongbao_price));
        // msg2 holds two parts joined by "|", and the second part goes to its own text view.
        String[] msg2 = server.data().getJSONObject("wallet").getString("msg2").split("\\|");
        assertEquals(msg2[1], text(screen, R.id.tv_msg2_2));
        assertEquals(server.data().getJSONObject("wallet").getString("title1"), text(screen, R.id.tv_title1));

        LineChart chart = (LineChart) screen.findViewById(R.id.lc_hongbao);
        assertEquals(View.VISIBLE, chart.getVisibility());
        LineDataSet prices = chart.getData().getDataSets().get(0);
        assertEquals(7, prices.getEntryCount());
        // The last of the seven entries is today's price, and the x-axis formatter at index 6
        // labels it with today's month and day.
        assertEquals(0.98f, prices.getEntryForIndex(6).getY(), 0.001f);
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()),
                chart.getXAxis().getValueFormatter().getFormattedValue(6, chart.getXAxis()));

        server.store().addBalance(user, new BigDecimal("5.00"));
        drag(screen.findViewById(R.id.refreshLayout), 400);
        // Adding 5.00 gives a balance of 105.00, and 105 / 0.98 = 107.14 shares after the pull
        // refresh.
        waitFor(() -> "107.14".equals(text(screen, R.id.tv_gushu_nmu)));

        // The wallet as its own screen has a back button with its word; a tap on the word goes back
        ViewGroup back = (ViewGroup) screen.findViewById(R.id.iv_back).getParent();
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals("返回", ((TextView) back.getChildAt(1)).getText().toString());
        drag(back, 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void walletReloadsAMinuteAfterItIsShownButNotWhilePaused() throws Exception {
        User user = login();
        ActivityController<QianbaoActivity> controller = Robolectric.buildActivity(QianbaoActivity.class).setup();
        QianbaoActivity screen = controller.get();
        waitFor(() -> "102.04".equals(text(screen, R.id.tv_gushu_nmu)));
        server.store().addBalance(user, new BigDecimal("4.90"));

        controller.pause();
        // While paused, a minute of looper time passes, then 500 ms of real time and one more
        // idle. Any reply that arrived would have had to post its update by then, so an unchanged
        // figure shows that no reload was made.
        idle(61000);
        Thread.sleep(500);
        idle(0);
        assertEquals("102.04", text(screen, R.id.tv_gushu_nmu));

        controller.resume();
        idle(61000);
        // After resuming, the next minute triggers the reload: 100 + 4.90 = 104.90, and 104.90 /
        // 0.98 = 107.04.
        waitFor(() -> "107.04".equals(text(screen, R.id.tv_gushu_nmu)));
    }

    @Test
    public void eachRecordsListShowsItsOwnKind() throws Exception {
        User user = login();
        // Kinds 1, 2 and 3 each feed a different list, and every list must show only the one
        // record of its own kind.
        server.store().addRecord(user.uid, 1, "领取微信好友的红包", "+1.50");
        server.store().addRecord(user.uid, 2, "领取红包", "+1.53");
        server.store().addRecord(user.uid, 3, "发红包", "-2.00");
        QianbaoActivity wallet = launch(QianbaoActivity.class, null);
        waitFor(() -> !text(wallet, R.id.tv_gushu_nmu).isEmpty());

        wallet.findViewById(R.id.tv_myhongbao_price).performClick();
        RecordsActivity total = launch(RecordsActivity.class, nextStarted(wallet));
        View row = firstRow(total, 1);
        assertEquals("钱包明细", text(total, R.id.topbar_tv_title));
        assertEquals("领取微信好友的红包", text(row, R.id.tv_1_title));
        assertEquals("+1.50", text(row, R.id.tv_1_money));
        // Money amounts in the first kind of row are shown in the green_17 color.
        assertEquals(total.getResources().getColor(R.color.green_17), ((TextView) row.findViewById(R.id.tv_1_money)).getCurrentTextColor());

        wallet.findViewById(R.id.llt_gushu).performClick();
        assertEquals("+1.53", text(firstRow(launch(RecordsActivity.class, nextStarted(wallet)), 1), R.id.tv_1_money));

        // The price list: one row a day, newest first, in the second kind of row
        wallet.findViewById(R.id.llt_gujia).performClick();
        row = firstRow(launch(RecordsActivity.class, nextStarted(wallet)), 7);
        assertEquals(View.GONE, row.findViewById(R.id.rlt_1).getVisibility());
        assertEquals("0.98", text(row, R.id.tv_2_money));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row, R.id.tv_2_time));

        // The send screen's list (istate 3)
        row = firstRow(launch(RecordsActivity.class, new Intent().putExtra("istate", 3)), 1);
        assertEquals("-2.00", text(row, R.id.tv_2_money));
    }

    @Test
    public void recordsArePagedByTenWithLoadMoreAndPullToRefresh() {
        User user = login();
        // Twelve withdrawal records (kind 5) cover one full page of ten plus a partial second
        // page.
        for (int i = 1; i <= 12; i++) {
            server.store().addRecord(user.uid, 5, "提现 " + i, "-1.00");
        }
        RecordsActivity screen = launch(RecordsActivity.class, new Intent().putExtra("istate", 5));
        ListView list = (ListView) screen.findViewById(R.id.lv_records);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // The newest record comes first, so row 0 is "提现 12".
        assertEquals("提现 12", text(list.getAdapter().getView(0, null, list), R.id.tv_1_title));

        loadMore(screen);
        waitFor(() -> list.getAdapter().getCount() == 12);
        // A short second page adds the last two rows but doesn't yet show the no-more marker. Only
        // a further load that returns nothing does.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_nomore).getVisibility());
        loadMore(screen);
        waitFor(() -> screen.findViewById(R.id.tv_nomore).getVisibility() == View.VISIBLE);
        assertEquals(12, list.getAdapter().getCount());

        server.store().addRecord(user.uid, 5, "提现 13", "-1.00");
        list.setSelection(0);
        idle(0);
        // The list is scrolled to the top before the downward pull, so the pull refreshes instead
        // of scrolling. The refresh reloads only the first page, 10 rows starting with the new
        // thirteenth record, and hides the marker again.
        drag(screen.findViewById(R.id.refreshLayout), 400);
        waitFor(() -> "提现 13".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_1_title)));
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_nomore).getVisibility());
    }

    @Test
    public void withdrawalGoesThroughFourScreensAndLowersTheWallet() throws Exception {
        User user = login();
        QianbaoActivity wallet = launch(QianbaoActivity.class, null);
        waitFor(() -> "102.04".equals(text(wallet, R.id.tv_gushu_nmu)));
        wallet.findViewById(R.id.tv_tixian).performClick();
        Intent toTixian = nextStarted(wallet);

        TixianActivity tixian = launch(TixianActivity.class, toTixian);
        assertEquals("我的红包股数 102.04", text(tixian, R.id.tv_myhongbao_gushu));
        tixian.findViewById(R.id.topbar_tv_right).performClick();
        // The records intent from the top bar is kept and opened at the end, to check the
        // withdrawal record.
        Intent toRecords = nextStarted(tixian);
        ((EditText) tixian.findViewById(R.id.et_tixian_num)).setText("50");
        // 50 shares at 0.98 come to 49.00.
        assertEquals("= 49.00 元", text(tixian, R.id.tv_tixian_money));
        tixian.findViewById(R.id.tv_tixian).performClick();
        Intent toChoice = nextStarted(tixian);

        TixianChoiceActivity choice = launch(TixianChoiceActivity.class, toChoice);
        assertEquals("49.00", text(choice, R.id.tv_tixian_gujiazhi));
        assertEquals("0.98", text(choice, R.id.tv_now_gujia));
        ((RadioButton) choice.findViewById(R.id.rb_tixian_choise_one)).setChecked(true);
        // Choosing the first option shows a toast and leaves the second option checked, so only
        // that route goes on.
        assertEquals("暂不支持微信提现", ShadowToast.getTextOfLatestToast());
        assertTrue(((RadioButton) choice.findViewById(R.id.rb_tixian_choise_two)).isChecked());
        choice.findViewById(R.id.btn_ok).performClick();
        Intent toAccount = nextStarted(choice);

        TixianAccountActivity account = launch(TixianAccountActivity.class, toAccount);
        assertEquals("提现支付宝", text(account, R.id.topbar_tv_title));
        ((EditText) account.findViewById(R.id.et_account)).setText("pay@example.com");
        ((EditText) account.findViewById(R.id.et_name)).setText("张三");
        account.findViewById(R.id.btn_ok).performClick();
        Intent toRequest = nextStarted(account);
        // Confirming the account already charges the server: 100.00 - 49.00 = 51.00, with the
        // account stored on the user.
        assertEquals("51.00", user.balanceText());
        assertEquals("pay@example.com", user.Account);

        TixianRequestActivity request = launch(TixianRequestActivity.class, toRequest);
        assertEquals("提现余额￥49.00, (预计24小时内到账)", text(request, R.id.tv_tixian_request_tip));
        request.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, shadowOf(request).getResultCode());

        // Result 1 closes each screen in turn and the wallet reloads
        returnResult(account, toRequest);
        returnResult(choice, toAccount);
        returnResult(tixian, toChoice);
        shadowOf(wallet).receiveResult(toTixian, 1, null);
        // 51.00 / 0.98 = 52.04 shares after the wallet reloads.
        waitFor(() -> "52.04".equals(text(wallet, R.id.tv_gushu_nmu)));
        idle(1100);
        assertEquals("51.00", text(wallet, R.id.tv_myhongbao_price));

        View row = firstRow(launch(RecordsActivity.class, toRecords), 1);
        assertEquals("提现到支付宝 pay@example.com", text(row, R.id.tv_1_title));
        assertEquals("-49.00", text(row, R.id.tv_1_money));
    }

    @Test
    public void withdrawalScreenChecksTheSharesBeforeGoingOn() throws Exception {
        login();
        // Before the wallet has loaded, the withdraw button does nothing
        QianbaoActivity unloaded;
        // The server answers 500 only while the first wallet is launching, so that wallet never
        // loads while later requests go through normally.
        try (AutoCloseable down = answering(500, "")) {
            unloaded = launch(QianbaoActivity.class, null);
        }
        unloaded.findViewById(R.id.tv_tixian).performClick();
        assertNull(shadowOf(unloaded).getNextStartedActivity());

        QianbaoActivity wallet = launch(QianbaoActivity.class, null);
        waitFor(() -> "102.04".equals(text(wallet, R.id.tv_gushu_nmu)));
        wallet.findViewById(R.id.tv_tixian).performClick();
        TixianActivity tixian = launch(TixianActivity.class, nextStarted(wallet));
        EditText shares = (EditText) tixian.findViewById(R.id.et_tixian_num);
        View ok = tixian.findViewById(R.id.tv_tixian);

        ok.performClick();
        assertEquals("请输入提现红包股数", ShadowToast.getTextOfLatestToast());
        shares.setText(".");
        // A lone "." is read as zero shares, 0.00.
        assertEquals("= 0.00 元", text(tixian, R.id.tv_tixian_money));
        ok.performClick();
        assertEquals("提现不能小于1元", ShadowToast.getTextOfLatestToast());
        shares.setText("1");
        ok.performClick();
        // One share is worth only 0.98, which is below the 1-unit minimum.
        assertEquals("提现不能小于1元", ShadowToast.getTextOfLatestToast());
        shares.setText("102.05");
        ok.performClick();
        // 102.05 is one hundredth more than the 102.04 held.
        assertEquals("提现余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tixian).getNextStartedActivity());

        tixian.findViewById(R.id.tv_tixian_all).performClick();
        // The all button fills in every share: 102.04 * 0.98 = 99.9992, shown as 100.00.
        assertEquals("= 100.00 元", text(tixian, R.id.tv_tixian_money));
        ok.performClick();
        assertEquals("102.04", nextStarted(tixian).getStringExtra("gushu"));
    }

    @Test
    public void serverRefusesAWithdrawalWithoutAccountOrAboveTheBalance() throws Exception {
        User user = login();
        // The account screen is opened directly with the extras the choice screen would pass, so
        // the server's own checks can be tested alone.
        Intent toAccount = new Intent().putExtra("istype", 2).putExtra("gushu", "50").putExtra("gujiazhi", "49.00");
        TixianAccountActivity account = launch(TixianAccountActivity.class, toAccount);
        account.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "请填写提现账号和姓名".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) account.findViewById(R.id.et_account)).setText("pay@example.com");
        ((EditText) account.findViewById(R.id.et_name)).setText("张三");
        // Lowering the balance from 100.00 to 40.00 leaves less than the 49.00 asked. The refusal
        // must keep the balance, add no kind-5 record, start nothing and keep the screen open.
        server.store().addBalance(user, new BigDecimal("-60.00"));
        account.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(account).getNextStartedActivity());
        assertEquals("40.00", user.balanceText());
        assertTrue(server.store().records(user.uid, 5).isEmpty());
        assertFalse(account.isFinishing());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Row 0 once the list holds the given number of rows. */
    private static View firstRow(RecordsActivity screen, int rows) {
        // getView with a null convertView builds a fresh row from the adapter's data, so the row
        // can be read without it being laid out on screen.
        ListView list = (ListView) screen.findViewById(R.id.lv_records);
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list.getAdapter().getView(0, null, list);
    }

    private static void returnResult(Activity screen, Intent started) {
        shadowOf(screen).receiveResult(started, 1, null);
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    /** Scrolls the list to its end and pulls up. */
    private static void loadMore(RecordsActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_records);
        // Selecting the last item brings the list to its end, so the upward drag (negative
        // distance) counts as a load-more pull and not a scroll.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle(0);
        drag(screen.findViewById(R.id.refreshLayout), -400);
    }


    /**
     * Moves main-looper time forward by the given amount and runs every task that falls due;
     * idle(0) runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
