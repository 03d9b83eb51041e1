/*
 * Builds the home tab: a banner carousel and a list of navigation entries, both filled from HTTP
 * requests and reloaded by pull-to-refresh. initView wires up the list and the refresh listener,
 * then starts both loads. A tap on a banner slide, or on a child view of a list item, goes to
 * AppUtils.jumpByTarget with that item's target, link and title. Both requests share the refresh
 * indicator and each clears it on completion, so the spinner stops as soon as the first of the two
 * finishes.
 */
package com.evsatix.yibo.project.module.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.httputil.EduHttpCallBack;
import com.evsatix.yibo.project.model.data.BannerData;
import com.evsatix.yibo.project.model.data.HomeData;
import com.evsatix.yibo.project.module.home.adapter.HomeNavAdapter;
import com.evsatix.yibo.project.utils.AppUtils;
import com.elderix.libbase.base.BaseFragment;
import com.elderix.libbase.http.PPHttp;
import com.elderix.libbase.image.ImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.banner)
    Banner mBanner;
    private HomeNavAdapter mNavAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

        // Tells RecyclerView that the list's own size does not depend on its content, so item
        // changes need no full relayout.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mNavAdapter = new HomeNavAdapter();
        mRecyclerView.setAdapter(mNavAdapter);
        // Only child-view clicks registered in the adapter reach onItemChildClick; whole-row
        // clicks are not handled here.
        mNavAdapter.setOnItemChildClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        loadBanner();
        loadNavList();
    }

    @OnClick({R.id.iv_notice})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_notice:
                ActivityUtils.startActivity(NoticeActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * 广告banner轮播图
     */
    private void loadBanner() {
        PPHttp.get("/api/home/banner")
                .lifeCycle(bindUntilDestroy())
                .execute(new EduHttpCallBack<List<BannerData>>(){
                    @Override
                    public void onHttpSuccess(List<BannerData> data) {
                        // A null or empty list leaves the current banner untouched, and errors are
                        // ignored too, so a refresh that yields nothing keeps the previous slides.
                        if (data != null && data.size() > 0) {
                            // Each success builds a fresh adapter over the new list; onBindView
                            // loads each slide's image URL into its holder's ImageView.
                            mBanner.setAdapter(new BannerImageAdapter<BannerData>(data) {
                                @Override
                                public void onBindView(BannerImageHolder holder, BannerData data, int position, int size) {
                                    ImageLoader.displayImg(_mActivity , data.getImage(), holder.imageView);
                                }
                            }).addBannerLifecycleObserver(_mActivity)
                                    .setIndicator(new CircleIndicator(_mActivity));
                            // A slide tap passes that BannerData's target, url and cover title to
                            // jumpByTarget; the nav list uses href in place of url for the same
                            // role.
                            mBanner.setOnBannerListener((OnBannerListener<BannerData>) (data1, position) ->
                                    AppUtils.jumpByTarget(data1.getTarget(), data1.getUrl(), data1.getCover_title()));
                        }
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onComplete() {
                        // The null check covers a callback that arrives after the bound views were
                        // cleared. isRefreshing limits this to refreshes the user started, since
                        // nothing here turns the spinner on for the first load.
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 首页导航列表
     */
    private void loadNavList() {
        PPHttp.get("/api/home/nav_list")
                .lifeCycle(bindUntilDestroy())
                .execute(new EduHttpCallBack<List<HomeData>>() {
                    @Override
                    public void onHttpSuccess(List<HomeData> data) {
                        // A null or empty list returns early, so the adapter keeps its previous
                        // items instead of being cleared.
                        if (ObjectUtils.isEmpty(data) || data.size() <= 0) {
                            return;
                        }
                        // setNewData replaces the adapter's whole list rather than appending to
                        // it.
                        mNavAdapter.setNewData(data);
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onComplete() {
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The type check guards the cast below, because the adapter's data list is read as untyped
        // items.
        if (!(adapter.getData().get(position) instanceof HomeData)) {
            return;
        }
        HomeData data = (HomeData) adapter.getData().get(position);
        AppUtils.jumpByTarget(data.getTarget(), data.getHref(), data.getCover_title());
    }

    @Override
    public void onRefresh() {
        // Starts both requests again; either one's onComplete ends the spinner, so it can stop
        // before the slower request returns.
        loadNavList();
        loadBanner();
    }
}
