package com.ld.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import accountserver.AccountServer;

/** Shared by the tests: the account-server stand-in on a free loopback port, init, waiting, login. */
public class SdkHelper {
    /**
     * Everything the server logs, SMS codes included. It is kept for the whole run and code()
     * searches it.
     */
    static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Started once and shared by all tests. Port 0 takes any free port.
     */
    static AccountServer server;
    /**
     * Appended in newName so two calls within the same nanosecond reading still differ.
     */
    static int count;
    static Bundle meta;

    /** A fresh SDK with the game's meta-data, inited against the stand-in; returns the game's activity. */
    static Activity start() throws Exception {
        Activity activity = reset();
        int[] code = {0};
        SdkController.getInstance().init(activity, initInfo(server.url()), (c, m) -> code[0] = c);
        // Waits for any init code, not only a success.
        await(() -> code[0] != 0);
        return activity;
    }

    /** A fresh, not yet inited SDK; meta holds the game's meta-data. */
    static Activity reset() throws Exception {
        if (server == null) {
            server = AccountServer.start(0, new PrintStream(output, true, "UTF-8"));
        }
        // Clears each private static "instance" so getInstance() builds a new object. Callers must
        // fetch it again after reset.
        for (Class<?> type : new Class<?>[]{AccountManager.class, SdkController.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // A new Bundle each time. Tests change meta before init to vary the meta-data.
        meta = new Bundle();
        meta.putInt("LD_GAME_ID", 1);
        meta.putInt("CHANNEL_ID", 2);
        meta.putInt("SUN_CHANNEL_ID", 3);
        // The SDK reads its meta-data from the "com.ld.sdk" package info, so meta is placed there.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.ld.sdk").applicationInfo.metaData = meta;
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static InitInfo initInfo(String hostUrl) {
        InitInfo info = new InitInfo();
        info.appSecret = "secret";
        info.hostUrl = hostUrl;
        return info;
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Fails the test after 10 s instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle() runs main-looper callbacks, and the sleep gives background threads time to
            // answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The last SMS code the stand-in "sent" to this phone. */
    static String code(String phone) {
        // The loop keeps the last match, so a resent code wins. Returns null if no code was sent.
        Matcher m = Pattern.compile("SMS to " + phone + " \\(\\w+\\): (\\d+)").matcher(output.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** A new account name for each call. */
    static String newName() {
        // For example "user" + up to 8 digits of nanoTime + the counter.
        return "user" + System.nanoTime() % 100000000 + count++;
    }

    static AccountInfo account(String name, String password) {
        AccountInfo info = new AccountInfo();
        info.userName = name;
        info.password = password;
        // Confirm equals the password so registration passes the twice-typed check.
        info.confirmNewPwd = password;
        return info;
    }

    /** Registers a new account and logs it in through AccountManager; returns the session. */
    static Session login(String name, String password) throws Exception {
        int[] code = {0};
        // The register code is not checked. If the login below gets no session, await times out.
        AccountManager.getInstance().register(account(name, password), (c, m) -> code[0] = c);
        await(() -> code[0] != 0);
        Session[] session = {null};
        AccountManager.getInstance().login(account(name, password), (c, m, s) -> session[0] = s, (i, n, c) -> { });
        await(() -> session[0] != null);
        return session[0];
    }
}
