package com.norratix.earbuds.hearclarity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norratix.earbuds.hearclarity.helper.ShareUtil;
import com.norratix.stubs.server.ServerStandIn;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the job tests share: the server stand-in behind the address settings, the consent, a logged-in user. */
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
}
