package com.evsatix.yibo.project.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing and small helpers of the app.
 */
public class YBUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The lowercase hex MD5 of the parameters sorted by name and joined as name=value with &amp;.
     */
    public static String signAfterMd5(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(param.getKey()).append('=').append(param.getValue());
        }
        return EncryptUtils.encryptMD5ToString(text.toString()).toLowerCase();
    }

    /**
     * A random nonce of 16 letters and digits.
     */
    public static String getRandomString() {
        StringBuilder nonce = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            nonce.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return nonce.toString();
    }

    /**
     * True when the password holds both letters and digits.
     */
    public static boolean isPsd(String password) {
        return password != null && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }

    /**
     * Draws a laid-out view into a bitmap of its size.
     */
    public static Bitmap viewSaveToImage(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Copies the QQ number and opens a chat with it where QQ is installed.
     */
    public static void joinQQ(String qq) {
        Context context = Utils.getApp();
        copy(context, qq);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Copies the WeChat id and opens WeChat where it is installed.
     */
    public static void OpenWeiXin(Context context, String wechat) {
        copy(context, wechat);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));
        ToastUtils.showShort("复制成功");
    }
}
