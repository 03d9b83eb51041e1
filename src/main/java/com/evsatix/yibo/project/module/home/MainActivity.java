/*
 * Hosts the app's tab shell: two tab fragments sharing one container, a center button that opens
 * the live screen or the login screen, a first-launch agreement dialog and an update check.
 * initView creates both fragments, shows home and highlights its tab, then shows the agreement
 * dialog on first launch and otherwise checks for a new version. Agreeing stores the flag and runs
 * the same check, so the check happens only once consent is recorded. Click handling writes
 * mCurrentFragmentIndex and setTabSelect reads it, and the back key follows a press-twice-to-exit
 * rule.
 */
package com.evsatix.yibo.project.module.home;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.httputil.EduHttpCallBack;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.login.LoginActivity;
import com.evsatix.yibo.project.model.data.VersionData;
import com.evsatix.yibo.project.module.live.LiveActivity;
import com.evsatix.yibo.project.module.web.H5WebActivity;
import com.evsatix.yibo.project.utils.YBUtils;
import com.elderix.libbase.base.BaseActivity;
import com.elderix.libbase.config.ActivityConfig;
import com.elderix.libbase.http.PPHttp;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class MainActivity extends BaseActivity {
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.iv_news)
    ImageView ivNews;


    /**
     * Each index is also the position of its fragment in the loadMultipleRootFragment argument
     * list, so TAB_HOME makes homeFragment the one shown first.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_MINE = 1;

    private HomeFragment homeFragment;
    private MineFragment mineFragment;

    private int mCurrentFragmentIndex;

    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none, so the
     * first press always shows it.
     */
    private long exitTime = 0;


    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        config.setToolbar(false);
    }

    @Override
    public void onAttachedToWindow() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(android.R.color.transparent));
    }

    @Override
    protected void initView() {
        // The null checks reuse existing fragment instances if initView runs on an object that
        // already holds them.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        mCurrentFragmentIndex = TAB_HOME;

        loadMultipleRootFragment(R.id.fl_fragment_container, mCurrentFragmentIndex,
                homeFragment, mineFragment);
        setTabSelect();
        // The flag defaults to true, so a fresh install shows the agreement; only tapping agree in
        // showRule stores false.
        if (SPStaticUtils.getBoolean("isFirstOpen", true)) {
            showRule();
        } else {
            checkVersion();
        }
    }

    private void checkVersion() {
        // Query for the upgrade endpoint. The sign entry is computed while the map holds only the
        // three entries before it, so a parameter added after that line is left out of the
        // signature input.
        Map<String, String> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("channel_num", "1001");
        map.put("version", AppUtils.getAppVersionCode() + "");
        map.put("sign", YBUtils.signAfterMd5(map));
        PPHttp.get("/api/home/app_upgrade")
                .params(map)
                .lifeCycle(bindUntilDestroy())
                .execute(new EduHttpCallBack<VersionData>() {
                    @Override
                    public void onHttpSuccess(VersionData data) {
                        // Shows the dialog only for a strictly newer build: with installed version
                        // code 12, a vid of 13 prompts, while 12 or a null response does nothing.
                        // Errors are ignored.
                        if (data != null && data.getVid() > AppUtils.getAppVersionCode()) {
                            showUpgradeAppDialog(data);
                        }
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMsg) {

                    }
                });
    }

    @OnClick({R.id.ll_home, R.id.ll_mine, R.id.iv_center, R.id.iv_center_bg})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                // The index must be set before showCurrentFragment, because setTabSelect reads it
                // to pick the tab to highlight.
                mCurrentFragmentIndex = TAB_HOME;
                showCurrentFragment(homeFragment);
                break;
            case R.id.ll_mine:
                mCurrentFragmentIndex = TAB_MINE;
                showCurrentFragment(mineFragment);
                break;
            case R.id.iv_center:
            case R.id.iv_center_bg:
                // Login is checked on each tap, so the center button opens LiveActivity for a
                // logged-in user and LoginActivity otherwise.
                if (!UserManager.getInstance().isLogin()) {
                    ActivityUtils.startActivity(LoginActivity.class);
                } else {
                    ActivityUtils.startActivity(LiveActivity.class);
                }
                break;
            default:
                break;
        }
    }


    public void showCurrentFragment(SupportFragment targetFragment) {
        setTabSelect();
        showHideFragment(targetFragment);
    }

    private void setTabSelect() {
        // Clearing every tab first leaves exactly one highlighted; an index outside the two
        // constants leaves none selected.
        hideAllSelectedTab();
        switch (mCurrentFragmentIndex) {
            case TAB_HOME:
                tvHome.setSelected(true);
                ivHome.setSelected(true);

                break;
            case TAB_MINE:
                tvMine.setSelected(true);
                ivMine.setSelected(true);

                break;
            default:
                break;
        }
    }

    private void hideAllSelectedTab() {
        tvHome.setSelected(false);
        tvMine.setSelected(false);

        ivHome.setSelected(false);
        ivMine.setSelected(false);
    }

    /**
     * The dialog cannot be closed by back or by an outside touch, so only its two buttons close
     * it: cancel finishes the activity, and agree saves the flag and runs checkVersion.
     */
    private void showRule() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Custom_Progress);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_rule_private, null);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            TextView cancel = view.findViewById(R.id.tv_cancel);
            TextView sure = view.findViewById(R.id.tv_sure);
            TextView tvContent = view.findViewById(R.id.tv_content);
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                MainActivity.this.finish();
            });
            sure.setOnClickListener(v -> {
                SPStaticUtils.put("isFirstOpen", false);
                dialog.dismiss();
                checkVersion();

            });
            // Returning here skips show(), so without the content view the dialog never appears.
            if (tvContent == null) {
                return;
            }
            // Builds one spannable line: plain text, a tappable user-agreement title, a connector,
            // a tappable privacy-policy title and closing text. Each title opens its page in
            // H5WebActivity, and updateDrawState keeps the link in the app colour instead of the
            // default link colour.
            SpanUtils.with(tvContent)
                    .append("    在您使用全民易播APP前，请您认真阅读并了解")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_2D2E31))
                    .setFontSize(13, true)
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.app_color))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            H5WebActivity.start("http://www.app.example/portal/user/user_protocol", 0);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtils.getColor(R.color.app_color));
                        }
                    }).setFontSize(13, true)
                    .append("和")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_2D2E31))
                    .setFontSize(13, true)
                    .append("《隐私政策》")
                    .setForegroundColor(ColorUtils.getColor(R.color.app_color))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            H5WebActivity.start("http://www.app.example/portal/user/privacy_protocol", 0);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtils.getColor(R.color.app_color));
                        }
                    })
                    .setFontSize(13, true)
                    .append("，点击同意即表示你已阅读并同意全部条款")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_2D2E31))
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    private void showUpgradeAppDialog(VersionData data) {
        // enforce drives two exclusive settings: 1 forces the upgrade without the
        // background-download toast, 0 allows background download with the toast, and any other
        // value sets neither.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(false)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否提示后台下载toast
                .setShowBgdToast(data.getEnforce() == 0)
                //设置强制更新
                .setForcedUpgrade(data.getEnforce() == 1);
        // The download manager is bound to the current top activity, not necessarily this one. The
        // server's vid, version name and remark describe the new build.
        DownloadManager manager = DownloadManager.getInstance(ActivityUtils.getTopActivity());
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super here; every press goes through exit(), which bypasses the
        // activity's default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {
        // Two presses within 2000 ms exit. A press at 10000 ms shows the hint and records 10000. A
        // second press at 11500 (a gap of 1500) exits the process, while one at 12500 (a gap of
        // 2500) shows the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showShort("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }
}
