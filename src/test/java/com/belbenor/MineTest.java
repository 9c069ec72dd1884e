/*
 * Drives the me screen and the screens it leads to against a test server, checking what each
 * screen shows and which intent each tap starts. Each test logs in first, launches its screens
 * with launch, and polls with waitFor, because the lists, titles and images fill in only after
 * asynchronous loads and fades. Seed data goes straight into the server's store through invited
 * and packet, which take the store's lock while they change the seeded records. Views are read
 * with text and shows; shows draws an image view to a bitmap and compares its centre pixel with a
 * colour.
 */
package com.belbenor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belbenor.activity.FankuiActivity;
import com.belbenor.activity.HongbaoInfoActivity;
import com.belbenor.activity.InvitationActivity;
import com.belbenor.activity.InvitationDetailActivity;
import com.belbenor.activity.LoginActivity;
import com.belbenor.activity.MessageActivity;
import com.belbenor.activity.MineActivity;
import com.belbenor.activity.MyCityActivity;
import com.belbenor.activity.MyHongbaoActivity;
import com.belbenor.activity.WebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

import hongbao.server.Packet;
import hongbao.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me screen and its menu, logout, the notice, invitations, my red packets, feedback. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends AppTestCase {

    /**
     * The title, the name and the "ID:  " line (two spaces before the uid) come from the logged-in
     * user. The menu holds eight rows from the server. Row 1 is read as a laid-out child, so the
     * test first waits for at least two children. Row 7, the service-hours text row with item_1
     * hidden, is built through getView instead.
     */
    @Test
    public void meScreenShowsAvatarNameAndTheServersMenu() {
        User me = login();
        MineActivity screen = launch(MineActivity.class, null);
        assertEquals("我", text(screen.findViewById(R.id.topbar), R.id.topbar_tv_title));
        assertEquals(me.nickname, text(screen.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("ID:  " + me.uid, text(screen.getWindow().getDecorView(), R.id.tv_id));
        // Each call to shows advances the main looper by up to 500 ms, so every retry of waitFor
        // also moves the avatar's fade forward.
        waitFor(() -> shows(screen.findViewById(R.id.iv_header), 0xE04B3A));

        ListView menu = screen.findViewById(R.id.lv_mine);
        waitFor(() -> menu.getAdapter() != null);
        assertEquals(8, menu.getAdapter().getCount());
        waitFor(() -> menu.getChildCount() > 1);
        View row = menu.getChildAt(1);
        assertEquals("我的红包", text(row, R.id.tv_mine));
        waitFor(() -> shows(row.findViewById(R.id.iv_mine), 0xF4511E));
        View hours = menu.getAdapter().getView(7, null, menu);
        assertEquals(View.GONE, hours.findViewById(R.id.item_1).getVisibility());
        assertEquals("客服时间：工作日 9:00-18:00", text(hours, R.id.item_2));
    }

    /**
     * Rows 0 to 6 each start one intent: a web page with a url extra, four app screens, a QQ deep
     * link and a dial intent. click pops the next started intent, so each assertion sees only the
     * intent from its own tap, and null when the row starts nothing.
     */
    @Test
    public void menuRowsDoWhatTheirBtntypeAndBtnidSay() {
        login();
        MineActivity screen = launch(MineActivity.class, null);
        ListView menu = screen.findViewById(R.id.lv_mine);
        waitFor(() -> menu.getAdapter() != null);

        Intent web = click(screen, menu, 0);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/", web.getStringExtra("url"));
        assertEquals(MyHongbaoActivity.class.getName(), click(screen, menu, 1).getComponent().getClassName());
        assertEquals(InvitationActivity.class.getName(), click(screen, menu, 2).getComponent().getClassName());
        assertEquals(MyCityActivity.class.getName(), click(screen, menu, 3).getComponent().getClassName());
        Intent fankui = click(screen, menu, 4);
        assertEquals(FankuiActivity.class.getName(), fankui.getComponent().getClassName());
        // The feedback row passes an imageUrl that has to point under the test server's upload/
        // path.
        assertTrue(fankui.getStringExtra("imageUrl").startsWith(server.baseUrl() + "upload/"));
        Intent qq = click(screen, menu, 5);
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        // The QQ link carries its target URL percent-encoded, so the key parameter at its end
        // appears escaped.
        assertTrue(qq.getDataString().endsWith("%26k%3Dhongbaoqun"));
        Intent dial = click(screen, menu, 6);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // the plain text row has no btntype: nothing opens
        menu.performItemClick(null, 7, 7);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Cancelling the confirm dialog leaves the stored uid and the screen as they were. Confirming
     * removes uid, token and userinfo from Hawk. It finishes every open screen, including the
     * MessageActivity launched earlier, and starts LoginActivity.
     */
    @Test
    public void logoutAsksThenClearsTheLoginClosesEveryScreenAndOpensLogin() {
        login();
        MessageActivity other = launch(MessageActivity.class, null);
        MineActivity screen = launch(MineActivity.class, null);

        screen.findViewById(R.id.btn_logout).performClick();
        AlertDialog ask = confirmDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the click posted, so Hawk and the finishing state are checked only
        // after it has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Hawk.contains("uid"));
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.btn_logout).performClick();
        confirmDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Hawk.contains("uid"));
        assertFalse(Hawk.contains("token"));
        assertFalse(Hawk.contains("userinfo"));
        assertTrue(other.isFinishing());
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    /**
     * The notice is the first entry under key "7" of the server's systemList. Its remak text fills
     * tv_tip unchanged and spans three lines.
     */
    @Test
    public void noticeShowsTheServersTitleAndLines() {
        login();
        MessageActivity screen = launch(MessageActivity.class, null);
        JSONObject notice = server.data().getJSONObject("systemList").getJSONArray("7").getJSONObject(0);
        // The title is set only once the server answers, so it is polled rather than read once.
        waitFor(() -> text(screen.findViewById(R.id.topbar), R.id.topbar_tv_title).equals(notice.getString("title")));
        String tip = text(screen.getWindow().getDecorView(), R.id.tv_tip);
        assertEquals(notice.getString("remak"), tip);
        assertEquals(3, tip.split("\n").length);
    }

    /**
     * Me invites 11 users directly. The first of them invites one user, and that user invites one
     * more. This gives 11 at level one, 1 at level two and 1 at level three, so tv_runshu shows 13
     * in total.
     */
    @Test
    public void invitationsCountThreeLevelsAndPageTheFriends() throws Exception {
        User me = login();
        User first = null;
        // Only the first friend is kept, as the start of the deeper two-step chain.
        for (int i = 0; i < 11; i++) {
            User friend = invited(me);
            first = first == null ? friend : first;
        }
        invited(invited(first));
        InvitationActivity screen = launch(InvitationActivity.class, null);
        View root = screen.getWindow().getDecorView();
        waitFor(() -> "11人".equals(text(root, R.id.tv_one)));
        assertEquals("1人", text(root, R.id.tv_two));
        assertEquals("1人", text(root, R.id.tv_three));
        assertEquals("13", text(root, R.id.tv_runshu));
        assertEquals("117", text(root, R.id.tv_gushu));

        // Tapping the level-one row starts the detail screen with level 1. nextStarted only
        // records that start, so the detail screen is launched by hand from the same intent.
        screen.findViewById(R.id.rlt_one).performClick();
        Intent level1 = nextStarted(screen);
        assertEquals(1, level1.getIntExtra("level", 0));
        InvitationDetailActivity detail = launch(InvitationDetailActivity.class, level1);
        assertEquals("一级好友", text(detail.findViewById(R.id.topbar), R.id.topbar_tv_title));
        ListView list = detail.findViewById(R.id.lv_invitation_detail);
        // The detail list loads ten friends per page, so the 11 level-one friends show as 10 rows
        // at first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(first.nickname, text(row, R.id.tv_name));
        assertEquals("+10股", text(row, R.id.tv_gushu));
        // A page that failed is asked for again on the next pull
        try (AutoCloseable down = answering(500, "")) {
            // The pull is made while the server gives the failing answer. The handle closes before
            // the next pull, which then reaches the server normally.
            loadMore(detail.findViewById(R.id.refreshLayout), list);
        }
        loadMore(detail.findViewById(R.id.refreshLayout), list);
        waitFor(() -> list.getAdapter().getCount() == 11);
        // With the 11th friend already loaded, a third pull finds nothing more. tv_nomore appears
        // and the count stays at 11.
        loadMore(detail.findViewById(R.id.refreshLayout), list);
        waitFor(() -> detail.findViewById(R.id.tv_nomore).getVisibility() == View.VISIBLE);
        assertEquals(11, list.getAdapter().getCount());
    }

    /**
     * A user with no invitations sees 0人 and a total of 0. The level-two detail shows tv_no and
     * hides the list after its first, empty load.
     */
    @Test
    public void aNewUserHasInvitedNoOne() {
        User me = login();
        InvitationActivity screen = launch(InvitationActivity.class, null);
        waitFor(() -> "0人".equals(text(screen.getWindow().getDecorView(), R.id.tv_one)));
        assertEquals("0", text(screen.getWindow().getDecorView(), R.id.tv_runshu));
        screen.findViewById(R.id.rlt_two).performClick();
        InvitationDetailActivity detail = launch(InvitationDetailActivity.class, nextStarted(screen));
        waitFor(() -> detail.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
        ListView list = detail.findViewById(R.id.lv_invitation_detail);
        assertEquals(View.GONE, list.getVisibility());

        // Friends who come later show on a pull beyond the first page
        User friend = invited(me);
        // Me's one friend invites 11 users, all at level two. With ten per page, the second page
        // of these 11 holds a single user, which matches the one row expected after the pull.
        for (int i = 0; i < 11; i++) {
            invited(friend);
        }
        drag(detail.findViewById(R.id.refreshLayout), -400);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /**
     * Two packets are seeded. One is mine (fromtype 100, istype 1) and was opened by someone else.
     * The other is from user 10003 (fromtype 108, istype 2, with a picture) and was opened by me.
     */
    @Test
    public void myRedPacketsListReceivedAndSentInTheirTabsAndOpenTheirPages() {
        User me = login();
        Packet sent = packet(me, "100", "1", someone());
        Packet opened = packet(server.store().byUid("10003"), "108", "2", me);
        for (int i = 0; i < 2; i++) {
            // Each launch of the info page counts as one view of my packet. The wait makes sure
            // each page has loaded before the next launch, so the sent row later shows 2 views.
            Intent view = new Intent().putExtra("payment_no", sent.payment_no).putExtra("fromtype", "100");
            HongbaoInfoActivity seen = launch(HongbaoInfoActivity.class, view);
            waitFor(() -> sent.remark.equals(text(seen.getWindow().getDecorView(), R.id.tv_tell_content)));
        }
        MyHongbaoActivity screen = launch(MyHongbaoActivity.class, null);
        ViewGroup tabs = screen.findViewById(R.id.indicator_myhongbao);
        assertEquals("收到的红包", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("我发的红包", ((TextView) tabs.getChildAt(1)).getText().toString());

        View received = page(screen, 0);
        ListView list = received.findViewById(R.id.lv_hongbao_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("5.00", text(received, R.id.tv_top_left_num));
        assertEquals(me.balanceText(), text(received, R.id.tv_top_right_num));
        View row = list.getAdapter().getView(0, null, list);
        // The row view holds both layouts. A received blessing packet shows its zhufu part, and
        // the sent broadcast row below shows its guangbo part.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rlt_zhufu_hongbao_item).getVisibility());
        assertEquals("老王", text(row, R.id.tv_zhufu_hongbao_name));
        // Tapping the row starts HongbaoInfoActivity with the packet's payment_no and fromtype.
        // The info page launched from that intent shows the sender's name and the blessing text.
        row.findViewById(R.id.rlt_zhufu_hongbao_item).performClick();
        Intent page = nextStarted(screen);
        assertEquals(HongbaoInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(opened.payment_no, page.getStringExtra("payment_no"));
        assertEquals("108", page.getStringExtra("fromtype"));
        HongbaoInfoActivity info = launch(HongbaoInfoActivity.class, page);
        waitFor(() -> "老王的红包".equals(text(info.getWindow().getDecorView(), R.id.tv_hongbao_name)));
        assertEquals(opened.remark, text(info.getWindow().getDecorView(), R.id.tv_zhufu_content));

        // Tapping the second tab header moves the pager to page 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_myhongbao)).getCurrentItem());
        View mine = page(screen, 1);
        ListView sentList = mine.findViewById(R.id.lv_hongbao_list);
        waitFor(() -> sentList.getAdapter() != null && sentList.getAdapter().getCount() == 1);
        assertEquals("5.00", text(mine, R.id.tv_top_left_num));
        assertEquals("1", text(mine, R.id.tv_top_right_num));
        View sentRow = sentList.getAdapter().getView(0, null, sentList);
        assertEquals(View.VISIBLE, sentRow.findViewById(R.id.rlt_guangbo_hongbao_item).getVisibility());
        assertEquals(sent.remark, text(sentRow, R.id.tv_guangbo_hongbao_content));
        assertEquals("2", text(sentRow, R.id.tv_guangbo_hongbao_view));
        sentRow.findViewById(R.id.rlt_guangbo_hongbao_item).performClick();
        Intent sentPage = nextStarted(screen);
        assertEquals(sent.payment_no, sentPage.getStringExtra("payment_no"));
        assertEquals("100", sentPage.getStringExtra("fromtype"));
    }

    @Test
    public void myRedPacketListsPageTenAtATimeToTheirEnd() {
        User me = login();
        for (int i = 0; i < 11; i++) {
            packet(me, "108", "1", someone());
            packet(server.store().byUid("10001"), "100", "1", me);
        }
        // The twelfth sent packet is marked unpaid after it was stored. It is neither listed nor
        // counted, so tv_top_right_num ends at 11, not 12.
        packet(me, "108", "1", someone()).paid = false;
        MyHongbaoActivity screen = launch(MyHongbaoActivity.class, null);
        for (int tab = 0; tab < 2; tab++) {
            View page = page(screen, tab);
            ListView list = page.findViewById(R.id.lv_hongbao_list);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
            loadMore(page.findViewById(R.id.refreshLayout), list);
            waitFor(() -> list.getAdapter().getCount() == 11);
            assertEquals(View.GONE, page.findViewById(R.id.tv_nomore_content).getVisibility());
            loadMore(page.findViewById(R.id.refreshLayout), list);
            waitFor(() -> page.findViewById(R.id.tv_nomore_content).getVisibility() == View.VISIBLE);
            assertEquals(11, list.getAdapter().getCount());
        }
        assertEquals("11", text(page(screen, 1), R.id.tv_top_right_num));
    }

    /**
     * Both tabs load while the server fails, so neither list gets an adapter. After the handle
     * closes, a pull loads one row, which is the eleventh of the eleven packets on the second page
     * of ten.
     */
    @Test
    public void myRedPacketListsOpenedWhileTheServerFailsShowTheirNextPageOnAPull() throws Exception {
        User me = login();
        for (int i = 0; i < 11; i++) {
            packet(me, "108", "1", someone());
            packet(server.store().byUid("10001"), "100", "1", me);
        }
        MyHongbaoActivity screen;
        try (AutoCloseable down = answering(500, "")) {
            screen = launch(MyHongbaoActivity.class, null);
        }
        for (int tab = 0; tab < 2; tab++) {
            View page = page(screen, tab);
            ListView list = page.findViewById(R.id.lv_hongbao_list);
            assertNull(list.getAdapter());
            drag(page.findViewById(R.id.refreshLayout), -400);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        }
    }

    /**
     * The feedback screen is launched from the intent that menu row 4 starts, so it receives the
     * imageUrl extra that the row sets.
     */
    @Test
    public void feedbackShowsTheServersPicture() {
        login();
        MineActivity me = launch(MineActivity.class, null);
        ListView menu = me.findViewById(R.id.lv_mine);
        waitFor(() -> menu.getAdapter() != null);
        FankuiActivity screen = launch(FankuiActivity.class, click(me, menu, 4));
        assertEquals("意见反馈", text(screen.findViewById(R.id.topbar), R.id.topbar_tv_title));
        waitFor(() -> shows(screen.findViewById(R.id.iv_image), 0x1E88E5));
    }

    private static Intent click(Activity screen, ListView menu, int row) {
        // The row's click listener runs synchronously. The returned intent is null when the row
        // starts nothing.
        menu.performItemClick(null, row, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static AlertDialog confirmDialog() {
        // Idling first lets the dialog posted by the click appear. The latest dialog is cast to
        // the support AlertDialog, so a dialog of any other type fails here.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A new user on the server invited by the given one. */
    private static User invited(User by) {
        // System.nanoTime keeps each login name distinct, so every call makes a fresh user.
        User u = server.store().login("invited-" + System.nanoTime());
        // invitedBy is set under the store's lock, like the other seeded changes here.
        synchronized (server.store()) {
            u.invitedBy = by.uid;
        }
        return u;
    }

    private static User someone() {
        return server.store().login("someone-" + System.nanoTime());
    }

    /** A paid packet of 5.00 in one share, sent by from and opened by opener (so it is off the map). */
    private static Packet packet(User from, String fromtype, String istype, User opener) {
        Packet p = new Packet();
        // The remark embeds the payment number, so each remark is distinct and the tests can match
        // a packet by its text.
        p.payment_no = Packet.newNo();
        p.uid = from.uid;
        p.nickname = from.nickname;
        p.headimgurl = from.headimgurl;
        p.fromtype = fromtype;
        p.istype = istype;
        p.remark = "红包" + p.payment_no;
        // Only istype "2" packets get a picture, given as a relative path under upload/.
        if ("2".equals(istype)) {
            p.imgurl.add("upload/seed-zhufu.png");
        }
        // money(5.00, 1) makes a single share, so nextShare below hands the opener the whole 5.00.
        p.money(new BigDecimal("5.00"), 1);
        synchronized (server.store()) {
            server.store().packets().add(p);
            Packet.Receiver r = new Packet.Receiver();
            r.uid = opener.uid;
            r.nickname = opener.nickname;
            r.headimgurl = opener.headimgurl;
            r.money = p.nextShare();
            r.time = System.currentTimeMillis();
            p.receivers.add(r);
            opener.balance = opener.balance.add(r.money);
        }
        return p;
    }

    private static View page(MyHongbaoActivity screen, int i) {
        ViewPager pager = screen.findViewById(R.id.vp_myhongbao);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The image view shows that colour in its middle now (after any fade; Glide keeps 16-bit colour). */
    private static boolean shows(ImageView view, int rgb) {
        // Each call advances the main looper's clock by up to 500 ms, so a waitFor loop moves time
        // forward with every try.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Drawable d = view.getDrawable();
        // A view with no drawable, or one not yet laid out, cannot be sampled. Returning false
        // lets waitFor try again.
        if (d == null || view.getWidth() == 0) {
            return false;
        }
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Shifts 0, 8 and 16 compare the blue, green and red bytes, and alpha is never compared.
        // For 0xE04B3A, a pixel 0xE24A3C differs by 2, 1 and 2, each within 8, so it matches.
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((c >> shift & 0xFF) - (rgb >> shift & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }

    /** Scrolls the list to its end and pulls up. */
    private static void loadMore(View refreshLayout, ListView list) {
        // Selecting the last row puts the list at its end before the upward drag. Idling lets that
        // selection take effect first.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refreshLayout, -400);
    }
}
