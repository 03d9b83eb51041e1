/*
 * Screen for resetting or setting an account password using a phone number and an SMS code. Text
 * watchers on the four inputs keep the submit button enabled only while the form is complete. The
 * send-code button checks the phone number, posts a signed SMS request and, on success, runs a
 * one-second countdown on an RxTimer that onDestroy also cancels. Submitting checks password
 * length, then format, then confirmation, and only then posts the signed reset request. The screen
 * finishes when the server reports success.
 */
package com.evsatix.yibo.project.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.httputil.EduProgressHttpCallBack;
import com.evsatix.yibo.project.utils.RxTimer;
import com.evsatix.yibo.project.utils.YBUtils;
import com.elderix.libbase.base.BaseActivity;
import com.elderix.libbase.http.PPHttp;
import com.elderix.libbase.http.model.ApiResult;

import java.util.HashMap;
import java.util.Map;

public class ForgetPsdActivity extends BaseActivity {


    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.edit_code)
    EditText mEtCode;
    @BindView(R.id.edit_psd)
    EditText mEtPsd;
    @BindView(R.id.edit_psd_again)
    EditText mEtPsdAgain;
    @BindView(R.id.edit_phone)
    EditText mEtPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    /**
     * Drives the resend countdown. It is created in initView and cancelled when the countdown runs
     * out and in onDestroy, so initView must run before either of those.
     */
    private RxTimer mRxTimer;

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_psd;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BarUtils.setStatusBarLightMode(this, false);
    }

    @Override
    protected void initView() {
        mRxTimer = new RxTimer();
        // The title depends on the "type_jump" extra: 0 gives the forgot-password title, while 1
        // or a missing key gives the set-password title. Any other value, or no extras at all,
        // leaves the title unset.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int type = bundle.getInt("type_jump", 1);
            switch (type) {
                case 0:
                    setCenterTitle("忘记密码");
                    break;
                case 1:
                    setCenterTitle("设置密码");
                    break;
            }

        }
        // Each of the four watchers re-runs checkLoginBtn after every edit, so the button state
        // always matches the current contents of all fields.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the phone field holds text.
                ivClearPhone.setVisibility(ObjectUtils.isNotEmpty(s.toString()) ? View.VISIBLE : View.GONE);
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
        mEtPsd.addTextChangedListener(new TextWatcher() {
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
        mEtPsdAgain.addTextChangedListener(new TextWatcher() {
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

    /**
     * Enables submit only when the trimmed phone is exactly 11 characters and the code, password
     * and confirmation are all non-empty. For example, a 10-digit phone keeps the button disabled
     * whatever the other fields hold. Password rules are checked on click, not here.
     */
    private void checkLoginBtn() {
        if (ObjectUtils.isNotEmpty(getEditPhone()) && getEditPhone().length() == 11 && ObjectUtils.isNotEmpty(getEditPsd()) && ObjectUtils.isNotEmpty(getEditCode()) && ObjectUtils.isNotEmpty(getEditPsdAgain())) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_login, R.id.iv_clear_phone, R.id.btn_send_code})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Checks run in this order and stop at the first failure with a toast: a trimmed
                // password shorter than 6 characters, then YBUtils.isPsd rejecting it, then a
                // confirmation that differs. For example, "abc12" stops at the length check before
                // the format check runs.
                if (getEditPsd().length() < 6) {
                    ToastUtils.showShort("密码至少6位数");
                    return;
                }
                if (!YBUtils.isPsd(getEditPsd())) {
                    ToastUtils.showShort("密码必须是数字和字母的组合");
                    return;
                }
                if (!getEditPsd().equals(getEditPsdAgain())) {
                    ToastUtils.showShort("两次密码输入不一致，请重新输入");
                    return;
                }
                setPsd();
                break;
            case R.id.btn_send_code:
                // Empty and wrong-length phone numbers get separate messages. Only an 11-character
                // trimmed value reaches sendSmsCode.
                if (ObjectUtils.isEmpty(getEditPhone())) {
                    ToastUtils.showShort("手机号码不能为空");
                    return;
                }
                if (getEditPhone().length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                sendSmsCode(getEditPhone());
                break;
            case R.id.iv_clear_phone:
                // Clearing the text also fires the phone watcher, which hides the icon again and
                // disables the submit button.
                ivClearPhone.setVisibility(View.GONE);
                mEtPhone.setText("");
                mEtPhone.setHint("请输入手机号码");
                break;
        }
    }

    /**
     * Requests an SMS code of type "forget_password" and starts the countdown only when the server
     * marks the result as successful.
     */
    private void sendSmsCode(String phone) {
        Map<String, String> query = new HashMap<>();
        query.put("mobile", phone);
        query.put("send_type", "forget_password");
        query.put("channel_num", "1001");
        query.put("version", AppUtils.getAppVersionCode() + "");
        query.put("nonce", YBUtils.getRandomString());
        // The sign is put last so that signAfterMd5 is called with every other parameter,
        // including the fresh nonce, already in the map.
        query.put("sign", YBUtils.signAfterMd5(query));
        // The request is tied to the activity through bindUntilDestroy, and the progress callback
        // receives this activity.
        PPHttp.post("/api/user/send_sms")
                .params(query)
                .lifeCycle(bindUntilDestroy())
                .execute(new EduProgressHttpCallBack<Object>(this) {

                    // Left empty; this request handles its response in the ApiResult overload
                    // below.
                    @Override
                    public void onHttpSuccess(Object data) {

                    }

                    @Override
                    public void onHttpSuccess(ApiResult<Object> apiResult) {
                        // The server message is toasted whether or not the result counts as
                        // success.
                        ToastUtils.showShort(apiResult.getMsg());
                        if (apiResult.isResultSuccess()) {
                            // The button stays disabled until the countdown ends, which blocks
                            // repeated requests during that time.
                            btnSendCode.setEnabled(false);
                            mRxTimer.interval(1000, new RxTimer.RxAction() {
                                @Override
                                public void action(long number) {
                                    // Each one-second tick n below 60 shows 60 - n seconds; for
                                    // example, n = 15 shows "45s". From 60 on, the label changes
                                    // to the resend text, the button is re-enabled and the timer
                                    // stops.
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
                        // Errors only show the message; the send button stays enabled and no
                        // countdown starts.
                        ToastUtils.showShort(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating btnSendCode after the activity is destroyed.
        mRxTimer.cancel();
    }

    /**
     * These getters return trimmed text, so leading or trailing spaces never count toward length
     * checks and are never sent.
     */
    private String getEditPhone() {
        return mEtPhone.getText().toString().trim();
    }


    private String getEditCode() {
        return mEtCode.getText().toString().trim();
    }

    private String getEditPsd() {
        return mEtPsd.getText().toString().trim();
    }

    private String getEditPsdAgain() {
        return mEtPsdAgain.getText().toString().trim();
    }

    /**
     * Sends the phone as username along with the code, password and confirmation. The screen
     * closes only on a successful result; otherwise the user stays to retry.
     */
    private void setPsd() {
        Map<String, String> query = new HashMap<>();
        query.put("username", getEditPhone());
        query.put("verification_code", getEditCode());
        query.put("password", getEditPsd());
        query.put("confirm_password", getEditPsdAgain());
        query.put("channel_num", "1001");
        query.put("version", AppUtils.getAppVersionCode() + "");
        query.put("nonce", YBUtils.getRandomString());
        // As in sendSmsCode, the sign must be computed after all other parameters are in the map.
        query.put("sign", YBUtils.signAfterMd5(query));
        PPHttp.post("/api/user/forget_password")
                .params(query)
                .lifeCycle(bindUntilDestroy())
                .execute(new EduProgressHttpCallBack<Object>(this) {

                    @Override
                    public void onHttpSuccess(Object data) {

                    }

                    @Override
                    public void onHttpSuccess(ApiResult<Object> apiResult) {
                        ToastUtils.showShort(apiResult.getMsg());
                        if (apiResult.isResultSuccess()) {
                            finish();
                        }
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
