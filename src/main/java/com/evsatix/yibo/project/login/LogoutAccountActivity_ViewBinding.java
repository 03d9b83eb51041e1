/*
 * Forwards clicks on tv_login_out to LogoutAccountActivity's onClickViewed through a debouncing
 * listener, taking the window's decor view as the source when none is given.
 */
package com.evsatix.yibo.project.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsatix.yibo.R;

public class LogoutAccountActivity_ViewBinding implements Unbinder {
  private LogoutAccountActivity target;

  private View viewTvLoginOut;

  public LogoutAccountActivity_ViewBinding(LogoutAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogoutAccountActivity_ViewBinding(final LogoutAccountActivity target, View source) {
    this.target = target;

    View view;
    // Fails if tv_login_out is not in the tree.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onClickViewed'");
    viewTvLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity has no bound fields, so unbind only clears target and the one listener, and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    viewTvLoginOut.setOnClickListener(null);
    viewTvLoginOut = null;
  }
}
