/*
 * Connects a LocalFragment to its inflated layout. The constructor looks up each required view
 * under source, stores the four TextViews and the RecyclerView in the fragment's fields, and
 * points six click targets at the fragment's one onClickViewed handler. unbind reverses this by
 * nulling those fields and detaching every listener, and it may run only once per binding.
 */
package com.evsatix.yibo.project.module.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsatix.yibo.R;

public class LocalFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private LocalFragment target;

  /**
   * Each click target is kept here so unbind can remove its listener, including tv_add and
   * tv_apply, which have no field on the fragment.
   */
  private View videoBgView;
  private View picBgView;
  private View xcPicView;
  private View xcVideoView;
  private View addView;
  private View applyView;

  @UiThread
  public LocalFragment_ViewBinding(final LocalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the layout lacks
    // the id, so a missing view fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.tv_video_bg, "field 'tvVideoBg' and method 'onClickViewed'");
    target.tvVideoBg = Utils.castView(view, R.id.tv_video_bg, "field 'tvVideoBg'", TextView.class);
    videoBgView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // released on the main thread, so a quick double tap reaches onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic_bg, "field 'tvPicBg' and method 'onClickViewed'");
    target.tvPicBg = Utils.castView(view, R.id.tv_pic_bg, "field 'tvPicBg'", TextView.class);
    picBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xc_pic_bg, "field 'tvXCPic' and method 'onClickViewed'");
    target.tvXCPic = Utils.castView(view, R.id.tv_xc_pic_bg, "field 'tvXCPic'", TextView.class);
    xcPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xc_video, "field 'tvXCVideo' and method 'onClickViewed'");
    target.tvXCVideo = Utils.castView(view, R.id.tv_xc_video, "field 'tvXCVideo'", TextView.class);
    xcVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // The list view only fills a field and gets no listener, so unbind has nothing to detach for
    // it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClickViewed'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClickViewed'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFragment target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoBg = null;
    target.tvPicBg = null;
    target.tvXCPic = null;
    target.tvXCVideo = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture the fragment.
    videoBgView.setOnClickListener(null);
    videoBgView = null;
    picBgView.setOnClickListener(null);
    picBgView = null;
    xcPicView.setOnClickListener(null);
    xcPicView = null;
    xcVideoView.setOnClickListener(null);
    xcVideoView = null;
    addView.setOnClickListener(null);
    addView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
