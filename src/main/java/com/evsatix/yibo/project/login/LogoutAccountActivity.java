/*
 * Shows the account-cancellation screen under a centered title. Tapping tv_login_out only shows a
 * short toast, and no request is sent.
 */
package com.evsatix.yibo.project.login;

import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.evsatix.yibo.R;
import com.elderix.libbase.base.BaseActivity;

public class LogoutAccountActivity extends BaseActivity {

  @Override
  protected int getLayout() {
    return R.layout.activity_logout_account;
  }

  @Override
  protected void initView() {
    setCenterTitle("注销账户");
  }

  @OnClick({R.id.tv_login_out})
  public void onClickViewed(View view) {
    switch (view.getId()) {
      case R.id.tv_login_out:
        ToastUtils.showShort("确认注销");
        break;
    }
  }
}
