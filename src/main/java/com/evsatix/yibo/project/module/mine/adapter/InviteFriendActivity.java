/*
 * Loads the user's invite link from the server and shows it in a pager of invite-picture
 * fragments. initView switches to the loading state and starts the request. A successful result
 * switches to content and builds the pager from the returned invite_url. A non-success result or
 * an HTTP error shows the retry state, and onRetry repeats the same request. Activity results go
 * through the base handling first and are then also passed to UMengUtils.
 */
package com.evsatix.yibo.project.module.mine.adapter;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.JsonUtils;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.httputil.EduHttpCallBack;
import com.evsatix.yibo.project.utils.UMengUtils;
import com.elderix.libbase.base.BaseActivity;
import com.elderix.libbase.http.PPHttp;
import com.elderix.libbase.http.model.ApiResult;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;


    @Override
    protected void initView()
    {
        setCenterTitle("邀请好友");
        showLoading();
        loadQRUrl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode,data);
        UMengUtils.onActivityResult(this,requestCode,resultCode,data);
    }

    /**
     * 请求二维码url
     */
    private void loadQRUrl()
    {
        // lifeCycle(bindUntilDestroy()) ties the request to this activity's destroy event, so the
        // callbacks below belong to this instance only.
        PPHttp.get("/api/user/invite").lifeCycle(bindUntilDestroy())
                .execute(new EduHttpCallBack<String>()
                {

                    @Override
                    public void onHttpSuccess(ApiResult<String> result)
                    {
                        if (result.isResultSuccess())
                        {
                            showContent();
                            // invite_url is read as a key of the JSON text in the result data, and
                            // this one string becomes the content of every page's QR code.
                            String url = JsonUtils.getString(result.getResultData(),"invite_url");
                            initViewPager(url);
                        }else {
                            showRetry();
                        }
                    }

                    @Override
                    public void onHttpSuccess(String data)
                    {

                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMsg)
                    {
                        showRetry();
                    }
                });
    }


    private void initViewPager(final String inviteUrl)
    {
        // Each of the three positions gets its own InvitePicFragment, all built from the same
        // inviteUrl, so the pages share the link and the QR code.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                return InvitePicFragment.getInstance(inviteUrl);
            }

            @Override
            public int getCount()
            {
                return 3;
            }
        });
    }

    @Override
    protected void onRetry()
    {
        super.onRetry();
        // Re-issues the same request; a successful result builds a new pager adapter with the
        // freshly returned URL.
        loadQRUrl();
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_invite_friend;
    }
}
