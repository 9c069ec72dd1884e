/*
 * Tests the start path against the test server held by AppTestCase: the splash screen routes to
 * login or main depending on whether a user is logged in, and login stores the server's user. They
 * also cover the version check and the update download. The update tests build UpdateService
 * directly and call onStartCommand themselves, then follow its progress dialog and the install
 * intent it starts. They also cover the stopped service when a download ends in a server error or
 * without mounted storage. Some tests change shared server data or storage state and set it back
 * themselves where later tests rely on it.
 */
package com.belbenor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import com.belbenor.activity.FirstActivity;
import com.belbenor.activity.LoginActivity;
import com.belbenor.activity.MainActivity;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.service.UpdateService;
import com.belbenor.utils.UpgradeAppHelper;
import com.belbenor.utils.UrlUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import hongbao.server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: splash, login, the main screen, the update check. */
public class StartTest extends AppTestCase {

    @Test
    public void launchWithoutLoginOpensLogin() {
        FirstActivity first = launch(FirstActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void launchWithLoginOpensMain() {
        login();
        FirstActivity first = launch(FirstActivity.class, null);
        assertEquals(MainActivity.class.getName(), nextStarted(first).getComponent().getClassName());
    }

    @Test
    public void loginStoresUserAndOpensMain() {
        // The device id set here is the key the test then uses to look up the server's user in the
        // store, so the stored uid, token and nickname can be compared with what Hawk holds.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-login");
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        User user = server.store().login("phone-login");
        assertEquals(user.uid, Hawk.get("uid"));
        assertEquals(user.token, Hawk.get("token"));
        assertEquals(user.nickname, Hawk.<UserInfoBean>get("userinfo").nickname);
        assertTrue(login.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        // Storage is marked mounted so the download has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginActivity screen = launch(LoginActivity.class, null);
        UpgradeAppHelper.checkAppVersion(screen, true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // The download URL handed to the service is the test server's base plus the package path,
        // showing the offer takes its URL from the server's version data.
        assertEquals(server.baseUrl() + "download/hongbao.apk", start.getStringExtra("downloadurl"));
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        Intent install = nextStartedFromApp();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        // The file on disk must match the package size the server reports, so a truncated download
        // would fail here.
        assertEquals(server.data().getIntValue("packageSize"), apk.length());
    }

    @Test
    public void downloadWithoutALengthIsInstalledAndAFailedOneClosesItsDialog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The progress dialog needs a context, so a login screen is given to the helper before any
        // download starts.
        UpgradeAppHelper.progressContext = launch(LoginActivity.class, null);
        try (AutoCloseable chunked = answering(200, "apk-bytes")) {
            download(UrlUtils.server() + "download/hongbao.apk");
            // The answer body has 9 bytes, so the installed file must be 9 bytes long even when no
            // length is sent with it.
            assertEquals(9, new File(nextStartedFromApp().getData().getPath()).length());
        }
        try (AutoCloseable missing = answering(404, "")) {
            // A 404 must stop the service, close its progress dialog and open no installer.
            assertEndsWithoutInstalling(download(UrlUtils.server() + "download/hongbao.apk"));
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted, even the real server's URL must end without installing, and a
        // toast explains why.
        assertEndsWithoutInstalling(download(server.baseUrl() + "download/hongbao.apk"));
        assertEquals("SD卡不存在或者存储空间不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void currentVersionIsNotOfferedOnTheAutomaticCheck() {
        // The automatic check (second argument true) must stay silent when the server's version
        // code is no newer. The finally block restores "2" because the other tests expect an
        // update to be offered.
        server.data().getJSONObject("version").put("android_versoncode", "1");
        try {
            LoginActivity screen = launch(LoginActivity.class, null);
            UpgradeAppHelper.checkAppVersion(screen, true);
            // No condition can signal that nothing appeared, so the test just lets about 1.5
            // seconds pass before checking that no offer dialog is showing.
            sleepAndIdle();
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            server.data().getJSONObject("version").put("android_versoncode", "2");
        }
    }

    private static UpdateService download(String url) {
        // Builds the same start intent the offer dialog would send, so the download can be tested
        // without going through the dialog.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class).putExtra("downloadurl", url);
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        // flags 0 and startId 1 stand for a first, plain start.
        service.onStartCommand(start, 0, 1);
        return service;
    }

    private static void assertEndsWithoutInstalling(UpdateService service) {
        // The dialog is captured before waiting, because it is the one that belongs to this
        // download.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertFalse(progress.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Intent nextStartedFromApp() {
        // A one-element array lets the lambda store the intent it finds, since a lambda can't
        // assign to a local variable.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void sleepAndIdle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
