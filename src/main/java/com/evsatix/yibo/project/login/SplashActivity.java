/*
 * Shows the splash screen and, on the first tick of a timer set to 2000, picks the next screen.
 * Without a stored token it opens MainActivity directly. With a token it requests user_info with a
 * signed channel and version map, stores the returned token and user data, and then opens
 * MainActivity. Each path that opens MainActivity also finishes the splash, so back does not
 * return to it.
 */
package com.evsatix.yibo.project.login;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.httputil.EduHttpCallBack;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.model.data.UserData;
import com.evsatix.yibo.project.module.home.MainActivity;
import com.evsatix.yibo.project.utils.RxTimer;
import com.evsatix.yibo.project.utils.YBUtils;
import com.elderix.libbase.base.BaseActivity;
import com.elderix.libbase.config.ActivityConfig;
import com.elderix.libbase.http.PPHttp;
import com.elderix.libbase.http.model.ApiResult;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

  @Override
  protected int getLayout() {
    return R.layout.activity_splash;
  }

  @Override
  protected void updateActivityConfig(ActivityConfig config) {
    super.updateActivityConfig(config);
    config.setToolbar(false);
  }

  @Override
  public void onAttachedToWindow() {
    BarUtils.setStatusBarColor(this, ColorUtils.getColor(android.R.color.transparent));
    // Status bar light mode is switched off for the transparent bar over the splash.
    BarUtils.setStatusBarLightMode(this, false);
  }

  @Override
  protected void initView() {
    RxTimer rxTimer = new RxTimer();
    rxTimer.timer(2000, new RxTimer.RxAction() {
      @Override
      public void action(long number) {
        // Only the tick numbered 0 acts, and the timer is cancelled right after, so the routing
        // runs once.
        if (number == 0) {
          // With a token stored, the splash stays up until user_info answers or fails. MainActivity
          // is started from the ApiResult overload or from onHttpError.
          if (ObjectUtils.isNotEmpty(UserManager.getInstance().getUserToken())) {
            SplashActivity.this.loadUserData();
          } else {
            ActivityUtils.startActivity(MainActivity.class);
            SplashActivity.this.finish();
          }
          rxTimer.cancel();
        }
      }
    });
  }

  private void loadUserData() {
    Map<String, String> map = new HashMap<>();
    map.put("channel_num", "1001");
    map.put("version", AppUtils.getAppVersionCode() + "");
    // The sign is computed from the channel and version entries already in the map.
    map.put("sign", YBUtils.signAfterMd5(map));

    PPHttp.get("/api/user/user_info")
        .params(map)
        .lifeCycle(bindUntilDestroy())
        .execute(new EduHttpCallBack<UserData>() {
          @Override
          public void onHttpSuccess(UserData data) {
            // This overload only stores the token and user data. Navigation is in the ApiResult
            // overload and onHttpError below.
            UserManager.getInstance().setUserToken(data.getToken());
            UserManager.getInstance().saveUserData(data);
          }

          @Override
          public void onHttpSuccess(ApiResult<UserData> apiResult) {
            // Without a successful result this overload navigates nowhere.
            if (apiResult.isResultSuccess()) {
              ActivityUtils.startActivity(MainActivity.class);
              SplashActivity.this.finish();
            }
          }

          // A failed answer or no answer at all also goes on to the home screen.
          @Override
          public void onHttpError(String code, String message) {
            ActivityUtils.startActivity(MainActivity.class);
            SplashActivity.this.finish();
          }
        });

  }

}
