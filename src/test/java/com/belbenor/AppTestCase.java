package com.belbenor;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belbenor.bean.UserInfoBean;
import com.belbenor.net.RestClient;
import com.loopj.android.http.AsyncHttpClient;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import hongbao.server.CoreApi;
import hongbao.server.HongbaoServer;
import hongbao.server.User;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app under Robolectric against the server replacement, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static HongbaoServer server;
    /**
     * Numbers the device ids, so each login() makes a new user on the shared server.
     */
    private static final AtomicInteger devices = new AtomicInteger();
    /**
     * A single thread runs every request the app sends, in the order sent.
     */
    private static final ExecutorService ONE_AT_A_TIME = Executors.newSingleThreadExecutor();

    @Before
    public void startServer() {
        // Static, so one server serves every test in the JVM. Port 0 lets it pick a free port.
        if (server == null) {
            server = HongbaoServer.start(0);
        }
        // Reset before every test, so a test that pointed the app elsewhere cannot leave the next
        // test there.
        System.setProperty("hongbao.server", server.baseUrl());
        // loopj shares one HttpContext between parallel requests, so one of them can find another's
        // released connection and fail with "Connection has been shut down": the tests send one at a time.
        try {
            // The app's client is a static field, so get() takes null as its receiver.
            Field client = RestClient.class.getDeclaredField("client");
            client.setAccessible(true);
            ((AsyncHttpClient) client.get(null)).setThreadPool(ONE_AT_A_TIME);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the requests still on their way answer inside this test, not in the next one. */
    @After
    public void drainRequests() throws Exception {
        // Each round waits for the executor to finish what was queued, then runs the main looper,
        // where replies are handled and may send more requests. Three rounds allow follow-ups two
        // deep, each round allowing up to 30 s.
        for (int i = 0; i < 3; i++) {
            ONE_AT_A_TIME.submit(() -> { }).get(30, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Points the app at a server that answers every request with this status and body (sent without
     * a length), until closed; closing lets the requests sent to it answer first.
     */
    protected AutoCloseable answering(int status, String body) throws IOException {
        // Port 0 picks a free port; the server listens on loopback only.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            // A length of 0 makes the reply chunked, so it has no Content-Length; close() ends the
            // body.
            ex.sendResponseHeaders(status, 0);
            ex.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        other.start();
        System.setProperty("hongbao.server", "http://127.0.0.1:" + other.getAddress().getPort() + "/");
        // Order matters: drain while the app still points here, so queued requests reach this
        // server; only then stop it and point back.
        return () -> {
            drainRequests();
            other.stop(0);
            System.setProperty("hongbao.server", server.baseUrl());
        };
    }

    /** A new user on the server, logged in on the phone as LoginActivity leaves it. */
    protected User login() {
        // A fresh device id on each call, so tests never share a user.
        User user = server.store().login("test-device-" + devices.incrementAndGet());
        Hawk.put("uid", user.uid);
        Hawk.put("token", user.token);
        // The user info goes through a JSON string into UserInfoBean, the type the app reads back
        // from Hawk.
        Hawk.put("userinfo", JSON.parseObject(CoreApi.userinfo(server, user).toJSONString(), UserInfoBean.class));
        return user;
    }

    /** Runs the main looper until the condition holds, as replies from the server arrive. */
    protected static void waitFor(Callable<Boolean> condition) {
        // 20 s in all, polling every 20 ms. The condition is checked after each looper run, so one
        // that is already true returns without sleeping.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                // Gives the request thread time to answer; the main looper runs only at the top of
                // the loop.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that the given one started, waiting for it if a reply is on its way. */
    protected static Intent nextStarted(final Activity activity) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so a second call waits for the next one.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A finger down in the view's middle, moved by dy and lifted: pulls to refresh (dy > 0) or to load more; 0 taps. */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, then the lift at 120 ms. With dy = -400 each step moves 40 px up,
        // ending 400 px above the middle.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs what the gesture posted, such as a refresh or load listener.
        ShadowLooper.idleMainLooper();
    }
}
