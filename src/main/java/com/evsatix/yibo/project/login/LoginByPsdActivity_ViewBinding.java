/*
 * Binds LoginByPsdActivity's views and click handling to a view tree and releases them again. The
 * constructor finds each required view by id in the source tree and assigns the typed ones to the
 * activity's fields. Every clickable view gets a debouncing listener that calls the activity's
 * onClickViewed, which dispatches on view id. The one-argument constructor takes the window's
 * decor view, so the layout must already be set. unbind clears the fields and listeners and may
 * run only once.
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

public class LoginByPsdActivity_ViewBinding implements Unbinder {
  private LoginByPsdActivity target;

  /**
   * Raw views are kept so unbind can detach their listeners after the activity's fields are
   * nulled.
   */
  private View viewBtnLogin;

  private View viewTvLoginByOther;

  private View viewTvForget;

  private View viewIvClear;

  private View viewIvBack;

  public LoginByPsdActivity_ViewBinding(LoginByPsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginByPsdActivity_ViewBinding(final LoginByPsdActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view is not of the given type, and the quoted text names
    // the field in that error.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.edit_psd, "field 'mEtPsd'", EditText.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClickViewed'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClickViewed'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // tv_login_by_other, tv_forget and iv_back are bound only for clicks, without an activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_login_by_other, "method 'onClickViewed'");
    viewTvLoginByOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClickViewed'");
    viewTvForget = view;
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
    LoginByPsdActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPsd = null;
    target.tvProtocol = null;
    target.ivClear = null;
    target.btnLogin = null;

    // Removing the listeners drops their references to the activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvLoginByOther.setOnClickListener(null);
    viewTvLoginByOther = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
