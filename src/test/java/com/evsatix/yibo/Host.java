package com.evsatix.yibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

import java.io.File;
import java.net.URI;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * What the device and the user do around the app in tests and the launcher.
 */
public final class Host {

    private static ApiServer server;

    private Host() {
    }

    /**
     * The stub API server on the port of the app's base_url setting, started once per run.
     */
    public static ApiServer apiServer() throws Exception {
        if (server == null) {
            int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
            server = new ApiServer(port);
            server.start();
        }
        return server;
    }

    /**
     * GPUImageView starts only on a device that reports OpenGL ES 2.0.
     */
    public static void reportOpenGlEs2() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setDeviceConfigurationInfo(info);
    }

    /**
     * Runs the main looper until the condition holds, letting background threads (timers, HTTP)
     * post to it; fails after timeoutMillis.
     */
    public static void idleUntil(java.util.function.BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + timeoutMillis + " ms");
            }
            Thread.sleep(20);
        }
    }

    public static void idleMain(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static Intent awaitStartedActivity(long timeoutMillis) throws InterruptedException {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, timeoutMillis);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Draws the view at its laid-out size (or the screen's) into target/screens/NAME.png.
     */
    public static void saveScreen(View view, String name) throws IOException {
        if (view.getWidth() == 0) {
            int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST);
            int h = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST);
            view.measure(w, h);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
