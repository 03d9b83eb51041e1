/*
 * Builds each screen in a fixed order in onCreate. First the subclass adjusts the shared
 * ActivityConfig, then the root view is assembled in code around the inflated getLayout() content.
 * ButterKnife binds to that view, EventBus registration follows the config, and initPresenter,
 * initData and initView run last. The root is a vertical LinearLayout holding an optional 48dp
 * toolbar above a weighted FrameLayout, in which the content and up to three state views overlap.
 * showContent, showLoading, showEmpty and showRetry pick which of them is visible.
 * bindUntilDestroy exposes a subject that emits in onDestroy, so requests can drop their
 * callbacks.
 */
package com.elderix.libbase.base;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elderix.libbase.config.ActivityConfig;
import com.elderix.libbase.mvp.IView;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Template of every screen: config, layout, optional toolbar with back and a centred title, a
 * state view (content / loading / empty / retry), ButterKnife, EventBus, then initPresenter,
 * initData and initView.
 */
public abstract class BaseActivity extends SupportActivity implements IView {

    /**
     * Filled in by updateActivityConfig before createRootView and the EventBus check read it, so
     * changes made later in the lifecycle have no effect on this screen.
     */
    private final ActivityConfig mConfig = new ActivityConfig();
    /**
     * A hot subject: only subscriptions made before onDestroy see its emission.
     */
    private final PublishSubject<Object> mDestroyEvent = PublishSubject.create();
    private Unbinder mUnbinder;
    /**
     * Stays null when the config turns the toolbar off, which is why setCenterTitle checks it.
     */
    private TextView mTvTitle;
    /**
     * The three state views stay null unless the config enables the state view; showState skips
     * the null ones.
     */
    private View mContentView, mLoadingView, mEmptyView, mRetryView;

    protected abstract int getLayout();

    protected abstract void initView();

    protected void beforeSetContentView() {
    }

    protected void updateActivityConfig(ActivityConfig config) {
    }

    protected void initPresenter() {
    }

    protected void initData() {
    }

    /**
     * Called when the retry view is tapped.
     */
    protected void onRetry() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config must be updated before the root view is built, because createRootView reads
        // isToolbar and isStateView.
        updateActivityConfig(mConfig);
        beforeSetContentView();
        setContentView(createRootView());
        // Binding runs after setContentView so ButterKnife can find views inside the inflated
        // layout; the Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        if (mConfig.isOpenEventBus()) {
            EventBus.getDefault().register(this);
        }
        // The presenter is created before initData and initView so that both can use it.
        initPresenter();
        initData();
        initView();
    }

    private View createRootView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mConfig.isToolbar()) {
            FrameLayout toolbar = new FrameLayout(this);
            toolbar.setBackgroundColor(0xFFFFFFFF);
            // Back label; tapping it runs the normal back handling, the same as the system back
            // key.
            TextView back = createText("返回", 0xFF4694FF);
            back.setPadding(dp(16), 0, dp(16), 0);
            back.setOnClickListener(v -> onBackPressed());
            toolbar.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mTvTitle = createText("", 0xFF2D2E31);
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // Both toolbar children overlap in one FrameLayout, so the title is centred across the
            // whole toolbar width, not in the space beside the back label.
            toolbar.addView(mTvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        }
        FrameLayout frame = new FrameLayout(this);
        // The frame is passed so the layout params are read, but false leaves it unattached. It is
        // then added first, so the state views added later draw on top of it.
        mContentView = getLayoutInflater().inflate(getLayout(), frame, false);
        frame.addView(mContentView);
        if (mConfig.isStateView()) {
            mLoadingView = new ProgressBar(this);
            mEmptyView = createText("暂无数据", 0xFF999999);
            mRetryView = createText("加载失败，点击重试", 0xFF4694FF);
            mRetryView.setOnClickListener(v -> onRetry());
            // Every state view starts hidden and centred over the content, and the content stays
            // visible until a show method is called.
            for (View state : new View[]{mLoadingView, mEmptyView, mRetryView}) {
                state.setVisibility(View.GONE);
                frame.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }
        // A height of 0 with weight 1 makes the frame take all the space left below the toolbar.
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private TextView createText(String text, int color) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return textView;
    }

    private int dp(int value) {
        // For example, on a screen with density 2.0, dp(48) gives 96 pixels; the cast truncates
        // any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCenterTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Shows exactly one of content, loading, empty and retry. With the state view off, showLoading
     * passes null, so the content is hidden and nothing appears in its place.
     */
    private void showState(View shown) {
        mContentView.setVisibility(shown == mContentView ? View.VISIBLE : View.GONE);
        for (View state : new View[]{mLoadingView, mEmptyView, mRetryView}) {
            if (state != null) {
                state.setVisibility(state == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void showContent() {
        showState(mContentView);
    }

    public void showLoading() {
        showState(mLoadingView);
    }

    public void showEmpty() {
        showState(mEmptyView);
    }

    public void showRetry() {
        showState(mRetryView);
    }

    /**
     * Handed to Request.lifeCycle: it fires on onDestroy, and the request's callback is dropped.
     */
    public Observable<Object> bindUntilDestroy() {
        return mDestroyEvent;
    }

    @Override
    protected void onDestroy() {
        // Emits before unregistering and before super.onDestroy, so requests tied to this screen
        // drop their callbacks while the views still exist.
        mDestroyEvent.onNext(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // The null check covers an onCreate that stopped before binding.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
