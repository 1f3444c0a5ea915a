package com.example.huoying;

import android.app.Application;

import com.example.huoying.db.DownloadDBHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ContentServer;

/**
 * Starts the stand-in content server once per Robolectric sandbox and points the app at it
 * (server.url for ServerIpUtils, gu.url for the drum samples). The app's addresses are fixed when
 * their classes load, so a test that reaches the network calls get() before any app request.
 */
public final class TestServer {

    private static ContentServer server;
    private static Application app;

    public static synchronized ContentServer get() {
        // Each test has a new application with new data folders: the local library, a singleton,
        // opens again there, so no test sees another's downloads or imports.
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            ReflectionHelpers.setStaticField(DownloadDBHelper.class, "mInstance", null);
        }
        if (server == null) {
            try {
                server = ContentServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server.url", server.getUrl());
            System.setProperty("gu.url", server.getUrl());
        }
        return server;
    }

    /**
     * Runs the main looper until done holds; fails after 10 s.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The last code the server's SMS gateway logged for this phone, or null.
     */
    public static String smsCode(String phone) {
        List<String> log = get().getLog();
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = Pattern.compile("^SMS to " + phone + ": \\D*(\\d{6})").matcher(log.get(i));
            if (m.find()) {
                return m.group(1);
            }
        }
        return null;
    }
}
