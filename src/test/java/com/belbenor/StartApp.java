/*
 * Drives the app from its splash screen through each screen it opens, the way a phone would start
 * it, against a local stand-alone server, and prints the visible texts of each screen. If no
 * server answers at the configured base URL, it starts one on that URL's port and records the new
 * base in a system property. Each screen is set up, given time to settle on the main looper,
 * printed, tapped through login if needed, and then replaced by whatever activity it starts next.
 * The walk stops after five screens, or as soon as none is started or one fails to open.
 */
package com.belbenor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbenor.activity.FirstActivity;
import com.belbenor.activity.LoginActivity;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import hongbao.server.HongbaoServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app in its host as a phone would start it, against the server
 * replacement (started here on port 8090 when none answers). Prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The base URL must end with a slash, because answers() appends "version" to it directly.
        String base = System.getProperty("hongbao.server", "http://localhost:8090/");
        if (!answers(base)) {
            base = HongbaoServer.start(new URL(base).getPort()).baseUrl();
            System.setProperty("hongbao.server", base);
        }
        System.out.println("server: " + base);
        AsyncHttpClient.allowRetryExceptionClass(InterruptedIOException.class); // as in AppTestCase
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, System.getProperty("device", "start-phone"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each pass lets the screen settle for about one second (40 rounds of 25 ms) before it is
        // printed, then waits up to about five seconds (200 rounds) for the next started activity.
        // The sleeps give real time for work off the main thread, and each idle then runs whatever
        // that work posted.
        Activity screen = Robolectric.buildActivity(FirstActivity.class).setup().get();
        for (int i = 0; i < 5 && screen != null; i++) {
            for (int wait = 0; wait < 40; wait++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            show(screen);
            if (screen instanceof LoginActivity) {
                System.out.println("  tap 登录");
                screen.findViewById(R.id.btn_login).performClick();
            }
            Intent next = null;
            for (int wait = 0; wait < 200 && next == null; wait++) {
                ShadowLooper.idleMainLooper();
                next = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(25);
            }
            // A null screen ends the loop early, whether nothing was started or open() failed.
            screen = next == null ? null : open(next);
        }
    }

    /**
     * Returns null rather than throwing, so a screen that can't be built ends the walk with a
     * printed line instead of failing the test.
     */
    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        } catch (Throwable e) {
            System.out.println("== " + intent.getComponent().getShortClassName() + " can't open: " + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Only the component's class name is used, so an intent with no component would throw here
        // and be reported by open().
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void show(Activity screen) {
        List<String> texts = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts);
    }

    /**
     * Walks the view tree depth first and collects non-empty texts in layout order. An invisible
     * or gone view is skipped along with all its children.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Any HTTP response, even an error status, counts as an answer, because only getResponseCode()
     * reaching a reply matters. A refused or timed-out connection (500 ms to connect) returns
     * false.
     */
    private static boolean answers(String base) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "version").openConnection();
            c.setConnectTimeout(500);
            c.getResponseCode();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
