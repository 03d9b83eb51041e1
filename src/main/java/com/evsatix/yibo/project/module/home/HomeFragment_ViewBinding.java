/*
 * Connects HomeFragment to its inflated layout. The constructor looks up the list, the refresh
 * layout and the banner by id into the fragment's fields, and sends taps on the notice icon to
 * onClickViewed; unbind undoes all of it.
 */
package com.evsatix.yibo.project.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsatix.yibo.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Keeps the notice view so that unbind can detach its click listener.
     */
    private View view7f080129;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        // A required lookup, so a layout without iv_notice fails here rather than at click time.
        view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onClickViewed'");
        view7f080129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // The first call clears target, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mBanner = null;

        view7f080129.setOnClickListener(null);
        view7f080129 = null;
    }
}
