/*
 * Robolectric tests that drive the red-packet screens against the test server's store. Each test
 * builds or looks up a Packet there and turns it into a HongbaoBean with bean(). It then launches
 * the dialogs or the packet page with intents, taps their views, and checks texts, started
 * intents, toasts and the store's state afterwards. A second login() call comes before a packet is
 * opened, so the opener is not the sender. Replies arrive asynchronously, so the tests poll with
 * waitFor and move time forward with idle(), which advances the main looper's clock.
 */
package com.belbenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belbenor.activity.DialogPwdActivity;
import com.belbenor.activity.HongbaoDialogActivity;
import com.belbenor.activity.HongbaoInfoActivity;
import com.belbenor.activity.ImagesActivity;
import com.belbenor.activity.QianbaoActivity;
import com.belbenor.activity.ReceiverListActivity;
import com.belbenor.activity.RuleActivity;
import com.belbenor.activity.WebViewActivity;
import com.belbenor.activity.ZhuFuDialogActivity;
import com.belbenor.bean.HongbaoBean;
import com.belbenor.bean.HongbaoInfoBean;
import com.belbenor.bean.HongbaoPinglunBean;
import com.belbenor.view.BombView;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import hongbao.server.Packet;
import hongbao.server.User;
import hongbao.server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening packets (plain, password, blessing), the packet's page, comments, likes, images, receivers. */
public class HongbaoTest extends AppTestCase {

    @Test
    public void seededPacketOpensThroughItsDialogIntoTheWalletOnce() {
        User user = login();
        // HB0001 is read from the store rather than built by packet(), so its name and action
        // texts are those of a system packet.
        Packet seed = server.store().packet("HB0001");
        HongbaoDialogActivity dialog = launch(HongbaoDialogActivity.class, new Intent().putExtra("hongbaobean", bean(seed)));
        assertEquals("系统红包", text(dialog, R.id.tv_hongbao_name));
        assertEquals("给你发了一个广告红包", text(dialog, R.id.tv_hongbao_action));

        // Tapping the open button makes the dialog start the packet page with fromtype 101 and the
        // timer flag set, finish, and broadcast "mark" with flag 0.
        dialog.findViewById(R.id.iv_hongbao_kai).performClick();
        Intent toInfo = nextStarted(dialog);
        assertEquals(HongbaoInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        assertEquals("HB0001", toInfo.getStringExtra("payment_no"));
        assertEquals("101", toInfo.getStringExtra("fromtype"));
        assertTrue(toInfo.getBooleanExtra("isJishi", false));
        assertTrue(dialog.isFinishing());
        // Only the newest broadcast is checked, since earlier ones may already be queued on the
        // application.
        Intent mark = last(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
        assertEquals("mark", mark.getAction());
        assertEquals(0, mark.getIntExtra("flag", -1));

        // The share is read back from the packet's receiver entry. The balance must be 100.00 plus
        // it: a share of 0.37, for example, gives "100.37".
        BigDecimal share = seed.receiver(user.uid).money;
        assertTrue(share.signum() > 0);
        assertEquals(new BigDecimal("100.00").add(share).toPlainString(), user.balanceText());
        // The first record returned for this user is expected to be the new credit, written with a
        // leading "+".
        assertEquals("+" + share.toPlainString(), server.store().records(user.uid, 1).get(0).money);

        // The same user opens the packet again. The toast appears, the dialog stays open and the
        // balance is unchanged, so the share is not paid twice.
        HongbaoDialogActivity again = open(bean(seed));
        waitFor(() -> "你已经领过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(new BigDecimal("100.00").add(share).toPlainString(), user.balanceText());
    }

    @Test
    public void passwordPacketOpensOnlyWithItsPasswordAndHasRules() {
        // The password fields are set on the stored Packet itself, so the bean built afterwards
        // carries them. The window closes 60 seconds from now.
        Packet p = packet(login(), "1", "3.00", 3);
        p.ispwd = "1";
        p.pwd = "123456";
        p.atimestamp = System.currentTimeMillis() + 60000;
        login();
        DialogPwdActivity dialog = launch(DialogPwdActivity.class, new Intent().putExtra("hongbaobean", bean(p)));
        assertEquals("给你发了一个广播红包", text(dialog, R.id.tv_hongbao_action_pwd));
        // The time-left label starts out invisible. After one second of looper time it reads
        // 00:5x, because the 60-second window has started to count down.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_timeLeft_pwd).getVisibility());
        idle(1000);
        assertTrue(text(dialog, R.id.tv_timeLeft_pwd), text(dialog, R.id.tv_timeLeft_pwd).matches("剩余时间 00:5\\d"));

        ((EditText) dialog.findViewById(R.id.view_pwd)).setText("111111");
        waitFor(() -> "口令错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isFinishing());
        assertTrue(p.receivers.isEmpty());
        ((EditText) dialog.findViewById(R.id.view_pwd)).setText("123456");
        // The right password starts the packet page for this payment_no, closes the dialog and
        // adds exactly one receiver.
        assertEquals(p.payment_no, nextStarted(dialog).getStringExtra("payment_no"));
        assertTrue(dialog.isFinishing());
        assertEquals(1, p.receivers.size());

        // The tip icon starts the rules screen with state 2. That screen lists three rules, and
        // the second row is numbered "2." and covers what happens once the password window ends.
        dialog.findViewById(R.id.iv_pwd_tip).performClick();
        Intent toRule = nextStarted(dialog);
        assertEquals(2, toRule.getIntExtra("state", 0));
        RuleActivity rules = launch(RuleActivity.class, toRule);
        ListView list = (ListView) rules.findViewById(R.id.lv_rule);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2.", text(row, R.id.tv_rule_no));
        assertTrue(text(row, R.id.tv_rule_content).startsWith("口令有效期结束后"));
    }

    @Test
    public void passwordWindowRunsOutAndThePacketOpensToAll() throws Exception {
        // The window is only 1.5 seconds long. It is compared with the wall clock, so the test
        // really sleeps past it and then idles the looper to let the countdown notice.
        Packet p = packet(login(), "1", "1.00", 2);
        p.ispwd = "1";
        p.pwd = "123456";
        p.atimestamp = System.currentTimeMillis() + 1500;
        User user = login();
        DialogPwdActivity dialog = launch(DialogPwdActivity.class, new Intent().putExtra("hongbaobean", bean(p)));
        Thread.sleep(1600);
        idle(1000);
        assertTrue(dialog.isFinishing());
        // On expiry the dialog returns RESULT_OK with a bean whose ispwd is "0". A fresh bean from
        // the server also reports "0", so the packet is now open to everyone.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        HongbaoBean back = (HongbaoBean) shadowOf(dialog).getResultIntent().getSerializableExtra("hongbaobean");
        assertEquals("0", back.ispwd);
        assertEquals("0", bean(p).ispwd);

        // The caller then opens it in the plain dialog, which sends no password
        HongbaoDialogActivity plain = open(back);
        assertEquals(p.payment_no, nextStarted(plain).getStringExtra("payment_no"));
        assertTrue(p.receiver(user.uid) != null);
    }

    @Test
    public void blessingPacketReturnsToTheCallerAndShowsItsDetailsWithABurst() {
        // The blessing packet (type "2") is first opened by its sender, before any other login,
        // which gives it one receiver.
        Packet p = packet(login(), "2", "2.00", 5);
        open(bean(p));
        waitFor(() -> p.receivers.size() == 1);
        User user = login();
        // A second user opens it. The dialog finishes with RESULT_OK and starts nothing; instead
        // it returns the packet details in the result intent.
        HongbaoDialogActivity dialog = open(bean(p));
        waitFor(dialog::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertNull(shadowOf(dialog).getNextStartedActivity());
        HongbaoInfoBean got = (HongbaoInfoBean) shadowOf(dialog).getResultIntent().getSerializableExtra("hongbaoInfoBean");

        // The blessing dialog is fed that returned bean, and the test waits until its preview text
        // is filled in before checking it.
        ZhuFuDialogActivity zhufu = launch(ZhuFuDialogActivity.class, new Intent().putExtra("hongbaoinfobean", got));
        waitFor(() -> !text(zhufu, R.id.tv_zhufu_yulan).isEmpty());
        assertEquals("收到 " + p.nickname + " 的祝福红包", text(zhufu, R.id.tv_zhufu_yulan));
        assertEquals(p.receiver(user.uid).money.toPlainString() + "元", text(zhufu, R.id.tv_zongjine_yulan));
        assertEquals("恭喜发财", text(zhufu, R.id.tv_tip_yulan));
        // The packet now has two receivers, so the count reads "2祝福", the second head slot is
        // shown and the third is hidden.
        assertEquals("2祝福", text(zhufu, R.id.tv_lingquren_num));
        ViewGroup heads = (ViewGroup) zhufu.findViewById(R.id.llt_lingquren_images);
        assertEquals(View.VISIBLE, heads.getChildAt(1).getVisibility());
        assertEquals(View.GONE, heads.getChildAt(2).getVisibility());
        BombView bomb = (BombView) zhufu.findViewById(R.id.bombView);
        assertEquals(View.VISIBLE, bomb.getVisibility());
        // The looper is idled for 600 ms so the burst animation can run before the close button is
        // tapped.
        idle(600);
        zhufu.findViewById(R.id.btn_close).performClick();
        assertTrue(zhufu.isFinishing());
    }

    @Test
    public void packetPageShowsDetailsWaitsFiveSecondsAndLinksOut() throws Exception {
        // packet() already adds one image, so adding another leaves two, which is the grid count
        // checked later. The link is stored without a scheme.
        Packet p = packet(login(), "1", "5.00", 5);
        p.likeurl = "www.example.com/shop";
        p.imgurl.add("upload/head.png");
        User user = login();
        // The receiver opens the packet before the page is launched, so the page has a share to
        // show.
        open(bean(p));
        HongbaoInfoActivity page = launch(HongbaoInfoActivity.class, new Intent().putExtra("payment_no", p.payment_no)
                .putExtra("fromtype", "100").putExtra("isJishi", true));
        waitFor(() -> !text(page, R.id.tv_hongbao_name).isEmpty());
        BigDecimal share = p.receiver(user.uid).money;
        assertEquals(p.nickname + "的红包", text(page, R.id.tv_hongbao_name));
        assertEquals(share.toPlainString(), text(page, R.id.tv_hongbao_money));
        // The shares line is built from WalletApi.shares for the same amount, followed by the
        // "红包股" suffix.
        assertEquals("+" + WalletApi.shares(server, share) + "红包股", text(page, R.id.tv_hongbao_gu));
        assertEquals("一公里", text(page, R.id.tv_hongbao_fanwei));
        assertEquals("恭喜发财", text(page, R.id.tv_tell_content));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlt_hongbao_info_guangbo).getVisibility());
        assertEquals(2, ((GridView) page.findViewById(R.id.gv_guangbo_images)).getAdapter().getCount());
        assertEquals("广告链接: www.example.com/shop", text(page, R.id.tv_ad_link));

        // With isJishi set, the timer starts at "5" and the back button's container is hidden. A
        // back press only shows a toast and leaves the page open.
        assertEquals("5", text(page, R.id.tv_jishiqi));
        assertEquals(View.GONE, ((View) page.findViewById(R.id.iv_back).getParent()).getVisibility());
        page.onBackPressed();
        assertEquals("请观看片刻", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // A pull-to-refresh starts the count again, one second at a time
        drag(page.findViewById(R.id.refreshLayout), 400);
        drainRequests();
        idle(1000);
        assertEquals("4", text(page, R.id.tv_jishiqi));
        idle(4000);
        assertEquals(View.GONE, page.findViewById(R.id.tv_jishiqi).getVisibility());
        assertEquals(View.VISIBLE, ((View) page.findViewById(R.id.iv_back).getParent()).getVisibility());

        page.findViewById(R.id.tv_ad_link).performClick();
        WebViewActivity web = launch(WebViewActivity.class, nextStarted(page));
        assertEquals("http://www.example.com/shop", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.tv_qianbao).performClick();
        assertEquals(QianbaoActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void systemPacketPageShowsTheServersAdAndItsLink() {
        // HB0002 with fromtype 101 shows the server's ad container instead of the broadcast
        // section. Tapping the ad starts an intent whose url extra is the ad link.
        login();
        HongbaoInfoActivity page = launch(HongbaoInfoActivity.class, new Intent().putExtra("payment_no", "HB0002")
                .putExtra("fromtype", "101").putExtra("isJishi", true));
        waitFor(() -> !text(page, R.id.tv_guanggao).isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llt_guanggao_container_new).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rlt_hongbao_info_guangbo).getVisibility());
        assertEquals("红包广告位招商中，点击了解详情", text(page, R.id.tv_guanggao));
        assertEquals("5", text(page, R.id.tv_jishiqi));
        page.findViewById(R.id.llt_guanggao_container_new).performClick();
        assertEquals("https://www.example.com/ad", nextStarted(page).getStringExtra("url"));
        // No receiver list for a system packet
        page.findViewById(R.id.llt_lingquren_images).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void commentsArePagedAndAPostedOneAppearsFirst() {
        // Seven comments are seeded. The page counts 7 but shows a first page of 5, newest first.
        // The createtime set in comments() gives the "3分钟前" label.
        Packet p = packet(login(), "1", "1.00", 1);
        comments(p, 7);
        User user = login();
        HongbaoInfoActivity page = launch(HongbaoInfoActivity.class, new Intent().putExtra("payment_no", p.payment_no)
                .putExtra("fromtype", "100"));
        ListView list = (ListView) page.findViewById(R.id.lv_pinglun_content);
        waitFor(() -> list.getAdapter() != null && !text(page, R.id.tv_liuyan_num).isEmpty());
        assertEquals("7", text(page, R.id.tv_liuyan_num));
        assertEquals(5, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("留言7", text(row, R.id.tv_pinglun_content_liuyan));
        assertEquals("3分钟前", text(row, R.id.tv_pinglun_content_time));

        // The first pull-up adds the last two comments (5 + 2 = 7). The second finds nothing more
        // and shows the end marker.
        loadMore(page);
        waitFor(() -> list.getAdapter().getCount() == 7);
        loadMore(page);
        waitFor(() -> page.findViewById(R.id.tv_pinglun_content_nomore).getVisibility() == View.VISIBLE);

        EditText input = (EditText) page.findViewById(R.id.et_fabu);
        input.requestFocus();
        // The send button only becomes visible while the input has focus. An empty input gets a
        // toast instead of a post.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_fabu).getVisibility());
        page.findViewById(R.id.tv_fabu).performClick();
        waitFor(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        input.setText("抢到了");
        page.findViewById(R.id.tv_fabu).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "抢到了".equals(((HongbaoPinglunBean) list.getAdapter().getItem(0)).des));
        // After a post the list reloads its first page, so it is back to 5 rows with the new
        // comment on top and the end marker hidden. The store holds the comment at index 7, under
        // this user's uid, and the input is cleared.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_pinglun_content_nomore).getVisibility());
        assertEquals(user.uid, p.comments.get(7).uid);
        assertEquals("", input.getText().toString());
    }

    @Test
    public void pageOpenedWhileTheServerFailsLoadsLaterCommentsAndThenItselfOnAPull() throws Exception {
        Packet p = packet(login(), "1", "1.00", 1);
        comments(p, 7);
        login();
        HongbaoInfoActivity page;
        // The page is launched and used inside the block opened by answering(500, ""), which the
        // test name ties to a failing server. Its detail, comment and like loads come during that
        // time.
        try (AutoCloseable down = answering(500, "")) {
            page = launch(HongbaoInfoActivity.class, new Intent().putExtra("payment_no", p.payment_no)
                    .putExtra("fromtype", "100"));
            // Its bottom bar and receivers need no detail
            EditText input = (EditText) page.findViewById(R.id.et_fabu);
            input.requestFocus();
            input.setText("先到");
            page.findViewById(R.id.tv_fabu).performClick();
            page.findViewById(R.id.tv_chaozan).performClick();
            page.findViewById(R.id.llt_lingquren_images).performClick();
        }
        // The receivers tap made during the failure still started the receiver list for this
        // packet.
        assertEquals(p.payment_no, nextStarted(page).getStringExtra("payment_no"));
        ListView list = (ListView) page.findViewById(R.id.lv_pinglun_content);
        // The first comment page never loaded, so a pull-up fetches the next page, which holds
        // only the last two of the seven comments.
        loadMore(page);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ((ViewGroup) page.findViewById(R.id.refreshLayout)).getChildAt(0).scrollTo(0, 0);
        drag(page.findViewById(R.id.refreshLayout), 400);
        waitFor(() -> "7".equals(text(page, R.id.tv_liuyan_num)));
        waitFor(() -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void likeAndUnlikeThePacket() {
        Packet p = packet(login(), "1", "1.00", 1);
        User user = login();
        HongbaoInfoActivity page = launch(HongbaoInfoActivity.class, new Intent().putExtra("payment_no", p.payment_no)
                .putExtra("fromtype", "100"));
        TextView zan = (TextView) page.findViewById(R.id.tv_chaozan);
        // The like button's tag holds "0" or "1" for the user's current like state. Each tap flips
        // it and the server's likes set together.
        waitFor(() -> "0".equals(zan.getTag()));
        zan.performClick();
        waitFor(() -> "1".equals(zan.getTag()));
        assertTrue(p.likes.contains(user.uid));
        zan.performClick();
        waitFor(() -> "0".equals(zan.getTag()));
        assertFalse(p.likes.contains(user.uid));

        // Pulling down reloads the page with the server's count
        p.likes.add("10001");
        drag(page.findViewById(R.id.refreshLayout), 400);
        waitFor(() -> "1".equals(text(page, R.id.tv_tell_zan)));
    }

    @Test
    public void imagesOpenFullScreenAtTheTappedOne() {
        Packet p = packet(login(), "1", "1.00", 1);
        p.imgurl.add("upload/head.png");
        login();
        HongbaoInfoActivity page = launch(HongbaoInfoActivity.class, new Intent().putExtra("payment_no", p.payment_no)
                .putExtra("fromtype", "100"));
        GridView grid = (GridView) page.findViewById(R.id.gv_guangbo_images);
        waitFor(() -> grid.getAdapter() != null);
        // Clicking grid position 1 opens the image viewer on two pages, with position 1 already
        // selected.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ImagesActivity images = launch(ImagesActivity.class, nextStarted(page));
        ViewPager pager = (ViewPager) images.findViewById(R.id.vp_images);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void receiversArePagedAndTheSenderSeesHowFarItGot() throws Exception {
        User sender = login();
        // Twelve users each open the 20-share, 12.00 packet. Hawk is then set back to the sender's
        // uid and token, so the page is viewed as the sender.
        Packet p = packet(sender, "1", "12.00", 20);
        for (int i = 1; i <= 12; i++) {
            login();
            open(bean(p));
        }
        waitFor(() -> p.receivers.size() == 12);
        Hawk.put("uid", sender.uid);
        Hawk.put("token", sender.token);
        HongbaoInfoActivity page = launch(HongbaoInfoActivity.class, new Intent().putExtra("payment_no", p.payment_no)
                .putExtra("fromtype", "100"));
        waitFor(() -> !text(page, R.id.tv_hongbao_name).isEmpty());
        ViewGroup heads = (ViewGroup) page.findViewById(R.id.llt_lingquren_images);
        // With 12 receivers, the fifth head slot is shown.
        assertEquals(View.VISIBLE, heads.getChildAt(4).getVisibility());
        heads.performClick();
        Intent toReceivers = nextStarted(page);
        ReceiverListActivity receivers = launch(ReceiverListActivity.class, toReceivers);
        ListView list = (ListView) receivers.findViewById(R.id.lv_receiver);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("12人领取", text(receivers, R.id.topbar_tv_title));
        // The list shows a first page of 10. Its tip gives 12 of 20 shares taken and the sum of
        // the shares against 12.00. The newest receiver, at index 11 in the store, is the first
        // row.
        assertEquals(10, list.getAdapter().getCount());
        BigDecimal total = BigDecimal.ZERO;
        for (Packet.Receiver r : p.receivers) {
            total = total.add(r.money);
        }
        assertEquals("已领取12/20个，共" + total.toPlainString() + "/12.00元", text(receivers, R.id.tv_receiver_tip));
        Packet.Receiver newest = p.receivers.get(11);
        assertEquals(newest.money.toPlainString() + "元", text(list.getAdapter().getView(0, null, list), R.id.tv_receiver_price));

        // Selecting row 9 brings the list's end into view, so the upward drag pages in the last
        // two receivers (10 + 2 = 12).
        list.setSelection(9);
        idle(0);
        drag(receivers.findViewById(R.id.refreshLayout), -400);
        waitFor(() -> list.getAdapter().getCount() == 12);

        // Opened while the server fails, the list still shows the next page on a pull
        ReceiverListActivity failed;
        // The list is launched again inside answering(500, ""), so its first load fails. A pull-up
        // still fetches the second page of two rows.
        try (AutoCloseable down = answering(500, "")) {
            failed = launch(ReceiverListActivity.class, toReceivers);
        }
        ListView rows = (ListView) failed.findViewById(R.id.lv_receiver);
        drag(failed.findViewById(R.id.refreshLayout), -400);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    }

    @Test
    public void sharesAddUpToTheAmountAndAnEmptyPacketIsRefused() {
        // Four users each take one share of 0.10. Each loop waits for the receiver count to grow
        // before the next login, so the opens happen one after another.
        Packet p = packet(login(), "1", "0.10", 4);
        for (int i = 0; i < 4; i++) {
            login();
            open(bean(p));
            int opened = i + 1;
            waitFor(() -> p.receivers.size() == opened);
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Packet.Receiver r : p.receivers) {
            // Every share is at least 0.01 and together they add up to exactly 0.10, for example
            // 0.03 + 0.02 + 0.04 + 0.01, leaving 0.00.
            assertTrue(r.money.compareTo(new BigDecimal("0.01")) >= 0);
            total = total.add(r.money);
        }
        assertEquals("0.10", total.toPlainString());
        assertEquals("0.00", p.leftMoney.toPlainString());

        User late = login();
        // A fifth user is refused with a toast. The dialog stays open and the balance stays at
        // 100.00.
        HongbaoDialogActivity dialog = open(bean(p));
        waitFor(() -> "红包已被领完".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isFinishing());
        assertEquals("100.00", late.balanceText());

        // An unpaid order is not a packet yet: the screen closes
        Packet unpaid = packet(login(), "1", "1.00", 1);
        // The packet is marked unpaid after it was stored, so the dialog closes with the "红包不存在"
        // toast.
        unpaid.paid = false;
        HongbaoDialogActivity closed = open(bean(unpaid));
        waitFor(closed::isFinishing);
        assertEquals("红包不存在", ShadowToast.getTextOfLatestToast());
    }

    /** A broadcast ("1") or blessing ("2") packet of the sender, paid, with one image; seen on no map. */
    private static Packet packet(User sender, String istype, String amount, int count) {
        Packet p = new Packet();
        // Each packet gets a fresh number from Packet.newNo, so packets made in one test don't
        // collide.
        p.payment_no = Packet.newNo();
        p.uid = sender.uid;
        p.nickname = sender.nickname;
        p.headimgurl = sender.headimgurl;
        p.fromtype = "100";
        p.istype = istype;
        p.remark = "恭喜发财";
        p.imgurl.add("upload/head.png");
        // money() is given the total and the share count. The tests later read leftMoney and each
        // receiver's money back from the packet.
        p.money(new BigDecimal(amount), count);
        p.state = "1";
        // The list is added to while the store's own monitor is held, in step with any other code
        // that locks the store.
        synchronized (server.store()) {
            server.store().packets().add(p);
        }
        return p;
    }

    /** Comments 1 to n on the packet, three minutes old. */
    private static void comments(Packet p, int n) {
        // Comment i gets the id i and the text "留言i", so a test can tell which comment comes
        // first. All of them are posted under the sender's uid.
        for (int i = 1; i <= n; i++) {
            Packet.Comment c = new Packet.Comment();
            c.id = String.valueOf(i);
            c.uid = p.uid;
            c.nickname = "路人" + i;
            c.headimgurl = "upload/head.png";
            c.des = "留言" + i;
            c.createtime = System.currentTimeMillis() - 3 * 60000;
            p.comments.add(c);
        }
    }

    /** The map's entry for the packet, as the home screen hands it to the dialogs. */
    private static HongbaoBean bean(Packet p) {
        // The server's JSON form of the packet is parsed into a HongbaoBean. Each call reflects
        // the packet's current fields, which is how the expired-password test sees ispwd change to
        // "0".
        return JSON.parseObject(p.bean(server, "").toJSONString(), HongbaoBean.class);
    }

    /** The plain dialog for the packet, with "open" tapped. */
    private static HongbaoDialogActivity open(HongbaoBean bean) {
        // The dialog is returned after the tap, so callers can check its toast, result or
        // finishing state.
        HongbaoDialogActivity dialog = launch(HongbaoDialogActivity.class, new Intent().putExtra("hongbaobean", bean));
        dialog.findViewById(R.id.iv_hongbao_kai).performClick();
        return dialog;
    }

    /** Scrolls the page to its end and pulls up. */
    private static void loadMore(HongbaoInfoActivity page) {
        // The refresh layout's first child must be a ScrollView with one child, or the casts fail.
        // Short idles let layout settle before and after scrolling to the bottom, and the negative
        // drag is a pull-up.
        View refresh = page.findViewById(R.id.refreshLayout);
        idle(100);
        ScrollView scroll = (ScrollView) ((ViewGroup) refresh).getChildAt(0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        idle(100);
        drag(refresh, -400);
    }

    private static <T> T last(List<T> list) {
        // An empty list throws, because index -1 is requested.
        return list.get(list.size() - 1);
    }

    private static String text(Activity screen, int id) {
        // The id must name a TextView on the screen, or the cast or the lookup fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        // Lets the tests read rows built by an adapter's getView, where no Activity holds the
        // views.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }


    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs the tasks that fall due. idle(0) runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
