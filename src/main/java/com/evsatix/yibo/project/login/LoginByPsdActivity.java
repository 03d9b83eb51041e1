/*
 * Lets a user sign in with a phone number and password. initView fills the agreement text and adds
 * text watchers that keep the clear icon and the login button's enabled state in step with the
 * input. onClickViewed sends each tap to its action, and the login tap runs ordered checks before
 * login is called. login posts a signed parameter map. On success it stores the token and user
 * data, closes LoginActivity, posts LoginSuccEvent and finishes this screen. The view fields are
 * filled by LoginByPsdActivity_ViewBinding.
 */
package com.evsatix.yibo.project.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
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
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.httputil.EduProgressHttpCallBack;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.model.data.UserData;
import com.evsatix.yibo.project.model.event.LoginSuccEvent;
import com.evsatix.yibo.project.module.web.H5WebActivity;
import com.evsatix.yibo.project.utils.YBUtils;
import com.elderix.libbase.base.BaseActivity;
import com.elderix.libbase.config.ActivityConfig;
import com.elderix.libbase.http.PPHttp;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginByPsdActivity extends BaseActivity {
  @BindView(R.id.edit_phone)
  EditText mEtPhone;
  @BindView(R.id.edit_psd)
  EditText mEtPsd;
  @BindView(R.id.tv_protocol)
  TextView tvProtocol;
  @BindView(R.id.iv_clear)
  ImageView ivClear;
  @BindView(R.id.btn_login)
  Button btnLogin;

  @Override
  protected int getLayout() {
    return R.layout.activity_login_bg_psd;
  }

  @Override
  protected void updateActivityConfig(ActivityConfig config) {
    super.updateActivityConfig(config);
    config.setToolbar(false);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Called after super so the transparent status bar colour is applied once the window is
    // attached.
    BarUtils.setStatusBarColor(this, ColorUtils.getColor(android.R.color.transparent));
  }

  @Override
  protected void initView() {
    setProtocol(tvProtocol);
    mEtPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The clear icon shows only while the phone field holds any text; emptying it by hand
        // hides the icon again.
        ivClear.setVisibility(ObjectUtils.isNotEmpty(s.toString()) ? View.VISIBLE : View.GONE);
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
  }

  private void checkLoginBtn() {
    // The button is enabled only for an 11-character trimmed phone plus a non-empty password, e.g.
    // "12345678901" and "a". The stricter password rules are checked on click instead.
    if (ObjectUtils.isNotEmpty(getEditPhone()) && getEditPhone().length() == 11 && ObjectUtils.isNotEmpty(getEditPsd())) {
      btnLogin.setEnabled(true);
    } else {
      btnLogin.setEnabled(false);
    }
  }

  @OnClick({R.id.iv_clear, R.id.btn_login, R.id.tv_forget, R.id.tv_login_by_other, R.id.iv_back})
  public void onClickViewed(View view) {
    switch (view.getId()) {
      case R.id.iv_clear:
        ivClear.setVisibility(View.GONE);
        mEtPhone.setText("");
        // Clearing the field also restores the phone hint.
        mEtPhone.setHint("请输入手机号码");
        break;
      case R.id.btn_login:
        // Each check shows a toast and stops, and login runs only when all pass. For example,
        // phone "12345678901" with password "abc12" stops at the six-character minimum, and
        // "abcdef" reaches the YBUtils.isPsd check.
        if (ObjectUtils.isEmpty(getEditPhone())) {
          ToastUtils.showShort("手机号码不能为空");
        } else if (StringUtils.length(getEditPhone()) != 11) {
          ToastUtils.showShort("请输入正确的手机号码");
        } else {
          if (ObjectUtils.isEmpty(getEditPsd())) {
            ToastUtils.showShort("请输入密码");
          } else if (getEditPsd().length() < 6) {
            ToastUtils.showShort("密码最少6位");
          } else if (!YBUtils.isPsd(getEditPsd())) {
            ToastUtils.showShort("密码必须是数字和字母的组合");
          } else {
            login();
          }
        }
        break;
      case R.id.tv_forget:
        Bundle bundle = new Bundle();
        // ForgetPsdActivity receives type_jump set to 0.
        bundle.putInt("type_jump", 0);
        ActivityUtils.startActivity(bundle, ForgetPsdActivity.class);
        break;
      // Both back and the switch to the other login method just finish this screen.
      case R.id.iv_back:
      case R.id.tv_login_by_other:
        finish();
        break;
    }
  }

  private String getEditPhone() {
    // Trimmed, so surrounding spaces don't count toward the 11-character length.
    return mEtPhone.getText().toString().trim();
  }

  private String getEditPsd() {
    return mEtPsd.getText().toString().trim();
  }

  private void login() {
    Map<String, String> map = new HashMap<>();
    map.put("username", getEditPhone());
    map.put("password", getEditPsd());
    map.put("channel_num", "1001");
    map.put("version", "" + AppUtils.getAppVersionCode());
    map.put("nonce", YBUtils.getRandomString());
    // The sign is computed from the map as it holds at this point, so any parameter put after this
    // line is not seen by signAfterMd5.
    map.put("sign", YBUtils.signAfterMd5(map));

    PPHttp.post("/api/user/login")
        .params(map)
        .lifeCycle(bindUntilDestroy())
        .execute(new EduProgressHttpCallBack<UserData>(this) {
          @Override
          public void onHttpSuccess(UserData data) {
            // The token is set before the full user data is saved.
            UserManager.getInstance().setUserToken(data.getToken());
            ToastUtils.showShort("登录成功");
            UserManager.getInstance().saveUserData(data);
            // Closing LoginActivity as well ends the whole login flow, and EventBus subscribers
            // learn of the login through LoginSuccEvent.
            ActivityUtils.finishActivity(LoginActivity.class);
            EventBus.getDefault().post(new LoginSuccEvent());
            LoginByPsdActivity.this.finish();
          }

          @Override
          public void onHttpError(String code, String message) {
            // The server's message is shown as it is, and the screen stays open for another try.
            ToastUtils.showShort(message);
          }
        });

  }

  /**
   * Builds the agreement line as plain text followed by two clickable spans that each open a web
   * page in H5WebActivity.
   */
  private void setProtocol(TextView tvProtocol) {
    SpanUtils.with(tvProtocol)
        .append("登录即代表你同意")
        .append("《用户协议》").setClickSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        H5WebActivity.start("http://www.portal-host.example/portal/user/user_protocol", 0);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        // Overriding updateDrawState without calling super only sets the app colour, so
        // ClickableSpan's default underline is not applied.
        ds.setColor(ColorUtils.getColor(R.color.color_app));
      }
    }).append("和").append("《隐私协议》")
        .setClickSpan(new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            H5WebActivity.start("http://www.portal-host.example/portal/user/privacy_protocol", 0);
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            ds.setColor(ColorUtils.getColor(R.color.color_app));
          }


        }).create();
  }
}
