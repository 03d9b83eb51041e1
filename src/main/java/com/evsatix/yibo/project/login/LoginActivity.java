/*
 * Phone login screen that signs in with an SMS code. initView fetches install parameters to fill
 * invite_code, builds the agreement text, and attaches watchers that enable login only for an
 * 11-character phone and a non-empty code. A successful code request starts a one-second countdown
 * on an RxTimer that onDestroy cancels. A successful login stores the token and user data, posts
 * LoginSuccEvent and closes the screen. Another button opens the password login screen.
 */
package com.evsatix.yibo.project.login;

import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.httputil.EduProgressHttpCallBack;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.model.data.UserData;
import com.evsatix.yibo.project.model.event.LoginSuccEvent;
import com.evsatix.yibo.project.module.web.H5WebActivity;
import com.evsatix.yibo.project.utils.RxTimer;
import com.evsatix.yibo.project.utils.YBUtils;
import com.elderix.libbase.base.BaseActivity;
import com.elderix.libbase.config.ActivityConfig;
import com.elderix.libbase.http.PPHttp;
import com.elderix.libbase.http.model.ApiResult;
import com.xinstall.XInstall;
import com.xinstall.listener.XInstallAdapter;
import com.xinstall.model.XAppData;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.edit_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.edit_code)
    EditText mEtCode;
    private RxTimer mRxTimer;
    /**
     * Starts empty and is replaced only by the install callback, so a login made before that
     * callback runs sends an empty invite code.
     */
    private String invite_code = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The status bar is made transparent, matching a screen that turns off the base toolbar
        // below.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(android.R.color
                .transparent));
    }

    @Override
    protected void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // Turns off the base activity's toolbar; back navigation goes through the iv_back click
        // instead.
        config.setToolbar(false);
    }

    @Override
    protected void initView() {
        XInstall.getInstallParam(new XInstallAdapter() {
            @Override
            public void onInstall(XAppData data) {
                // The "uo" entry of the extra data is read as a JSON string, and its "invite_code"
                // field becomes invite_code.
                String channelCode = data.getChannelCode();
                Map bindData = data.getExtraData();
                String uo = (String) bindData.get("uo");
                Log.e("devlog", "channelCode = " + channelCode + " data = " + bindData + " uo = " + uo);
                invite_code = JsonUtils.getString(uo, "invite_code");
            }
        });
        setProtocol(tvProtocol);
        // The timer must exist before any click reaches sendSmsCode and before onDestroy, since
        // both use it.
        mRxTimer = new RxTimer();
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the phone field has text, and each edit
                // then re-evaluates the login button.
                ivClear.setVisibility(ObjectUtils.isNotEmpty(s.toString()) ? View.VISIBLE : View.GONE);
                checkLoginBtn();
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtn();
            }
        });
    }

    private void checkLoginBtn() {
        // Needs a trimmed 11-character phone and any non-empty code; for example, 11 digits with
        // an empty code keeps the button disabled.
        if (ObjectUtils.isNotEmpty(getEtPhone()) && getEtPhone().length() == 11 && ObjectUtils.isNotEmpty(getEtCode())) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @OnClick({R.id.iv_clear, R.id.tv_login_by_other, R.id.btn_send_code, R.id.btn_login, R.id.iv_back})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // setText("") also fires the phone watcher, which hides the icon and disables
                // login again.
                ivClear.setVisibility(View.GONE);
                mEtPhone.setText("");
                mEtPhone.setHint("请输入手机号码");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_send_code:
                // Only an 11-character trimmed phone reaches sendSmsCode; empty and wrong-length
                // input get separate toasts.
                if (ObjectUtils.isEmpty(getEtPhone())) {
                    ToastUtils.showShort("手机号码不能为空！");
                    return;
                }
                if (getEtPhone().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码！");
                    return;
                }
                sendSmsCode(getEtPhone());
                break;
            case R.id.btn_login:
                // No checks here, because the watchers already keep the button disabled unless
                // both phone and code are filled.
                registerOrLogin();
                break;
            case R.id.tv_login_by_other:
                ActivityUtils.startActivity(LoginByPsdActivity.class);
                break;
        }
    }

    /**
     * Same request shape as the password screen but with send_type "login". The countdown starts
     * only on a successful result.
     */
    private void sendSmsCode(String phone) {
        Map<String, String> query = new HashMap<>();
        query.put("mobile", phone);
        query.put("send_type", "login");
        query.put("channel_num", "1001");
        query.put("version", AppUtils.getAppVersionCode() + "");
        query.put("nonce", YBUtils.getRandomString());
        // The sign is computed last so that signAfterMd5 is called with every other parameter,
        // including the nonce, already in the map.
        query.put("sign", YBUtils.signAfterMd5(query));
        PPHttp.post("/api/user/send_sms")
                .params(query)
                .lifeCycle(bindUntilDestroy())
                .execute(new EduProgressHttpCallBack<Object>(this) {

                    @Override
                    public void onHttpSuccess(Object data) {

                    }

                    @Override
                    public void onHttpSuccess(ApiResult<Object> apiResult) {
                        // The server message is toasted regardless of the outcome.
                        ToastUtils.showShort(apiResult.getMsg());
                        if (apiResult.isResultSuccess()) {
                            btnSendCode.setEnabled(false);
                            mRxTimer.interval(1000, new RxTimer.RxAction() {
                                @Override
                                public void action(long number) {
                                    // Tick n below 60 shows 60 - n seconds, so n = 59 shows "1s".
                                    // At 60 the resend label appears, the button is re-enabled and
                                    // the timer is cancelled.
                                    if (number < 60) {
                                        btnSendCode.setText((60 - number) + "s");
                                    } else {
                                        btnSendCode.setText("重新发送");
                                        btnSendCode.setEnabled(true);
                                        mRxTimer.cancel();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Sends the phone, the code and the current invite_code; the typed UserData result arrives in
     * onHttpSuccess.
     */
    private void registerOrLogin() {
        Map<String, String> query = new HashMap<>();
        query.put("username", getEtPhone());
        query.put("verification_code", getEtCode());
        query.put("invite_code", invite_code);
        query.put("channel_num", "1001");
        query.put("version", AppUtils.getAppVersionCode() + "");
        query.put("nonce", YBUtils.getRandomString());
        query.put("sign", YBUtils.signAfterMd5(query));
        PPHttp.post("/api/user/fast_login")
                .params(query)
                .lifeCycle(bindUntilDestroy())
                .execute(new EduProgressHttpCallBack<UserData>(this) {

                    @Override
                    public void onHttpSuccess(UserData data) {
                        // The token is set before the user data is saved and before LoginSuccEvent
                        // is posted, so event subscribers run after it is stored.
                        UserManager.getInstance().setUserToken(data.getToken());
                        ToastUtils.showShort("登录成功");
                        UserManager.getInstance().saveUserData(data);
                        EventBus.getDefault().post(new LoginSuccEvent());
                        finish();
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        // On error the screen stays open with the message shown.
                        ToastUtils.showShort(msg);
                    }
                });
    }

    private void setProtocol(TextView tvProtocol) {
        // Builds the agreement line with two clickable spans, each opening its page in
        // H5WebActivity with the flag 0.
        SpanUtils.with(tvProtocol)
                .append("登录即代表你同意")
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        H5WebActivity.start("http://www.app-portal.example/portal/user/user_protocol", 0);
                    }

                    // Overriding without calling super replaces the default link styling, so the
                    // span is drawn in the app color with no underline.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ColorUtils.getColor(R.color.color_app));
                    }
                })
                .append("和")
                .append("《隐私协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        H5WebActivity.start("http://www.app-portal.example/portal/user/privacy_protocol", 0);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ColorUtils.getColor(R.color.color_app));
                    }
                })
                .create();

    }

    private String getEtPhone() {
        return mEtPhone.getText().toString().trim();
    }

    private String getEtCode() {
        return mEtCode.getText().toString().trim();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that ticks do not touch btnSendCode after the activity is
        // destroyed.
        mRxTimer.cancel();
    }
}
