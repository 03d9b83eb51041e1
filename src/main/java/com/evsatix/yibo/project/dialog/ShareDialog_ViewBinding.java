/*
 * Binds three views of a ShareDialog, rb1 to rb3, to its onClickViewed handler through debounced
 * click listeners, and unbind later detaches them. The views are kept in fields so unbind can
 * remove the listeners. The string passed to findRequiredView describes the binding in the error
 * raised when a view is absent.
 */
package com.evsatix.yibo.project.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsatix.yibo.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View view7f0801a5;

  private View view7f0801a6;

  private View view7f0801a7;

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb1, "method 'onClickViewed'");
    view7f0801a5 = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a rapid double tap
    // calls onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb2, "method 'onClickViewed'");
    view7f0801a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb3, "method 'onClickViewed'");
    view7f0801a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0801a5.setOnClickListener(null);
    view7f0801a5 = null;
    view7f0801a6.setOnClickListener(null);
    view7f0801a6 = null;
    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
  }
}
