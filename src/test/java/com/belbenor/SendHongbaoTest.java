/*
 * Drives the send screen's two tabs end to end: picking and removing images, choosing a place,
 * setting a password, previewing and paying, then opening the stored packet as another user.
 * Images live in HongbaoApplication.bitList, a static list the screen's grid and the album picker
 * both read. phone() empties that list before each test and sets a fixed location. The album and
 * the camera work against PhoneMedia, a content provider registered under the media store
 * authority. Camera, crop and place results are fed back with receiveResult. Sent packets are read
 * from the server's store with packetOrNull, and payment is completed by calling SendApi.paid
 * directly.
 */
package com.belbenor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.alibaba.fastjson.JSON;
import com.belbenor.activity.DialogPwdActivity;
import com.belbenor.activity.FaHongbaoActivity;
import com.belbenor.activity.HongbaoDialogActivity;
import com.belbenor.activity.HongbaoInfoActivity;
import com.belbenor.activity.LocationChoiseActivity;
import com.belbenor.activity.RecordsActivity;
import com.belbenor.activity.RuleActivity;
import com.belbenor.activity.TestPicActivity;
import com.belbenor.bean.BitBean;
import com.belbenor.bean.HongbaoBean;
import com.belbenor.bean.HongbaoInfoBean;
import com.belbenor.utils.BitmapHelper;
import com.belbenor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import hongbao.server.Packet;
import hongbao.server.SendApi;
import hongbao.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending packets: the send screen, the broadcast and blessing tabs, images, place, payment results. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendHongbaoTest extends AppTestCase {

    @Before
    public void phone() {
        // Camera outputs and test pictures are written under external storage, which is reported
        // as mounted here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // bitList is static, so images left by an earlier test would otherwise appear in this
        // test's grid.
        HongbaoApplication.bitList.clear();
        // Every test sends from this place. The broadcast test later renames the province, city
        // and district on this same object.
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(22.54);
        here.setLongitude(113.93);
        here.setProvince("广东省");
        here.setCity("深圳市");
        here.setDistrict("南山区");
        HongbaoApplication.location = here;
    }

    /**
     * The records intent asks for istate 3, and the back arrow finishes the send screen.
     */
    @Test
    public void sendScreenHasTwoTabsBackAndRecords() {
        login();
        FaHongbaoActivity screen = launch(FaHongbaoActivity.class, null);
        ViewGroup tabs = screen.findViewById(R.id.indicator_fahongbao);
        assertEquals("发广播", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("发祝福", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = screen.findViewById(R.id.vp_fahongbao);
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        screen.findViewById(R.id.tv_right).performClick();
        Intent records = nextStarted(screen);
        assertEquals(RecordsActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(3, records.getIntExtra("istate", 0));
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void broadcastPacketWithImagesPlaceAndAlipay() throws Exception {
        User me = login();
        FaHongbaoActivity screen = launch(FaHongbaoActivity.class, null);
        // A fresh grid has one cell, the plus that opens the image popup.
        View tab = fragment(screen, 0).getView();
        GridView grid = tab.findViewById(R.id.gv_upload_images);
        assertEquals(1, grid.getAdapter().getCount());

        // two pictures from the phone's album
        grid.performItemClick(null, 0, 0);
        // The album entry starts the picker. Its intent is launched by hand after the media store
        // holds two pictures.
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = nextStarted(screen);
        phonePictures(picture("a.jpg", Color.BLUE), picture("b.jpg", Color.GREEN));
        TestPicActivity picker = launch(TestPicActivity.class, album);
        GridView pics = picker.findViewById(R.id.gv_pics);
        // Picking both and confirming closes the picker. After idling, the grid shows the two
        // images plus the plus cell, three cells in all.
        pics.performItemClick(null, 0, 0);
        pics.performItemClick(null, 1, 1);
        picker.findViewById(R.id.topbar_tv_right).performClick();
        assertTrue(picker.isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals(3, grid.getAdapter().getCount());

        // one taken with the camera, then removed again
        grid.performItemClick(null, 2, 2);
        popup().findViewById(R.id.item_popupwindows_camera).performClick();
        // The camera is started for a result with an output file URI. The test writes a red JPEG
        // to that path before answering RESULT_OK.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writeJpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.RED);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The photo is added asynchronously, so the grid is polled until it has four cells. The
        // fourth BitBean is the plus, which holds no bitmap.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        assertEquals(4, HongbaoApplication.bitList.size());
        assertNull(((BitBean) HongbaoApplication.bitList.get(3)).bmp);
        // Long-pressing cell 2, the camera photo, asks whether to delete it. Confirming leaves the
        // two album pictures and the plus.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, grid.getAdapter().getCount());

        // the place and range; a long place name stays on one line, clear of the range
        HongbaoApplication.location.setProvince("新疆维吾尔自治区");
        HongbaoApplication.location.setCity("伊犁哈萨克自治州");
        HongbaoApplication.location.setDistrict("察布查尔锡伯自治县");
        tab.findViewById(R.id.rlt_fanwei).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(screen).getNextStartedActivityForResult();
        // The place screen is launched from the intent the send screen started. Its result code
        // and intent are then passed back through receiveResult, so the range and the name update.
        LocationChoiseActivity place = launch(LocationChoiseActivity.class, choose.intent);
        ((RadioButton) place.findViewById(R.id.rb_fanwei_3)).setChecked(true);
        place.findViewById(R.id.topbar_tv_right).performClick();
        shadowOf(screen).receiveResult(choose.intent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("全市", ((TextView) tab.findViewById(R.id.tv_fanwei)).getText().toString());
        TextView placeName = tab.findViewById(R.id.tv_current_loaction);
        assertEquals("新疆维吾尔自治区伊犁哈萨克自治州察布查尔锡伯自治县", placeName.getText().toString());
        ShadowLooper.idleMainLooper();
        // After layout, the name starts at or past the range label's right edge and fits on a
        // single line.
        assertTrue(placeName.getLeft() >= tab.findViewById(R.id.tv_fanwei).getRight());
        assertEquals(1, placeName.getLineCount());

        tab.findViewById(R.id.iv_help).performClick();
        Intent rules = nextStarted(screen);
        assertEquals(RuleActivity.class.getName(), rules.getComponent().getClassName());
        // The help icon opens the rules screen with state 2.
        assertEquals(2, rules.getIntExtra("state", 0));

        // a six-digit password on the packet
        ((CheckBox) tab.findViewById(R.id.cb_hongbao)).setChecked(true);
        // Checking the box opens a keypad dialog. The six digits are tapped there and then appear
        // on tv_pwd.
        typePassword("123456");
        assertEquals("123456", ((TextView) tab.findViewById(R.id.tv_pwd)).getText().toString());

        ((EditText) tab.findViewById(R.id.et_tip)).setText("新店开张");
        ((EditText) tab.findViewById(R.id.et_ad_link)).setText("www.example.com");
        ((EditText) tab.findViewById(R.id.et_zongjine)).setText("5");
        ((EditText) tab.findViewById(R.id.et_hongbaogeshu)).setText("2");
        // The send button opens the payment popup, and choosing Alipay places the order with the
        // server.
        tab.findViewById(R.id.btn_money_in_hongbao).performClick();
        popup().findViewById(R.id.tv_ali_pay).performClick();

        // Alipay answers unpaid; the screen closes and the packet stays unpaid
        waitFor(screen::isFinishing);
        Packet sent = packetOf(me);
        assertEquals("1", sent.istype);
        assertEquals("108", sent.fromtype);
        assertEquals("5.00", sent.amount.toPlainString());
        assertEquals(2, sent.count);
        assertEquals("新店开张", sent.remark);
        assertEquals("http://www.example.com", sent.likeurl);
        assertEquals("3", sent.state);
        assertEquals("1", sent.ispwd);
        assertEquals("123456", sent.pwd);
        assertEquals("伊犁哈萨克自治州", sent.city);
        assertFalse(sent.live());
        assertEquals(2, sent.imgurl.size());
        // Each image URL must serve a decodable bitmap, which shows the uploads reached the
        // server.
        for (String url : sent.imgurl) {
            assertNotNull(decode(url));
        }
        // A mark broadcast with flag 1 is expected once the send screen has closed.
        assertMarkSent();

        // unpaid, no one can open it; once the pay service reports it paid, a second user opens it
        // and sees the uploaded images on its page
        login();
        openWithPassword(sent, "123456");
        // Before payment the server treats the packet as absent, so the password dialog toasts
        // that it does not exist.
        waitFor(() -> "红包不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After paid, my first type-3 record books the 5.00 as -5.00.
        SendApi.paid(server.store(), sent.payment_no);
        assertEquals("-5.00", server.store().records(me.uid, 3).get(0).money);
        openWithPassword(sent, "123456");
        // With the right password the open leads to the info page. Its image grid lists both
        // uploaded URLs in their stored order.
        HongbaoInfoActivity page = launch(HongbaoInfoActivity.class, started(HongbaoInfoActivity.class));
        GridView images = page.findViewById(R.id.gv_guangbo_images);
        waitFor(() -> images.getAdapter() != null);
        assertEquals(sent.imgurl, Arrays.asList(images.getAdapter().getItem(0), images.getAdapter().getItem(1)));
        assertEquals(2, images.getAdapter().getCount());
    }

    /**
     * On the blessing tab the camera writes to a content URI. Once that result arrives the screen
     * starts a crop, and the picture shown is the crop's output, not the photo.
     */
    @Test
    public void blessingPacketWithCroppedPicturePreviewAndWeChat() throws Exception {
        User me = login();
        FaHongbaoActivity screen = launch(FaHongbaoActivity.class, null);
        ((ViewGroup) screen.findViewById(R.id.indicator_fahongbao)).getChildAt(1).performClick();
        View tab = fragment(screen, 1).getView();

        tab.findViewById(R.id.iv_upload_image).performClick();
        popup().findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("content", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        writeJpeg(new File(Environment.getExternalStorageDirectory(), "photo.jpg"), Color.MAGENTA);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writeJpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.YELLOW);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        ImageView picture = tab.findViewById(R.id.iv_upload_image);
        // Only the crop output is yellow, so a yellow top-left pixel shows that the crop replaced
        // the magenta photo.
        waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) == Color.YELLOW);

        ((EditText) tab.findViewById(R.id.et_tip)).setText("新年快乐");
        ((EditText) tab.findViewById(R.id.et_zongjine)).setText("6.66");
        ((EditText) tab.findViewById(R.id.et_hongbaogeshu)).setText("3");
        // The preview popup repeats the sender's nickname, the tip and the total exactly as typed.
        tab.findViewById(R.id.iv_yulan).performClick();
        View preview = popup();
        assertEquals("收到 " + me.nickname + " 的祝福红包", ((TextView) preview.findViewById(R.id.tv_zhufu_yulan)).getText().toString());
        assertEquals("新年快乐", ((TextView) preview.findViewById(R.id.tv_tip_yulan)).getText().toString());
        assertEquals("6.66", ((TextView) preview.findViewById(R.id.tv_zongjine_yulan)).getText().toString());
        preview.findViewById(R.id.btn_close).performClick();

        tab.findViewById(R.id.btn_money_in_hongbao).performClick();
        popup().findViewById(R.id.tv_wx_pay).performClick();
        // WeChat is not installed on this phone: the order stays unpaid
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // Without WeChat the order is still stored, as istype 2 and fromtype 100 with one uploaded
        // picture. It stays unpaid, and the send screen stays open.
        Packet sent = packetOf(me);
        assertEquals("2", sent.istype);
        assertEquals("100", sent.fromtype);
        assertEquals("6.66", sent.amount.toPlainString());
        assertEquals(3, sent.count);
        assertEquals(1, sent.imgurl.size());
        assertNotNull(decode(sent.imgurl.get(0)));
        assertFalse(sent.live());
        assertFalse(screen.isFinishing());

        // paid, a second user opens it and gets its picture
        SendApi.paid(server.store(), sent.payment_no);
        login();
        // After payment, another user opens the packet through the map dialog. The dialog finishes
        // with a HongbaoInfoBean result that carries the same image URLs.
        HongbaoDialogActivity dialog = open(sent);
        waitFor(dialog::isFinishing);
        HongbaoInfoBean got = (HongbaoInfoBean) shadowOf(dialog).getResultIntent().getSerializableExtra("hongbaoInfoBean");
        assertEquals(sent.imgurl, got.imgurl);
    }

    /**
     * A cancel answer is packed the way the WeChat SDK packs one and sent with MMessageActV2 to
     * WXPayEntryActivity. The intent this starts is captured and launched by hand.
     */
    @Test
    public void weChatAnswerComesBackAsWxpayBroadcast() {
        login();
        FaHongbaoActivity screen = launch(FaHongbaoActivity.class, null);
        // WeChat hands its answer to the app's WXPayEntryActivity
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        answer.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, answer);
        assertTrue(entry.isFinishing());
        // The entry screen finishes at once. Idling then lets the cancel toast appear and the send
        // screen close, and the mark broadcast must have been sent.
        ShadowLooper.idleMainLooper();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertMarkSent();
    }

    /**
     * Seven bitmaps are put ahead of the plus, so the picker allows 9 - 7 = 2 more, and a third
     * pick toasts the limit. Confirming gives nine images, with a bitmap at index 8 and no plus.
     * Deleting one leaves eight images, and the plus returns at index 8, so there are still nine
     * cells.
     */
    @Test
    public void imageListKeepsNineAndThePlusCell() throws Exception {
        login();
        FaHongbaoActivity screen = launch(FaHongbaoActivity.class, null);
        GridView grid = fragment(screen, 0).getView().findViewById(R.id.gv_upload_images);
        for (int i = 0; i < 7; i++) {
            BitBean b = new BitBean();
            b.bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            // Inserting at index 0 keeps the plus, already in the list from launch, at the end.
            HongbaoApplication.bitList.add(0, b);
        }
        // seven images and the plus: the album lets two more be picked, not three
        phonePictures(picture("c.jpg", Color.BLUE), picture("d.jpg", Color.GREEN), picture("e.jpg", Color.RED));
        TestPicActivity picker = launch(TestPicActivity.class, null);
        GridView pics = picker.findViewById(R.id.gv_pics);
        pics.performItemClick(null, 0, 0);
        pics.performItemClick(null, 1, 1);
        pics.performItemClick(null, 2, 2);
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.topbar_tv_right).performClick();
        ShadowLooper.idleMainLooper();
        // nine images and no plus
        assertEquals(9, grid.getAdapter().getCount());
        assertNotNull(((BitBean) HongbaoApplication.bitList.get(8)).bmp);

        // removing one brings the plus back at the end
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(9, grid.getAdapter().getCount());
        assertNull(((BitBean) HongbaoApplication.bitList.get(8)).bmp);
    }

    /**
     * The checks run in order: the amount, then the count, then at least one image. The image
     * check comes only after a payment method is chosen. None of these failures stores a packet.
     */
    @Test
    public void amountCountAndImageAreCheckedBeforeSending() {
        User me = login();
        FaHongbaoActivity screen = launch(FaHongbaoActivity.class, null);
        View tab = fragment(screen, 1).getView();
        View send = tab.findViewById(R.id.btn_money_in_hongbao);
        send.performClick();
        assertEquals("请填写金额", ShadowToast.getTextOfLatestToast());
        ((EditText) tab.findViewById(R.id.et_zongjine)).setText("0.01");
        send.performClick();
        assertEquals("请填写红包个数", ShadowToast.getTextOfLatestToast());
        ((EditText) tab.findViewById(R.id.et_hongbaogeshu)).setText("2");
        send.performClick();
        popup().findViewById(R.id.tv_ali_pay).performClick();
        assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());
        assertNull(packetOrNull(me));
    }

    /**
     * 0.01 split over 2 gives 0.005 each, which is below one cent, so the server refuses the
     * order. Its message is toasted, no packet is stored, and the screen stays open.
     */
    @Test
    public void serverRefusesLessThanOneCentEach() throws Exception {
        User me = login();
        // one image as the album leaves it, before the plus
        BitBean image = new BitBean();
        image.imagePath = picture("f.jpg", Color.CYAN).getPath();
        // createBitFromPath loads the picture's bitmap into the BitBean. The bare BitBean added
        // after it is the plus cell, so the list looks as the album leaves it.
        HongbaoApplication.bitList.add(BitmapHelper.createBitFromPath(RuntimeEnvironment.getApplication(), image));
        HongbaoApplication.bitList.add(new BitBean());
        FaHongbaoActivity screen = launch(FaHongbaoActivity.class, null);
        View tab = fragment(screen, 0).getView();
        ((EditText) tab.findViewById(R.id.et_zongjine)).setText("0.01");
        ((EditText) tab.findViewById(R.id.et_hongbaogeshu)).setText("2");
        tab.findViewById(R.id.btn_money_in_hongbao).performClick();
        popup().findViewById(R.id.tv_ali_pay).performClick();
        waitFor(() -> "单个红包金额不能少于0.01元".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(packetOrNull(me));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedStillArrives() throws Exception {
        login();
        // PhoneMedia is registered with no pictures, since this test picks nothing from the album.
        phonePictures();
        ActivityController<FaHongbaoActivity> controller = Robolectric.buildActivity(FaHongbaoActivity.class).setup();
        FaHongbaoActivity screen = controller.get();
        ((GridView) fragment(screen, 0).getView().findViewById(R.id.gv_upload_images)).performItemClick(null, 0, 0);
        popup().findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        writeJpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.RED);

        // The phone recreates the screen while the camera is open; the photo comes back to the new one
        controller.recreate();
        FaHongbaoActivity again = controller.get();
        ReflectionHelpers.callInstanceMethod(again, "onActivityResult", ClassParameter.from(int.class, camera.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent()));
        GridView grid = fragment(again, 0).getView().findViewById(R.id.gv_upload_images);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertNotNull(((BitBean) HongbaoApplication.bitList.get(0)).bmp);
    }

    // ---- helpers

    private static Fragment fragment(FaHongbaoActivity screen, int page) {
        // Idling first lets the pager attach its fragments. The fragment manager's list order is
        // taken to match the tab index.
        ShadowLooper.idleMainLooper();
        return screen.getSupportFragmentManager().getFragments().get(page);
    }

    /** The packet's open dialog, as the map starts it, with "open" tapped. */
    private static HongbaoDialogActivity open(Packet p) {
        // The packet is turned into the server's bean and parsed back as the app's HongbaoBean.
        // This is the type the dialog receives in its hongbaobean extra.
        HongbaoBean onMap = JSON.parseObject(p.bean(server, "").toJSONString(), HongbaoBean.class);
        HongbaoDialogActivity dialog = launch(HongbaoDialogActivity.class, new Intent().putExtra("hongbaobean", onMap));
        dialog.findViewById(R.id.iv_hongbao_kai).performClick();
        return dialog;
    }

    /** The locked packet's dialog, as the map starts it, with the password typed. */
    private static void openWithPassword(Packet p, String pwd) {
        HongbaoBean onMap = JSON.parseObject(p.bean(server, "").toJSONString(), HongbaoBean.class);
        DialogPwdActivity dialog = launch(DialogPwdActivity.class, new Intent().putExtra("hongbaobean", onMap));
        ((EditText) dialog.findViewById(R.id.view_pwd)).setText(pwd);
    }

    /** Taps the digits on the password dialog's keypad. */
    private static void typePassword(String digits) {
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char c : digits.toCharArray()) {
            // findViewsWithText matches every view whose text contains the digit, so there can be
            // several matches. The last one found is tapped as the key.
            ArrayList<View> keys = new ArrayList<>();
            pad.findViewsWithText(keys, String.valueOf(c), View.FIND_VIEWS_WITH_TEXT);
            keys.get(keys.size() - 1).performClick();
        }
    }

    /** The latest start of that screen, past the starts of others (camera, place) still listed. */
    private static Intent started(Class<?> screen) {
        Intent[] next = new Intent[1];
        // The queue read here is the application's, so it holds starts from every screen. Each
        // round drains it and keeps the last matching intent. waitFor repeats the drain until a
        // match has turned up.
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails unless the latest popup is still showing, which catches a tap that opened nothing.
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private static Packet packetOrNull(User sender) {
        // The store is read under the same lock the seeding code takes. The first packet whose uid
        // is the sender's is returned.
        synchronized (server.store()) {
            for (Packet p : server.store().packets()) {
                if (sender.uid.equals(p.uid)) {
                    return p;
                }
            }
        }
        return null;
    }

    private static Packet packetOf(User sender) {
        // The order reaches the store asynchronously, so packetOrNull is polled and then called
        // once more to return the packet.
        waitFor(() -> packetOrNull(sender) != null);
        return packetOrNull(sender);
    }

    private static void assertMarkSent() {
        boolean mark = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // One broadcast with action "mark" and flag 1 is enough. A missing flag reads as 0 and
            // does not count.
            mark |= "mark".equals(i.getAction()) && i.getIntExtra("flag", 0) == 1;
        }
        assertTrue(mark);
    }

    private static File picture(String name, int color) throws IOException {
        // Pictures go into DCIM under external storage, which phone() reports as mounted.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File f = new File(dir, name);
        writeJpeg(f, color);
        return f;
    }

    private static void writeJpeg(File f, int color) throws IOException {
        f.getParentFile().mkdirs();
        // A 60x40 bitmap filled with one colour is written as a JPEG at quality 90.
        Bitmap bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        FileOutputStream out = new FileOutputStream(f);
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** The phone's picture library holds these files. */
    private static void phonePictures(File... files) {
        // files is static, so the provider instance created by setupContentProvider reads the
        // files set here.
        PhoneMedia.files = files;
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
    }

    /** The phone's media store: the pictures a test puts there. */
    public static class PhoneMedia extends ContentProvider {
        static File[] files = new File[0];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns all the files with ids counting from 1, whatever projection,
            // selection or order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = 0; i < files.length; i++) {
                cursor.addRow(new Object[]{String.valueOf(i + 1), files[i].getPath()});
            }
            return cursor;
        }

        /** A scanned file (a camera output the app names by path) keeps its path. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The given path comes back as a file URI under EXTRA_STREAM, whatever the method name
            // is.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The image the server serves at that URL. */
    private static Bitmap decode(String url) throws IOException {
        // The URL is fetched from the server. decodeStream returns null for bytes that are not an
        // image, and the callers' assertNotNull catches that.
        InputStream in = new URL(url).openStream();
        try {
            return android.graphics.BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
