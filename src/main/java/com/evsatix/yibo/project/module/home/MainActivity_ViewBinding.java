/*
 * Wires the main activity's bottom-bar views to its fields and click handler, and tears that
 * wiring down again. The constructor looks up six image and text views by ID and stores them
 * straight into the activity. It then puts a debouncing listener on four clickable views, and all
 * four forward to the activity's single onClickViewed. Those four views are kept here only so
 * unbind can detach their listeners; after one unbind the binding holds nothing.
 */
package com.evsatix.yibo.project.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsatix.yibo.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llHomeView;

  private View llMineView;

  private View ivCenterBgView;

  private View ivCenterView;

  /**
   * Binds against the window's decor view, so every ID below must exist somewhere in the
   * activity's inflated content.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing or the view has a different type, and names
    // the field in the message.
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'ivNews'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onClickViewed'");
    llHomeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClickViewed'");
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_center_bg, "method 'onClickViewed'");
    ivCenterBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_center, "method 'onClickViewed'");
    ivCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails fast instead of doing nothing; target is cleared right after, so this
    // check keeps working.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.ivNews = null;
    target.ivMine = null;
    target.tvHome = null;
    target.tvNews = null;
    target.tvMine = null;

    // Removing each listener drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
    ivCenterBgView.setOnClickListener(null);
    ivCenterBgView = null;
    ivCenterView.setOnClickListener(null);
    ivCenterView = null;
  }
}
