/*
 * Drives the account screens through Robolectric against the stub server that Host.freshInstall
 * sets up before every test: SMS-code login, setting a password and then logging in with it, token
 * refresh at splash, logout and the cancel-account screen. Each test builds real activities, fills
 * fields through the type helper and taps through Host.click. Results that depend on a server
 * reply are awaited with Host.idleUntil. Outcomes are read from toasts, finishing states,
 * UserManager, the preferences behind SPStaticUtils and the intents Robolectric records as
 * started.
 */
package com.evsatix.yibo.project.login;

import static com.evsatix.yibo.Host.click;
import static com.evsatix.yibo.Host.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPStaticUtils;
import com.evsatix.yibo.Host;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.model.event.LoginSuccEvent;
import com.evsatix.yibo.project.module.home.MainActivity;
import com.evsatix.yibo.project.module.mine.adapter.SettingActivity;
import com.evsatix.yibo.project.module.web.H5WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The account screens as a user drives them, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Collects every LoginSuccEvent posted while an instance is registered on the default
     * EventBus. The SMS test registers it only around the successful login, so the size it asserts
     * counts that one login and no earlier attempt.
     */
    public static class LoginEvents {
        final List<LoginSuccEvent> received = new ArrayList<>();

        /**
         * Public and annotated so EventBus finds it on register; with no thread mode given it runs
         * on the posting thread.
         */
        @Subscribe
        public void onLogin(LoginSuccEvent event) {
            received.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Called before every test, so a test sees login state only if it creates it itself, for
        // example through Host.signIn.
        Host.freshInstall();
    }

    /**
     * setText still notifies the field's text watchers, which is how the login button's enabled
     * state follows the fields in the SMS test.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void smsLoginStoresTheUserAfterAWrongCode() throws Exception {
        String mobile = "13800000001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button loginButton = login.findViewById(R.id.btn_login);
        Button sendCode = login.findViewById(R.id.btn_send_code);
        // Invokes the first clickable span in the protocol text as a tap on the link would; this
        // should start H5WebActivity with a url ending in /user_protocol.
        TextView protocol = login.findViewById(R.id.tv_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        // getNextStartedActivity consumes the recorded intent, so later lookups see only
        // activities started after this one.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/user_protocol"));

        // Send-code validates the phone before any request: an empty field gives one toast, and
        // the seven-digit number typed next gives the invalid-number toast.
        click(sendCode);
        assertEquals("手机号码不能为空！", latestToast());
        type(login, R.id.edit_phone, "1380000");
        click(sendCode);
        assertEquals("请输入正确的手机号码！", latestToast());
        // A code alone does not enable login while the phone is still the short, invalid number.
        type(login, R.id.edit_code, "123456");
        assertFalse(loginButton.isEnabled());

        // An 11-digit phone plus the earlier code is enough to enable the button.
        type(login, R.id.edit_phone, mobile);
        assertTrue(loginButton.isEnabled());
        click(sendCode);
        // The button label ending in s shows the countdown started after the send succeeded, and
        // the button stays disabled while it counts.
        Host.idleUntil(() -> sendCode.getText().toString().endsWith("s"), 5_000);
        assertFalse(sendCode.isEnabled());

        // 123456 is not the code the stub issued, so the server rejects it, the wrong-code toast
        // appears and the screen stays open.
        click(loginButton);
        Host.idleUntil(() -> "验证码错误".equals(latestToast()), 5_000);
        assertFalse(login.isFinishing());

        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        // Host.smsCode looks up the code the stub issued, keyed by mobile and purpose: login here,
        // forget_password in the password test.
        type(login, R.id.edit_code, Host.smsCode(mobile, "login"));
        click(loginButton);
        Host.idleUntil(login::isFinishing, 5_000);
        EventBus.getDefault().unregister(events);

        // Exactly one success event; the stored user carries this mobile and the same token is
        // written to preferences under XX-token.
        assertEquals(1, events.received.size());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(mobile, UserManager.getInstance().queryUserData().getUser().getMobile());
        assertEquals(UserManager.getInstance().queryUserData().getToken(), SPStaticUtils.getString("XX-token"));
    }

    @Test
    public void setPasswordThenPasswordLoginClosesBothLoginScreens() throws Exception {
        String mobile = "13800000002";
        // type_jump 0 opens the forgot-password variant, checked by its title; the mine page opens
        // the same screen with 1.
        Intent forgetIntent = new Intent(RuntimeEnvironment.getApplication(), ForgetPsdActivity.class).putExtra("type_jump", 0);
        ForgetPsdActivity forget = Robolectric.buildActivity(ForgetPsdActivity.class, forgetIntent).setup().get();
        assertTrue(Host.showsText(forget.getWindow().getDecorView(), "忘记密码"));
        type(forget, R.id.edit_phone, mobile);
        click(forget.findViewById(R.id.btn_send_code));
        Host.idleUntil(() -> "验证码已发送".equals(latestToast()), 5_000);
        type(forget, R.id.edit_code, Host.smsCode(mobile, "forget_password"));
        Button confirm = forget.findViewById(R.id.btn_login);
        // Each row is password, repeat and expected toast: five characters, letters only, then
        // mismatched repeats. Each toast is read right after the click without idling, so these
        // checks run before any request.
        String[][] rejected = {{"abc12", "abc12", "密码至少6位数"}, {"abcdef", "abcdef", "密码必须是数字和字母的组合"},
                {"abc123", "abc124", "两次密码输入不一致，请重新输入"}};
        for (String[] attempt : rejected) {
            type(forget, R.id.edit_psd, attempt[0]);
            type(forget, R.id.edit_psd_again, attempt[1]);
            click(confirm);
            assertEquals(attempt[2], latestToast());
        }
        // Only the repeat field changes; the password field still holds abc123 from the last
        // rejected row, so both now match.
        type(forget, R.id.edit_psd_again, "abc123");
        click(confirm);
        Host.idleUntil(forget::isFinishing, 5_000);
        assertEquals("密码设置成功", latestToast());

        // The SMS login screen is built first so the test can show that password login finishes it
        // too.
        Activity smsLogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginByPsdActivity login = Robolectric.buildActivity(LoginByPsdActivity.class).setup().get();
        Button loginButton = login.findViewById(R.id.btn_login);
        // Rows are phone, password and expected toast. The button is forced enabled before each
        // click so that the click handler's own checks produce each toast.
        String[][] checks = {{"", "", "手机号码不能为空"}, {"1380000", "", "请输入正确的手机号码"}, {mobile, "", "请输入密码"},
                {mobile, "abc12", "密码最少6位"}, {mobile, "abcdef", "密码必须是数字和字母的组合"}};
        for (String[] attempt : checks) {
            type(login, R.id.edit_phone, attempt[0]);
            type(login, R.id.edit_psd, attempt[1]);
            loginButton.setEnabled(true);
            click(loginButton);
            assertEquals(attempt[2], latestToast());
        }
        // A well-formed but wrong password reaches the server, which answers with the
        // bad-credentials toast; the screen stays.
        type(login, R.id.edit_psd, "abc999");
        click(loginButton);
        Host.idleUntil(() -> "账号或密码错误".equals(latestToast()), 5_000);
        assertFalse(login.isFinishing());

        type(login, R.id.edit_psd, "abc123");
        click(loginButton);
        Host.idleUntil(login::isFinishing, 5_000);
        // Success finishes not only the password screen but also the SMS login screen built
        // earlier.
        assertTrue(smsLogin.isFinishing());
        assertEquals(mobile, UserManager.getInstance().queryUserData().getUser().getMobile());
    }

    @Test
    public void storedTokenIsRefreshedAtStartAndMineShowsTheUser() throws Exception {
        String mobile = "13800000003";
        // clearUserData empties the stored user record, so the mobile checked after splash has to
        // come from the refresh that splash does with the stored token.
        Host.signIn(mobile);
        UserManager.getInstance().clearUserData();
        // With isFirstOpen false, splash goes straight on to MainActivity.
        SPStaticUtils.put("isFirstOpen", false);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits up to ten seconds for splash to start its next activity, which must be
        // MainActivity.
        Intent next = Host.awaitStartedActivity(10_000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, UserManager.getInstance().queryUserData().getUser().getMobile());

        // MainActivity is built from the intent that splash started, so it receives the same
        // extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        click(main.findViewById(R.id.ll_mine));
        TextView account = main.findViewById(R.id.tv_account);
        // The mine tab shows the account mobile once it has loaded, and the no-login label stays
        // hidden.
        Host.idleUntil(() -> account.isShown() && mobile.contentEquals(account.getText()), 5_000);
        assertFalse(main.findViewById(R.id.tv_no_login).isShown());
    }

    @Test
    public void staleTokenAtStartLeavesTheAppLoggedOut() throws Exception {
        Host.signIn("13800000004");
        // A token the stub does not know makes the refresh at splash fail. The whole session is
        // then dropped: isLogin is false and no user record remains.
        UserManager.getInstance().setUserToken("no-such-token");
        SPStaticUtils.put("isFirstOpen", false);

        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = Host.awaitStartedActivity(10_000);
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().queryUserData());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        click(main.findViewById(R.id.ll_mine));
        TextView noLogin = main.findViewById(R.id.tv_no_login);
        Host.idleUntil(noLogin::isShown, 5_000);
        // With no session the mine tab shows the no-login label, and tapping it opens
        // LoginActivity.
        click(noLogin);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksThenClearsTheSessionButNotFirstOpen() throws Exception {
        Host.signIn("13800000005");
        SPStaticUtils.put("isFirstOpen", false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // Logout first asks with an AlertDialog; only the positive button clears the session and
        // finishes settings.
        click(settings.findViewById(R.id.tv_login_out));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Host.idleUntil(settings::isFinishing, 5_000);

        assertEquals("退出成功", latestToast());
        // The token preference ends up empty and the user record null. getBoolean defaults to true
        // here, so the last check passes only if isFirstOpen is still stored as false.
        assertEquals("", SPStaticUtils.getString("XX-token"));
        assertNull(UserManager.getInstance().queryUserData());
        assertFalse(SPStaticUtils.getBoolean("isFirstOpen", true));
    }

    @Test
    public void cancelAccountOpensItsScreenWhoseButtonToasts() throws Exception {
        // No session is set up here; the cancel-account row opens LogoutAccountActivity, whose
        // button only shows a confirmation toast.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.constraint_layout3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LogoutAccountActivity.class.getName(), next.getComponent().getClassName());

        LogoutAccountActivity cancel = Robolectric.buildActivity(LogoutAccountActivity.class, next).setup().get();
        click(cancel.findViewById(R.id.tv_login_out));
        assertEquals("确认注销", latestToast());
    }
}
