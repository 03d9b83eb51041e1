/*
 * Settings screen that shows the cache size and hides the logout button when no user is logged in.
 * Row taps open the about page, clear the cache, open the account cancellation screen or ask to
 * confirm logout. Confirming calls loginOut, which contacts the server only when a user token is
 * stored. On server success it wipes the stored user data, token and SPStaticUtils preferences. In
 * either server outcome it then stores isFirstOpen as false and closes the screen.
 */
package com.evsatix.yibo.project.module.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.httputil.EduProgressHttpCallBack;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.login.LogoutAccountActivity;
import com.evsatix.yibo.project.utils.DataCleanManager;
import com.evsatix.yibo.project.widget.EasyAlertDialogHelper;
import com.elderix.libbase.base.BaseActivity;
import com.elderix.libbase.http.PPHttp;
import com.elderix.libbase.http.model.ApiResult;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;

    @Override
    protected void initView()
    {
        setCenterTitle("设置");

        // DataCleanManager returns the cache size as ready-made text; if computing it throws, the
        // stack trace is printed and tv_cache keeps its layout text.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Login state is read when initView runs, and the button's visibility is set from it at
        // that time.
        if (UserManager.getInstance().isLogin()){
            tvLoginOut.setVisibility(View.VISIBLE);
        }else{
            tvLoginOut.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_login_out,R.id.constraint_layout1,R.id.constraint_layout2,R.id.constraint_layout3})
    public void onClickViewed(View view)
    {
        switch (view.getId())
        {
            case R.id.constraint_layout1://关于我们
                ActivityUtils.startActivity(AboutUsActivity.class);
                break;
            case R.id.constraint_layout2://清除手机缓存
                // After clearing, the label is set directly to 0kb instead of recomputing the
                // size.
                DataCleanManager.clearAllCache(this);
                tvCache.setText("0kb");
                break;
            case R.id.constraint_layout3://注销账号
                ActivityUtils.startActivity(LogoutAccountActivity.class);
                break;
            case R.id.tv_login_out://退出登录
                showQuitDialog();
                break;
        }
    }

    private void loginOut()
    {
        // With an empty or missing token no request is sent, nothing is toasted and the screen
        // stays open.
        if (ObjectUtils.isNotEmpty(UserManager.getInstance().getUserToken()))			//登录状态下退出
        {
            PPHttp.get("/api/user/logout").lifeCycle(bindUntilDestroy())
                    .execute(new EduProgressHttpCallBack<Object>(this)
                    {
                        @Override
                        public void onHttpSuccess(ApiResult<Object> result)
                        {
                            // The server message is toasted whether or not the logout succeeded.
                            ToastUtils.showShort(result.getMsg());
                            if (result.isResultSuccess())			//退出成功
                            {
                                UserManager.getInstance().clearUserData();
                                UserManager.getInstance().setUserToken("");
                                // SPStaticUtils.clear() wipes every stored preference, so
                                // isFirstOpen must be written after it to survive. On a
                                // non-success result the flag is written too, but local user data
                                // is kept.
                                SPStaticUtils.clear();
                            }
                            SPStaticUtils.put("isFirstOpen",false);
                            // The screen closes after any server response; an HTTP error only
                            // toasts its message and leaves the screen open.
                            SettingActivity.this.finish();
                        }

                        @Override
                        public void onHttpSuccess(Object data)
                        {

                        }

                        @Override
                        public void onHttpError(String errorCode, String errorMsg)
                        {
                            ToastUtils.showShort(errorMsg);
                        }

                    });
        }
    }


    /**
     * 显示退出登录对话框
     */
    private void showQuitDialog()
    {
        // Cancel leaves everything as it was; only the OK action calls loginOut.
        EasyAlertDialogHelper.createOkCancelDiolag(this, "温馨提示",
                "确定退出当前账号？", "确定", "取消", true, new EasyAlertDialogHelper.OnDialogActionListener()
                {
                    @Override
                    public void doCancelAction()
                    {
                    }

                    @Override
                    public void doOkAction()
                    {
                       loginOut();
                    }
                }).show();
    }
    @Override
    protected int getLayout()
    {
        return R.layout.activity_setting;
    }
}
