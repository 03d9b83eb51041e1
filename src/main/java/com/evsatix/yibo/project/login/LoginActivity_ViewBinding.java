/*
 * Binds LoginActivity's views and click handling to a view tree and releases them again. The
 * constructor looks up each required view by id in the source tree. It stores the typed views in
 * the activity's fields and gives every clickable view a debouncing listener that forwards the
 * click to the activity's onClickViewed. The one-argument constructor uses the window's decor view
 * as the source, so the activity's layout must already be set by then. unbind undoes all of this
 * and may succeed only once.
 */
package com.evsatix.yibo.project.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsatix.yibo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Raw views are kept here so unbind can remove their listeners without going through the
   * activity's fields.
   */
  private View viewBtnLogin;

  private View viewIvClear;

  private View viewBtnSendCode;

  private View viewTvLoginByOther;

  private View viewIvBack;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail, and the quoted description
    // names the field in that error.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEtCode'", EditText.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClickViewed'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // Each of the five clickable views goes to the same onClickViewed, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClickViewed'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onClickViewed'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    viewBtnSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // tv_login_by_other and iv_back only get a listener; the activity has no field for them, so
    // unbind has nothing of theirs to null there.
    view = Utils.findRequiredView(source, R.id.tv_login_by_other, "method 'onClickViewed'");
    viewTvLoginByOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.tvProtocol = null;
    target.btnLogin = null;
    target.ivClear = null;
    target.btnSendCode = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewBtnSendCode.setOnClickListener(null);
    viewBtnSendCode = null;
    viewTvLoginByOther.setOnClickListener(null);
    viewTvLoginByOther = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
