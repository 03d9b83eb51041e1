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
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.elderix.libbase.http.json.JsonUtil;
import com.evsatix.yibo.project.common.manager.DbHelper;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.model.data.UserData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okio.BufferedSource;
import okio.Okio;
import stubserver.ApiServer;

/**
 * What the device and the user do around the app in tests and the launcher.
 */
public final class Host {

    private static ApiServer server;
    private static final List<String> SMS = Collections.synchronizedList(new ArrayList<>());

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
            System.setOut(new PrintStream(System.out, true) {
                @Override
                public void println(String line) {
                    if (line != null && line.startsWith("SMS ")) {
                        SMS.add(line);
                    }
                    super.println(line);
                }
            });
        }
        return server;
    }

    /**
     * Starts the stub server anew after a test stopped it.
     */
    public static void restartApiServer() throws Exception {
        server = null;
        apiServer();
    }

    /**
     * A new install: utilcode keeps its SharedPreferences across the tests of a run, so they are
     * emptied, and so is the stored user.
     */
    public static ApiServer freshInstall() throws Exception {
        SPStaticUtils.clear();
        UserManager.getInstance().clearUserData();
        DbHelper.getInstance().clearMaterialData();
        return apiServer();
    }

    /**
     * The last code the stub server "sent" by SMS to the mobile for the send type.
     */
    public static String smsCode(String mobile, String sendType) {
        for (int i = SMS.size() - 1; i >= 0; i--) {
            String[] sms = SMS.get(i).split(" ");
            if (sms[1].equals(mobile) && sms[2].equals(sendType)) {
                return sms[3];
            }
        }
        throw new AssertionError("no SMS to " + mobile);
    }

    /**
     * Signs in on the stub server by SMS code and stores token and user as a login does.
     */
    public static UserData signIn(String mobile) throws Exception {
        apiServer();
        call("/api/user/send_sms", "mobile=" + mobile + "&send_type=login");
        JsonObject answer = new JsonParser().parse(call("/api/user/fast_login",
                "username=" + mobile + "&verification_code=" + smsCode(mobile, "login"))).getAsJsonObject();
        UserData user = JsonUtil.getGson().fromJson(answer.get("data"), UserData.class);
        UserManager.getInstance().setUserToken(user.getToken());
        UserManager.getInstance().saveUserData(user);
        return user;
    }

    private static String call(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                RuntimeEnvironment.getApplication().getString(R.string.base_url) + path.substring(1)).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (BufferedSource in = Okio.buffer(Okio.source(connection.getInputStream()))) {
            return in.readUtf8();
        }
    }

    /**
     * Taps the view and lets the main thread run (ButterKnife drops a tap until then).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the last toast; utilcode's toasts carry it in their own view.
     */
    public static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /**
     * True when a shown TextView under root has exactly this text.
     */
    public static boolean showsText(View root, String text) {
        return findText(root, text) != null;
    }

    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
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
