/*
 * Robolectric tests that drive MainActivity against an in-process server whose store and data the
 * tests edit directly. They check the hall and wallet fragments, top-bar navigation, the map's
 * share circle, share label and packet markers, the city-master panels, relocation, periodic
 * user-info reloads, the system-packet countdown, and the flows that open a packet. Each test logs
 * in, launches the screen, then polls with waitFor until the asynchronous loads have drawn what it
 * checks. Writes to shared store objects sit inside synchronized (server.store()) blocks. Map
 * markers are found through the map's child views, whose tags hold the Marker and whose titles
 * tell packets (digit indexes), the share label ("share") and the user's own marker (null title)
 * apart.
 */
package com.belbenor;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.belbenor.activity.CityMasterInfoActivity;
import com.belbenor.activity.DialogPwdActivity;
import com.belbenor.activity.FaHongbaoActivity;
import com.belbenor.activity.HongbaoDialogActivity;
import com.belbenor.activity.HongbaoInfoActivity;
import com.belbenor.activity.MainActivity;
import com.belbenor.activity.MessageActivity;
import com.belbenor.activity.MineActivity;
import com.belbenor.activity.MyHongbaoActivity;
import com.belbenor.activity.ShareActivity;
import com.belbenor.activity.ZhuFuDialogActivity;
import com.belbenor.bean.HongbaoBean;
import com.belbenor.bean.HongbaoInfoBean;
import com.belbenor.bean.UserInfoBean;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import hongbao.server.Packet;
import hongbao.server.SendApi;
import hongbao.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: its two tabs, the hall's top bar, and the map of red packets near the user. */
public class HomeTest extends AppTestCase {

    @Before
    public void storageGranted() {
        // Runs before every test, so each screen under test starts with external-storage
        // permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stayHome() {
        // Only the relocation test sets these three properties; clearing them after every test
        // keeps its location from reaching later tests.
        System.clearProperty("hongbao.location.lat");
        System.clearProperty("hongbao.location.lng");
        System.clearProperty("hongbao.location.district");
    }

    @Test
    public void tabsSwitchTitleGoesToWalletAndBackTwiceCloses() {
        login();
        MainActivity main = launch(MainActivity.class, null);
        Fragment hall = main.getSupportFragmentManager().findFragmentById(R.id.fragment_one);
        Fragment wallet = main.getSupportFragmentManager().findFragmentById(R.id.fragment_two);
        // Both fragments stay attached the whole time; switching tabs only flips their hidden
        // flags, which is all these checks look at.
        assertTrue(wallet.isHidden() && !hall.isHidden());
        main.findViewById(R.id.tab_two).performClick();
        // The fragment change is applied on the main looper, so it is idled before the hidden
        // flags are read.
        ShadowLooper.idleMainLooper();
        assertTrue(hall.isHidden() && !wallet.isHidden());
        main.findViewById(R.id.tab_one).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(wallet.isHidden() && !hall.isHidden());
        // Tapping the hall's title has the same effect as tab two and brings the wallet forward.
        hall.getView().findViewById(R.id.topbar_tv_title).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(hall.isHidden() && !wallet.isHidden());

        // The first back press only shows the toast and leaves the activity running; the second,
        // sent with no looper time in between, finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void hallTopBarOpensMeAndMessages() {
        login();
        MainActivity main = launch(MainActivity.class, null);
        View hall = main.getSupportFragmentManager().findFragmentById(R.id.fragment_one).getView();
        // Each click is checked straight away, so nextStarted returns the intent this click
        // started and not an earlier one.
        hall.findViewById(R.id.topbar_iv_back).performClick();
        assertEquals(MineActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        hall.findViewById(R.id.topbar_iv_right).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void mapSendsThePlaceAndDrawsShareCircleAndPacketsNearTheUser() {
        // Created before login, by user 10003, in a district other than the user's; its fresh
        // number from Packet.newNo must not appear among the tapped packets.
        Packet elsewhere = packet(server.store().byUid("10003"), "1");
        elsewhere.area = "福田区";
        User me = login();
        // Set on the server record before launch, so the later Hawk check shows the screen loaded
        // it from the server.
        me.totalrice = "1600";
        MainActivity main = launch(MainActivity.class, null);
        MapView map = main.findViewById(R.id.map);
        // Once packets are drawn, the screen has sent its place and the server has stored it on
        // the user record, which the next three checks read.
        waitFor(() -> packetViews(map).size() > 0);
        assertEquals("广东省深圳市南山区", me.province + me.city + me.area);
        assertEquals("22.5431", me.lat);
        assertEquals("113.93", me.lng);
        assertEquals(me.area, HongbaoApplication.location.getDistrict());

        // The first circle is the share circle: 800 m around the user's latitude, while the share
        // label shows the user's totalrice in metres.
        Circle circle = map.getMap().getCircles().get(0);
        assertEquals(800, circle.getRadius(), 0);
        assertEquals(22.5431, circle.getCenter().latitude, 1e-9);
        assertEquals("1600米", ((TextView) markerView(map, "share")).getText().toString());
        // each packet lies within the radius less 200 m
        for (View v : packetViews(map)) {
            // The allowed distance is 800 − 200 = 600 m, plus one metre for the rough distance
            // formula in metres().
            assertTrue(metres(((Marker) v.getTag()).getPosition(), circle.getCenter()) <= 601);
        }
        // the district's and the country-wide packets are there, another district's is not
        Set<String> shown = new HashSet<>();
        for (View v : packetViews(map)) {
            // Tapping each icon pops the intent it started and collects the payment number of the
            // packet behind it.
            shown.add(tap(main, v).payment_no);
        }
        assertTrue(shown.containsAll(Arrays.asList("HB0001", "HB0003", "HB0004", "HB0005")));
        assertFalse(shown.contains(elsewhere.payment_no));
        // The screen caches user info in Hawk under "userinfo"; its totalrice matches the value
        // set on the server.
        UserInfoBean info = Hawk.get("userinfo");
        assertEquals("1600", info.totalrice);
    }

    @Test
    public void eachKindOfPacketHasItsIconAndItsDialog() {
        login();
        MainActivity main = launch(MainActivity.class, null);
        MapView map = main.findViewById(R.id.map);
        waitFor(() -> packetViews(map).size() > 0);
        Set<Integer> icons = new HashSet<>();
        // Icons follow a fixed precedence: fromtype 101 gets the advert icon first, then ispwd 1
        // the lock, otherwise istype 1 red and anything else yellow. The dialog choice looks only
        // at ispwd, so a 101 packet with ispwd 1 would show the advert icon yet open
        // DialogPwdActivity.
        for (View v : packetViews(map)) {
            Marker marker = (Marker) v.getTag();
            v.performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            HongbaoBean bean = (HongbaoBean) open.getSerializableExtra("hongbaobean");
            int icon = marker.getOptions().getIcon().getResId();
            icons.add(icon);
            if ("101".equals(bean.fromtype)) {
                assertEquals(R.mipmap.hongbao_map_adv, icon);
            } else if ("1".equals(bean.ispwd)) {
                assertEquals(R.mipmap.hongbao_map_lock, icon);
            } else {
                assertEquals("1".equals(bean.istype) ? R.mipmap.hongbao_map_red : R.mipmap.hongbao_map_yellow, icon);
            }
            Class<?> dialog = "1".equals(bean.ispwd) ? DialogPwdActivity.class : HongbaoDialogActivity.class;
            assertEquals(dialog.getName(), open.getComponent().getClassName());
        }
        // Four distinct icons prove that the packets on the map exercise every icon branch.
        assertEquals(4, icons.size());
    }

    @Test
    public void cityMasterPanelsOpenTheirAreasAndButtonsOpenSendAndMyPackets() {
        login();
        MainActivity main = launch(MainActivity.class, null);
        // The second panel becomes visible only after the city-master list has loaded, so waiting
        // on it means both panels are filled.
        waitFor(() -> main.findViewById(R.id.rlt_city_master_2).getVisibility() == View.VISIBLE);
        assertEquals("深圳·南山区", text(main, R.id.tv_city_master_location));
        assertEquals("南山主城", text(main, R.id.tv_city_master_name));
        assertEquals("杭州·西湖区", text(main, R.id.tv_city_master_location_2));
        main.findViewById(R.id.rlt_city_master).performClick();
        Intent area = nextStarted(main);
        assertEquals(CityMasterInfoActivity.class.getName(), area.getComponent().getClassName());
        // Province, city and area travel as three separate extras; joined, they give the full name
        // of the panel's area.
        assertEquals("广东省深圳市南山区", area.getStringExtra("province") + area.getStringExtra("city") + area.getStringExtra("area"));
        main.findViewById(R.id.rlt_city_master_2).performClick();
        area = nextStarted(main);
        assertEquals("浙江省杭州市西湖区", area.getStringExtra("province") + area.getStringExtra("city") + area.getStringExtra("area"));

        main.findViewById(R.id.iv_hongbao_mark).performClick();
        assertEquals(FaHongbaoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.iv_myhongbao).performClick();
        assertEquals(MyHongbaoActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // With one entry only the first panel shows
        JSONArray entries = server.data().getJSONObject("systemList").getJSONArray("4");
        // Removing an entry changes data shared with other tests, so the finally block puts it
        // back at the same index even if a check fails.
        Object second = entries.remove(1);
        try {
            // A fresh activity is launched so it loads the shortened list from the start.
            MainActivity one = launch(MainActivity.class, null);
            waitFor(() -> "深圳·南山区".equals(text(one, R.id.tv_city_master_location)));
            assertEquals(View.GONE, one.findViewById(R.id.rlt_city_master_2).getVisibility());
            // A one-entry list must be treated as valid, so the format-error toast may not appear.
            assertFalse(ShadowToast.showedToast("数据格式异常"));
        } finally {
            entries.add(1, second);
        }
    }

    @Test
    public void myLocationButtonRelocatesAndEveryMinuteTheUserInfoIsReloaded() {
        User me = login();
        MainActivity main = launch(MainActivity.class, null);
        MapView map = main.findViewById(R.id.map);
        waitFor(() -> packetViews(map).size() > 0);

        // These properties supply the next location fix; after the click, the server's user record
        // takes the new district.
        System.setProperty("hongbao.location.lat", "22.541");
        System.setProperty("hongbao.location.lng", "114.05");
        System.setProperty("hongbao.location.district", "福田区");
        View button = main.findViewById(R.id.iv_mylocation);
        button.performClick();
        waitFor(() -> "福田区".equals(me.area));
        // The button is disabled right after a relocation and re-enabled once five seconds of
        // looper time have passed.
        assertFalse(button.isEnabled());
        // The user's own marker is the one with a null title; both it and the camera target move
        // to the new longitude.
        LatLng here = ((Marker) markerView(map, null).getTag()).getPosition();
        assertEquals(114.05, here.longitude, 1e-9);
        assertEquals(114.05, map.getMap().getCameraPosition().target.longitude, 1e-9);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());

        // The balance is changed under the store lock because the server reads the same record
        // from its own thread.
        synchronized (server.store()) {
            me.balance = new BigDecimal("55.50");
        }
        // Sixty seconds of looper time trigger the periodic reload, after which the cached
        // tipprice mirrors the server balance.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitFor(() -> "55.50".equals(Hawk.<UserInfoBean>get("userinfo").tipprice));
    }

    @Test
    public void countdownRunsToTheNextSystemPacketWhichThenShows() {
        User me = login();
        // Every fromtype 101 packet is marked as received by this user, so none remain for the map
        // and the banner shows a countdown instead.
        synchronized (server.store()) {
            // the user has opened every system packet there is
            for (Packet p : server.store().packets()) {
                if ("101".equals(p.fromtype)) {
                    Packet.Receiver got = new Packet.Receiver();
                    got.uid = me.uid;
                    p.receivers.add(got);
                }
            }
        }
        MainActivity main = launch(MainActivity.class, null);
        MapView map = main.findViewById(R.id.map);
        View banner = main.findViewById(R.id.rlt_next_hb_time);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // The countdown reads HH:MM:SS; at first the test expects between 20 and 39 minutes left.
        assertTrue(text(main, R.id.tv_next_hb_time).matches("00:[23]\\d:\\d\\d"));

        // the next one is due in four seconds; relocating fetches the new time
        synchronized (server.store()) {
            // Moving the user's createtime four seconds ahead shortens the countdown, and the
            // relocation click makes the screen fetch the new time, so it shows between 1 and 4
            // seconds.
            me.createtime = System.currentTimeMillis() + 4000;
        }
        main.findViewById(R.id.iv_mylocation).performClick();
        waitFor(() -> text(main, R.id.tv_next_hb_time).matches("00:00:0[1-4]"));
        // Each poll advances the looper by one second until an advert-icon packet appears, at
        // which point the banner must already be hidden.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !iconViews(map, R.mipmap.hongbao_map_adv).isEmpty();
        });
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("101", tap(main, iconViews(map, R.mipmap.hongbao_map_adv).get(0)).fromtype);
    }

    @Test
    public void shareLabelOpensShare() {
        login();
        MainActivity main = launch(MainActivity.class, null);
        MapView map = main.findViewById(R.id.map);
        // The share label only exists after the map has loaded; markerView returns null until
        // then.
        waitFor(() -> markerView(map, "share") != null);
        markerView(map, "share").performClick();
        Intent share = nextStarted(main);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The captured intent is launched on its own to check that the share screen opens with its
        // title.
        ShareActivity screen = launch(ShareActivity.class, share);
        assertEquals("分享", text(screen, R.id.topbar_tv_title));
    }

    @Test
    public void aPacketSentFromTheMapShowsOnItOnReturn() {
        User me = login();
        // A controller is used instead of launch so the test can stop the screen and later restart
        // and resume it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MapView map = main.findViewById(R.id.map);
        waitFor(() -> packetViews(map).size() > 0);
        int before = packetViews(map).size();
        main.findViewById(R.id.iv_hongbao_mark).performClick();
        assertEquals(FaHongbaoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The screen is stopped while the packet is created unpaid and then marked paid through
        // SendApi.paid, so only the reload on return can show it.
        controller.pause().stop();
        Packet sent = packet(me, "1");
        sent.paid = false;
        SendApi.paid(server.store(), sent.payment_no);

        // Restarting reloads the map: it gains one marker, and the new packet, being the newest,
        // carries title "0".
        controller.restart().resume();
        waitFor(() -> packetViews(map).size() == before + 1);
        assertEquals(sent.payment_no, tap(main, markerView(map, "0")).payment_no);
    }

    @Test
    public void openedPacketsShowTheirPageOrComeBackToTheMap() {
        User sender = server.store().byUid("10003");
        // Newer packets take lower titles, so the three created here end up as "0" for the plain
        // packet made last, "1" for the plain blessing, and "2" for this locked blessing, whose
        // password window runs one hour ahead.
        Packet lockedBlessing = packet(sender, "2");
        lockedBlessing.ispwd = "1";
        lockedBlessing.pwd = "123456";
        lockedBlessing.atimestamp = System.currentTimeMillis() + 3600000;
        packet(sender, "2");
        packet(sender, "1");
        login();
        MainActivity main = launch(MainActivity.class, null);
        MapView map = main.findViewById(R.id.map);
        waitFor(() -> packetViews(map).size() >= 3);

        // a plain packet opens into its page
        markerView(map, "0").performClick();
        // The dialog is launched from the intent that main started, just as the system would start
        // it.
        HongbaoDialogActivity dialog = launch(HongbaoDialogActivity.class, shadowOf(main).getNextStartedActivity());
        dialog.findViewById(R.id.iv_hongbao_kai).performClick();
        HongbaoInfoActivity page = launch(HongbaoInfoActivity.class, nextStarted(dialog));
        // The page's name appears only after its data loads, so the check polls for it.
        waitFor(() -> "老王的红包".equals(text(page, R.id.tv_hongbao_name)));

        // a blessing comes back to the map, which shows it
        markerView(map, "1").performClick();
        // The blessing dialog is started for a result; receiveResult hands that result back to
        // main because separately launched activities do not pass it on by themselves.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        HongbaoDialogActivity blessing = launch(HongbaoDialogActivity.class, open.intent);
        blessing.findViewById(R.id.iv_hongbao_kai).performClick();
        waitFor(blessing::isFinishing);
        shadowOf(main).receiveResult(open.intent, shadowOf(blessing).getResultCode(), shadowOf(blessing).getResultIntent());
        assertEquals(ZhuFuDialogActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // so does a locked one once its password is right
        markerView(map, "2").performClick();
        open = shadowOf(main).getNextStartedActivityForResult();
        DialogPwdActivity pwd = launch(DialogPwdActivity.class, open.intent);
        ((EditText) pwd.findViewById(R.id.view_pwd)).setText("123456");
        waitFor(pwd::isFinishing);
        shadowOf(main).receiveResult(open.intent, shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
        Intent shown = nextStarted(main);
        assertEquals(ZhuFuDialogActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(lockedBlessing.payment_no, ((HongbaoInfoBean) shown.getSerializableExtra("hongbaoinfobean")).payment_no);

        // when its password window runs out first, it opens as a plain packet
        markerView(map, "2").performClick();
        open = shadowOf(main).getNextStartedActivityForResult();
        HongbaoBean late = (HongbaoBean) open.intent.getSerializableExtra("hongbaobean");
        // Setting atimestamp to now means the password window is already over; the patched bean
        // replaces the extra before the dialog launches.
        late.atimestamp = System.currentTimeMillis();
        DialogPwdActivity timedOut = launch(DialogPwdActivity.class, open.intent.putExtra("hongbaobean", late));
        // One second of looper time lets the dialog notice the expired window and finish, after
        // which main opens the same packet in the plain dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(timedOut.isFinishing());
        shadowOf(main).receiveResult(open.intent, shadowOf(timedOut).getResultCode(), shadowOf(timedOut).getResultIntent());
        shown = nextStarted(main);
        assertEquals(HongbaoDialogActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(lockedBlessing.payment_no, ((HongbaoBean) shown.getSerializableExtra("hongbaobean")).payment_no);
    }

    /** A live one-share packet from the sender in the user's district, the newest on the map. */
    private static Packet packet(User sender, String istype) {
        // Each packet is fromtype 100 with one share of 1.00 in the user's district, and is added
        // to the store under its lock because the server reads the list concurrently.
        Packet p = new Packet();
        p.payment_no = Packet.newNo();
        p.uid = sender.uid;
        p.nickname = sender.nickname;
        p.headimgurl = sender.headimgurl;
        p.fromtype = "100";
        p.istype = istype;
        p.imgurl.add("upload/head.png");
        p.money(new BigDecimal("1.00"), 1);
        p.state = "2";
        p.province = "广东省";
        p.city = "深圳市";
        p.area = "南山区";
        synchronized (server.store()) {
            server.store().packets().add(p);
        }
        return p;
    }

    /** The icon views of the packets on the map (their markers' titles are list indexes). */
    private static List<View> packetViews(MapView map) {
        // Packet markers have digit titles; the share label and the user's own marker are skipped.
        List<View> out = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            String title = ((Marker) map.getChildAt(i).getTag()).getTitle();
            if (title != null && title.matches("\\d+")) {
                out.add(map.getChildAt(i));
            }
        }
        return out;
    }

    /**
     * Narrows packetViews to markers whose icon has the given resource id.
     */
    private static List<View> iconViews(MapView map, int icon) {
        List<View> out = new ArrayList<>();
        for (View v : packetViews(map)) {
            if (((Marker) v.getTag()).getOptions().getIcon().getResId() == icon) {
                out.add(v);
            }
        }
        return out;
    }

    /**
     * A null title matches the user's own marker; when nothing matches the result is null, which
     * callers such as the share-label wait depend on.
     */
    private static View markerView(MapView map, String title) {
        for (int i = 0; i < map.getChildCount(); i++) {
            String t = ((Marker) map.getChildAt(i).getTag()).getTitle();
            if (title == null ? t == null : title.equals(t)) {
                return map.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Pops the intent this click started; a click that starts nothing leaves no intent to read,
     * and the call then fails.
     */
    private static HongbaoBean tap(MainActivity main, View icon) {
        icon.performClick();
        return (HongbaoBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("hongbaobean");
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Treats one metre as 0.00000899 degrees and scales longitude by the cosine of the latitude;
     * for example, 0.0018 degrees of latitude gives 0.0018 / 0.00000899 ≈ 200 m.
     */
    private static double metres(LatLng a, LatLng b) {
        double dLat = (a.latitude - b.latitude) / 0.00000899;
        double dLng = (a.longitude - b.longitude) / 0.00000899 * Math.cos(Math.toRadians(b.latitude));
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }
}
