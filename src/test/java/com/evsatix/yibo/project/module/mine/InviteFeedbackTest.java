/*
 * Drives the invite-friend and product-feedback screens under Robolectric against a stub API
 * server that setUp installs fresh before each test. The invite test expects its first load to
 * fail while signed out. It then signs in, retries, decodes the QR bitmap with ZXing, and checks
 * the copy and share actions. The feedback test checks the shown support ids, what each copy
 * button puts on the clipboard, and that tapping the QQ id launches the chat URI once a handler
 * for it is registered. The last test stops the server and expects both screens to offer a retry,
 * then restarts the server.
 */
package com.evsatix.yibo.project.module.mine;

import static com.evsatix.yibo.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.evsatix.yibo.Host;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.module.mine.adapter.InviteFriendActivity;
import com.evsatix.yibo.project.module.mine.adapter.InvitePicFragment;
import com.evsatix.yibo.project.module.mine.adapter.ProductFeedbackActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stubserver.ApiServer;

/**
 * Invite friends and product feedback through their screens against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFeedbackTest {

    /**
     * Handle returned by Host.freshInstall; the server-down test stops it through this reference.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the state freshInstall gives; the invite
        // test relies on its first load failing before any signIn.
        server = Host.freshInstall();
    }

    /**
     * Reads the first item of the primary clip as text; if nothing was copied, getPrimaryClip
     * returns null and this throws.
     */
    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Copies the ARGB pixels row by row (stride equals width) into one array, wraps them as a
     * luminance source, binarizes with HybridBinarizer and reads the text; QRCodeReader throws
     * NotFoundException if no code is found.
     */
    private static String decode(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void inviteRetriesUntilLoggedInThenShowsQrCopiesAndShares() throws Exception {
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        View root = invite.getWindow().getDecorView();
        // Before any sign-in, the invite page is expected to fail and show the retry text.
        Host.idleUntil(() -> Host.showsText(root, "加载失败，点击重试"), 5_000);

        // Keeps the invite code the server assigned to this user; it is used below in both the
        // expected QR payload and the clipboard text.
        int inviteCode = Host.signIn("13800000021").getUser().getInvite_code();
        // Tapping the retry text reloads the page, now with a signed-in user.
        Host.findText(root, "加载失败，点击重试").performClick();
        Host.idleUntil(() -> invite.findViewById(R.id.viewPager).isShown(), 5_000);
        Host.idleMain(200);
        List<androidx.fragment.app.Fragment> pages = invite.getSupportFragmentManager().getFragments();
        // Takes the manager's first fragment as the first invite page; if any other fragment came
        // first, this cast would fail.
        InvitePicFragment page = (InvitePicFragment) pages.get(0);
        Bitmap qr = ((BitmapDrawable) ((ImageView) page.getView().findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // Expected payload is base_url followed by invite?code= and the code, e.g. code 1234 gives
        // base_url + "invite?code=1234".
        assertEquals(invite.getString(R.string.base_url) + "invite?code=" + inviteCode, decode(qr));

        click(page.getView().findViewById(R.id.tv_copy));
        // Copy puts only the bare code on the clipboard, not the URL.
        assertEquals(String.valueOf(inviteCode), clipboard());

        click(page.getView().findViewById(R.id.tv_share));
        // Share opens a dialog, and rb2 is the option whose log line below names WEIXIN_CIRCLE.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rb2));
        View poster = page.getView().findViewById(R.id.iv_pic);
        // The share is observed through the first log entry under ShareAction.TAG. It must name an
        // image sized by the poster view's layout params, e.g. a 600 by 900 poster gives "share
        // WEIXIN_CIRCLE image 600x900".
        String shared = ShadowLog.getLogsForTag(ShareAction.TAG).get(0).msg;
        assertEquals("share WEIXIN_CIRCLE image " + poster.getLayoutParams().width + "x" + poster.getLayoutParams().height, shared);
    }

    @Test
    public void feedbackShowsAndCopiesTheIdsAndOpensQq() throws Exception {
        ProductFeedbackActivity feedback = Robolectric.buildActivity(ProductFeedbackActivity.class).setup().get();
        View root = feedback.getWindow().getDecorView();
        // Waits for the loaded QQ line, then checks the WeChat line, which should already be
        // shown.
        Host.idleUntil(() -> Host.showsText(root, "客服QQ：800012345"), 5_000);
        assertTrue(Host.showsText(root, "客服微信：yibo_kefu"));

        click(feedback.findViewById(R.id.tv_copy_wechat));
        assertEquals("yibo_kefu", clipboard());
        // Copying the WeChat id must not start any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=800012345"));
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.Chat";
        // Registers an activity for exactly this chat intent in the shadow package manager, so
        // resolving it finds a match.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(chat, qq);
        click(feedback.findViewById(R.id.tv_copy_qq));
        assertEquals("800012345", clipboard());
        // Compares only the data URI of the started intent, so any flags or extras the app adds do
        // not affect the check.
        assertEquals(chat.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void feedbackAndInviteShowRetryWhenTheServerIsDown() throws Exception {
        // Signs in first, so that the failures below come from the stopped server rather than from
        // a missing session.
        Host.signIn("13800000022");
        server.stop();
        try {
            ProductFeedbackActivity feedback = Robolectric.buildActivity(ProductFeedbackActivity.class).setup().get();
            Host.idleUntil(() -> Host.showsText(feedback.getWindow().getDecorView(), "加载失败，点击重试"), 5_000);
            InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
            Host.idleUntil(() -> Host.showsText(invite.getWindow().getDecorView(), "加载失败，点击重试"), 5_000);
        } finally {
            // Runs even when a wait or assertion fails, so the server is not left down after this
            // test.
            Host.restartApiServer();
        }
    }
}
