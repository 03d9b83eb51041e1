/*
 * Binds LiveActivity's views from a root view and routes clicks on ten views to the activity's
 * single onClickViewed handler. The constructor looks up each view by id and assigns it to the
 * matching activity field. It also keeps every click target in a field of this class. unbind
 * reverses this by clearing the activity's fields, detaching every listener and dropping its own
 * references, and it may be called only once.
 */
package com.evsatix.yibo.project.module.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallerio.livetoolsdk.view.LiveCameraView;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.widget.CustomViewPager;
import com.evsatix.yibo.project.widget.CustomerVideoView;
import com.evsatix.yibo.project.widget.livebanner.BannerLayout;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private LiveActivity target;

  /**
   * Each of these view fields holds a click target only so unbind can detach its listener; the
   * activity keeps no field for most of them.
   */
  private View viewIvBack;

  private View viewIvTurnCamera;

  private View viewTvSc;

  private View viewTvYx;

  private View viewTvBszb;

  private View viewTvLj;

  private View viewTvSz;

  private View viewTvYc;

  private View viewTvThreeClick;

  private View viewIvLogoClose;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set, or the first required lookup fails.
   */
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mLiveCameraView = Utils.findRequiredViewAsType(source, R.id.live_camera_view, "field 'mLiveCameraView'", LiveCameraView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'mFrameLayout'", FrameLayout.class);
    View view;
    // Views that are both a field and a click target are found once and then cast for the field,
    // so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickViewed'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops further clicks until a re-enable it posts to the main thread
    // runs, so a fast double tap reaches onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_turn_camera, "field 'ivTurnCamera' and method 'onClickViewed'");
    target.ivTurnCamera = Utils.castView(view, R.id.iv_turn_camera, "field 'ivTurnCamera'", ImageView.class);
    viewIvTurnCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.mConstraintLayoutBottom = Utils.findRequiredViewAsType(source, R.id.constraint_layout7, "field 'mConstraintLayoutBottom'", ConstraintLayout.class);
    target.mRvSound = Utils.findRequiredViewAsType(source, R.id.recyclerview_sound, "field 'mRvSound'", RecyclerView.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", TextView.class);
    target.rlMarqueeBg = Utils.findRequiredViewAsType(source, R.id.rl_marquee_bg, "field 'rlMarqueeBg'", RelativeLayout.class);
    target.mViewPagerHor = Utils.findRequiredViewAsType(source, R.id.viewPager_hor, "field 'mViewPagerHor'", CustomViewPager.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_live, "field 'mVideoView'", CustomerVideoView.class);
    target.mGroupLogo = Utils.findRequiredViewAsType(source, R.id.group_logo, "field 'mGroupLogo'", Group.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.recycler_banner, "field 'mBannerLayout'", BannerLayout.class);
    // From here on the views are click targets only; all ten listeners call the same method, which
    // must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_sc, "method 'onClickViewed'");
    viewTvSc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yx, "method 'onClickViewed'");
    viewTvYx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bszb, "method 'onClickViewed'");
    viewTvBszb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lj, "method 'onClickViewed'");
    viewTvLj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sz, "method 'onClickViewed'");
    viewTvSz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yc, "method 'onClickViewed'");
    viewTvYc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three_click, "method 'onClickViewed'");
    viewTvThreeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo_close, "method 'onClickViewed'");
    viewIvLogoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    // A second unbind throws here instead of failing later on the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even while the activity object is
    // still referenced.
    target.mLiveCameraView = null;
    target.mFrameLayout = null;
    target.ivBack = null;
    target.ivTurnCamera = null;
    target.mConstraintLayoutBottom = null;
    target.mRvSound = null;
    target.tvMarquee = null;
    target.rlMarqueeBg = null;
    target.mViewPagerHor = null;
    target.mVideoView = null;
    target.mGroupLogo = null;
    target.mBannerLayout = null;

    // Listeners are detached because each one holds the activity through the captured target; the
    // view references are dropped afterwards.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvTurnCamera.setOnClickListener(null);
    viewIvTurnCamera = null;
    viewTvSc.setOnClickListener(null);
    viewTvSc = null;
    viewTvYx.setOnClickListener(null);
    viewTvYx = null;
    viewTvBszb.setOnClickListener(null);
    viewTvBszb = null;
    viewTvLj.setOnClickListener(null);
    viewTvLj = null;
    viewTvSz.setOnClickListener(null);
    viewTvSz = null;
    viewTvYc.setOnClickListener(null);
    viewTvYc = null;
    viewTvThreeClick.setOnClickListener(null);
    viewTvThreeClick = null;
    viewIvLogoClose.setOnClickListener(null);
    viewIvLogoClose = null;
  }
}
