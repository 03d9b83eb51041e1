/*
 * Connects the profile tab's layout to MineFragment: five view fields are filled and eight
 * clickable views get a debouncing listener. Each listener forwards to the fragment's
 * onClickViewed. The caller passes the view to search in as source, and each clickable view is
 * kept in its own field so unbind can detach its listener. Unbind clears the fragment's fields and
 * all eight listeners in one pass and throws if run twice.
 */
package com.evsatix.yibo.project.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsatix.yibo.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View tvNoLoginView;

  private View ivHeadView;

  private View constraintLayout1View;

  private View constraintLayout3View;

  private View constraintLayout2View;

  private View constraintLayout4View;

  private View constraintLayout5View;

  private View constraintLayout6View;

  /**
   * Only this two-argument form exists, so the caller must supply the view to search.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // tv_no_login is both a field and a click target, so it is found once, cast to TextView for
    // the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_no_login, "field 'tvNoLogin' and method 'onClickViewed'");
    target.tvNoLogin = Utils.castView(view, R.id.tv_no_login, "field 'tvNoLogin'", TextView.class);
    tvNoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // Display-only views: these are bound to fields and get no listener.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClickViewed'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The six menu rows are listener-only; the fragment has no field for them, so these members
    // are the only references kept.
    view = Utils.findRequiredView(source, R.id.constraint_layout1, "method 'onClickViewed'");
    constraintLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout3, "method 'onClickViewed'");
    constraintLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout2, "method 'onClickViewed'");
    constraintLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout4, "method 'onClickViewed'");
    constraintLayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout5, "method 'onClickViewed'");
    constraintLayout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout6, "method 'onClickViewed'");
    constraintLayout6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A repeated unbind throws; target is cleared first, so this check keeps working.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoLogin = null;
    target.tvAccount = null;
    target.tvIntroduce = null;
    target.ivHead = null;
    target.tvVersion = null;

    // Detaching each listener drops the inner classes that capture the fragment, so the views no
    // longer reference it.
    tvNoLoginView.setOnClickListener(null);
    tvNoLoginView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    constraintLayout1View.setOnClickListener(null);
    constraintLayout1View = null;
    constraintLayout3View.setOnClickListener(null);
    constraintLayout3View = null;
    constraintLayout2View.setOnClickListener(null);
    constraintLayout2View = null;
    constraintLayout4View.setOnClickListener(null);
    constraintLayout4View = null;
    constraintLayout5View.setOnClickListener(null);
    constraintLayout5View = null;
    constraintLayout6View.setOnClickListener(null);
    constraintLayout6View = null;
  }
}
