package com.evsatix.yibo.project.utils;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

/**
 * Screen size and dp conversion.
 */
public class UiUtil {

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    public static int dip2px(int dp) {
        return SizeUtils.dp2px(dp);
    }
}
