/*
 * Fragment that only inflates fragment_cloud; initView sets nothing up, and getInstance attaches
 * an empty Bundle as its arguments.
 */
package com.evsatix.yibo.project.module.live;

import android.os.Bundle;

import com.evsatix.yibo.R;
import com.elderix.libbase.base.BaseFragment;

/**
 *@describe: 云端素材库
 */
public class CloudFragment extends BaseFragment {
    public static CloudFragment getInstance() {
        CloudFragment fragment = new CloudFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initView() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_cloud;
    }
}
