/*
 * Shows the profile tab: login state, account, avatar and app version, plus a menu that opens web
 * pages, settings, password change or an update check. Each time the tab resumes with a saved
 * token, it fetches fresh user info, stores it through UserManager and then renders. With no
 * token, or when the fetch fails, it renders whatever user data is cached. Both network calls
 * build a parameter map, sign it and send a GET bound to the fragment's lifecycle. An update
 * response is handed to the download manager along with the update settings.
 */
package com.evsatix.yibo.project.module.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.httputil.EduHttpCallBack;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.login.ForgetPsdActivity;
import com.evsatix.yibo.project.login.LoginActivity;
import com.evsatix.yibo.project.model.data.UserData;
import com.evsatix.yibo.project.model.data.VersionData;
import com.evsatix.yibo.project.module.mine.adapter.SettingActivity;
import com.evsatix.yibo.project.module.web.H5WebActivity;
import com.evsatix.yibo.project.utils.YBUtils;
import com.elderix.libbase.base.BaseFragment;
import com.elderix.libbase.http.PPHttp;
import com.elderix.libbase.image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment {
    @BindView(R.id.tv_no_login)
    TextView tvNoLogin;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Last user record read from UserManager; an empty value selects the logged-out layout.
     */
    private UserData mUserData;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Prefixes the installed version name, e.g. 1.2.0 is shown as v1.2.0.
        tvVersion.setText("v" + AppUtils.getAppVersionName());
    }


    /**
     * Renders only from the cached record, so it shows whatever loadUserData last saved; the
     * introduction line is fixed text, not a user field.
     */
    private void initUser() {
        mUserData = UserManager.getInstance().queryUserData();
        if (ObjectUtils.isEmpty(mUserData)) {
            tvNoLogin.setVisibility(View.VISIBLE);
            tvAccount.setVisibility(View.GONE);
            tvIntroduce.setVisibility(View.GONE);
            ivHead.setImageResource(R.drawable.ic_default_head);
        } else {
            tvNoLogin.setVisibility(View.GONE);
            tvAccount.setVisibility(View.VISIBLE);
            tvIntroduce.setVisibility(View.VISIBLE);
            tvAccount.setText(mUserData.getUser().getMobile());
            tvIntroduce.setText("这家伙很懒，什么都没留下...");
            ImageLoader.displayImg(_mActivity, mUserData.getUser().getAvatar(), ivHead, R.drawable.ic_default_head, R.drawable.ic_default_head);
        }
    }

    @OnClick({R.id.tv_no_login, R.id.constraint_layout1, R.id.constraint_layout2, R.id.constraint_layout3, R.id.constraint_layout4, R.id.constraint_layout5, R.id.constraint_layout6, R.id.iv_head})
    public void onClickViewed(View view) {
        // Entries 1 and 3 need a logged-in user and send anyone else to login; 2 and 4 open fixed
        // web pages, 5 opens settings and 6 checks for updates. The avatar ID is bound here but
        // falls to the default case, so a tap on it does nothing.
        switch (view.getId()) {
            case R.id.tv_no_login:
                ActivityUtils.startActivity(LoginActivity.class);
                break;
            case R.id.constraint_layout1:
                if (UserManager.getInstance().isLogin()) {
                    // The current session token is appended to the page's query string.
                    H5WebActivity.start("https://www.app-host.example/wap/user/benefits.html?token=" + UserManager.getInstance().getUserToken(), 1);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.constraint_layout2:
                H5WebActivity.start("http://www.app-host.example/portal/user/privacy_protocol", 0);
                break;
            case R.id.constraint_layout3:
                if (UserManager.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type_jump", 1);
                    ActivityUtils.startActivity(bundle, ForgetPsdActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.constraint_layout4:
                H5WebActivity.start("http://www.app-host.example/portal/user/user_protocol", 0);
                break;

            case R.id.constraint_layout5:
                ActivityUtils.startActivity(SettingActivity.class);
                break;
            case R.id.constraint_layout6:
                checkVersion();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login or settings refreshes the header; both
        // branches end in initUser, at once or after the request returns.
        if (ObjectUtils.isNotEmpty(UserManager.getInstance().getUserToken())) {
            loadUserData();
        } else {
            initUser();
        }

    }

    private void loadUserData() {
        Map<String, String> map = new HashMap<>();
        // The sign is computed over the other parameters and added last, so it is not part of its
        // own input; a parameter put in after this point would be sent unsigned.
        map.put("channel_num", "1001");
        map.put("version", AppUtils.getAppVersionCode() + "");
        String sign = YBUtils.signAfterMd5(map);
        map.put("sign", sign);

        PPHttp.get("/api/user/user_info")
                .params(map)
                .lifeCycle(bindUntilDestroy())
                .execute(new EduHttpCallBack<UserData>() {
                    @Override
                    public void onHttpSuccess(UserData data) {
                        // The server's token replaces the stored one before the record is saved,
                        // so later requests and the following initUser use the new values.
                        UserManager.getInstance().setUserToken(data.getToken());
                        UserManager.getInstance().saveUserData(data);
                        initUser();
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        // On failure the tab still renders, from the cached record, which may be
                        // stale.
                        initUser();
                    }
                });

    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        Map<String, String> map = new HashMap<>();
        // Same signing scheme as loadUserData; client_type is added before signing, so the sign
        // covers it.
        map.put("client_type", "android");
        map.put("channel_num", "1001");
        map.put("version", AppUtils.getAppVersionCode() + "");
        String sign = YBUtils.signAfterMd5(map);
        map.put("sign", sign);

        PPHttp.get("/api/home/app_upgrade")
                .params(map)
                .lifeCycle(bindUntilDestroy())
                .execute(new EduHttpCallBack<VersionData>() {
                    @Override
                    public void onHttpSuccess(VersionData data) {
                        showUpgradeAppDialog(data);
                    }

                    // Errors are dropped, so a failed check gives the user no feedback.
                    @Override
                    public void onHttpError(String code, String msg) {

                    }
                });
    }

    private void showUpgradeAppDialog(VersionData data) {

        // enforce 0 gives an optional update with the background-download toast, and 1 a forced
        // one; any other value sets neither flag.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //关闭日志输出
                .setEnableLog(false)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                .setShowNotification(true)
                //非强制更新时显示后台下载的提示Toast
                .setShowBgdToast(data.getEnforce() == 0)
                //设置强制更新
                .setForcedUpgrade(data.getEnforce() == 1);
        // The manager is obtained with the current top activity, not this fragment's host.
        DownloadManager manager = DownloadManager.getInstance(ActivityUtils.getTopActivity());
        // The package is always saved under the same file name; URL, version code, version name
        // and notes come straight from the response.
        manager.setApkName("qmyb.apk")
                .setApkUrl(data.getUrl())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(data.getVid())
                .setApkVersionName(data.getVersion_name())
                .setApkDescription(data.getRemark())
                .download();
    }
}
