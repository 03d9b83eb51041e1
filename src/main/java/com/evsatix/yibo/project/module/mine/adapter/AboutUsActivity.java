/*
 * Shows the about-us screen by setting its centered title to 关于我们 and returning activity_about_us
 * as its layout.
 */
package com.evsatix.yibo.project.module.mine.adapter;

import com.evsatix.yibo.R;
import com.elderix.libbase.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    @Override
    protected void initView()
    {
        setCenterTitle("关于我们");
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_about_us;
    }
}
