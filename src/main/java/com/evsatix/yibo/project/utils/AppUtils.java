package com.evsatix.yibo.project.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.login.LoginActivity;
import com.evsatix.yibo.project.module.live.LiveActivity;
import com.evsatix.yibo.project.module.mine.adapter.InviteFriendActivity;
import com.evsatix.yibo.project.module.mine.adapter.ProductFeedbackActivity;
import com.evsatix.yibo.project.module.web.H5WebActivity;

/**
 * Routes a banner or nav item by its target.
 */
public class AppUtils {

    public static final int TARGET_H5 = 1;
    public static final int TARGET_LIVE = 2;
    public static final int TARGET_INVITE = 3;
    public static final int TARGET_FEEDBACK = 4;

    /**
     * 1 opens url in the H5 page under title, 2 the live screen, 3 invite friends, 4 product
     * feedback. The live screen and invite friends need a login and open the login screen first.
     */
    public static void jumpByTarget(int target, String url, String title) {
        switch (target) {
            case TARGET_H5:
                H5WebActivity.start(url, 0, title);
                break;
            case TARGET_LIVE:
                ActivityUtils.startActivity(UserManager.getInstance().isLogin() ? LiveActivity.class : LoginActivity.class);
                break;
            case TARGET_INVITE:
                ActivityUtils.startActivity(UserManager.getInstance().isLogin() ? InviteFriendActivity.class : LoginActivity.class);
                break;
            case TARGET_FEEDBACK:
                ActivityUtils.startActivity(ProductFeedbackActivity.class);
                break;
            default:
                break;
        }
    }
}
