/*
 * Shows the message-center screen with its title set, displays only the empty-state view and loads
 * no data.
 */
package com.evsatix.yibo.project.module.home;

import com.evsatix.yibo.R;
import com.elderix.libbase.base.BaseActivity;

public class NoticeActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView() {
        setCenterTitle("消息中心");

        showEmpty();
    }
}
