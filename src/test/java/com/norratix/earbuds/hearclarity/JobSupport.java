package com.norratix.earbuds.hearclarity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norratix.earbuds.hearclarity.helper.ShareUtil;
import com.norratix.stubs.server.ServerStandIn;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** What the job tests share: the server stand-in behind the address settings (or a server with one answer), the consent, a logged-in user, a pull to refresh. */
public final class JobSupport {

    private JobSupport() {
    }

    /** Starts the server stand-in and points the app (and its WeChat calls) at it. */
    public static ServerStandIn startServer() throws Exception {
        ServerStandIn server = new ServerStandIn().start();
        System.setProperty("norratix.server.url", server.baseUrl());
        System.setProperty("wechat.api.url", server.wechatApiUrl());
        return server;
    }

    /** A server on a loopback port that answers every request with this status and JSON body; the app is pointed at it. */
    public static HttpServer answering(int status, String body) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        http.start();
        System.setProperty("norratix.server.url", "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/");
        return http;
    }

    /** The terms were accepted on an earlier start, so the start screen shows no consent dialog. */
    public static void acceptConsent() {
        ShareUtil.putValue("apply_privacy_policy", true);
    }

    /** A registered user, logged in on an earlier start: its id and token are stored. */
    public static String logIn(ServerStandIn server, String phone, String password) {
        String userId = server.addUser(phone, password);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.norratix.network", Context.MODE_PRIVATE)
                .edit()
                .putString("key_user_id", userId)
                .putString("key_user_token", server.issueToken(phone))
                .commit();
        return userId;
    }

    /** Runs the main looper until the condition holds (network and Bluetooth answer on other threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** A finger pulled down the list and let go. */
    public static void pull(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        long now = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 610, 0));
        assertTrue(refresh.isRefreshing());
        // The spinner's settling animation calls the listener as it ends; Robolectric draws no frames for it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }
}
