/*
 * Fetches the customer-service QQ and WeChat contacts from the server and shows them in two text
 * views. initView shows the loading state and starts the request. A successful result fills both
 * fields and their labels; a non-success result toasts the server message and shows retry, and an
 * HTTP error shows retry only. The two buttons hand the stored contact values to YBUtils, and
 * onRetry repeats the request.
 */
package com.evsatix.yibo.project.module.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.httputil.EduHttpCallBack;
import com.evsatix.yibo.project.utils.YBUtils;
import com.elderix.libbase.base.BaseActivity;
import com.elderix.libbase.http.PPHttp;
import com.elderix.libbase.http.model.ApiResult;

/**
 * 产品反馈
 */
public class ProductFeedbackActivity extends BaseActivity
{

    @BindView(R.id.tv_qq)
    TextView tvQQ;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    /**
     * Set only inside a successful response; until then both hold null.
     */
    private String mQq;
    private String mWechat;

    @Override
    protected void initView()
    {
        setCenterTitle("产品反馈");
        showLoading();
        loadData();
    }

    private void loadData()
    {
        PPHttp.get("/api/home/customer_service").lifeCycle(bindUntilDestroy())
                .execute(new EduHttpCallBack<String>()
                {
                    @Override
                    public void onHttpSuccess(ApiResult<String> result)
                    {
                        if (result.isResultSuccess())
                        {
                            showContent();
                            LogUtils.e(result.getResultData());
                            // Both values are read from the qq and wechat keys of the JSON text in
                            // the result data, then prefixed with a label for display.
                            mQq = JsonUtils.getString(result.getResultData(), "qq");
                            mWechat = JsonUtils.getString(result.getResultData(), "wechat");
                            tvQQ.setText("客服QQ：" + mQq);
                            tvWechat.setText("客服微信：" + mWechat);
                        } else
                        {
                            // The server's own message is shown before retry, so the user sees why
                            // the load failed.
                            ToastUtils.showShort(result.getMsg());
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


    @OnClick({R.id.tv_copy_wechat, R.id.tv_copy_qq})
    public void onClickViewed(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_copy_qq:
                YBUtils.joinQQ(mQq);
                break;
            case R.id.tv_copy_wechat:
                YBUtils.OpenWeiXin(this, mWechat);
                break;
        }
    }

    @Override
    protected void onRetry()
    {
        super.onRetry();
        loadData();
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_product_feed_back;
    }
}
