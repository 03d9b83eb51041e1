/*
 * Keeps login state in two places: the token string in SharedPreferences under a fixed key, and
 * the user record in the database through DbHelper. isLogin requires both. isVIP reads the user's
 * level from the stored record.
 */
package com.evsatix.yibo.project.common.manager;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.evsatix.yibo.project.model.data.UserData;

public class UserManager {

    private UserManager() {
    }

    private static class Holder {
        private static final UserManager USER_MANAGER = new UserManager();
    }

    public static UserManager getInstance() {
        return Holder.USER_MANAGER;
    }


    /**
     * 获取klToken
     */
    public String getUserToken() {
        return SPStaticUtils.getString("XX-token");
    }

    /**
     * 设置Token
     */
    public void setUserToken(String klToken) {
        String value;
        // Null and empty input both store an empty string, so the key always holds a String.
        if (!ObjectUtils.isNotEmpty(klToken)) {
            value = "";
        } else {
            value = klToken;
        }
        SPStaticUtils.put("XX-token", value);

    }

    /**
     * 清除用户数据
     */
    public void clear() {
        // Removes only the database user record and leaves the token as it is; clearUserData does
        // the same.
        DbHelper.getInstance().clearUserData();
    }


    /**
     * 更新用户数据
     */
    public void saveUserData(UserData userData) {
        DbHelper.getInstance().saveUserData(userData);
    }

    /**
     * 是否已经登录
     */
    public boolean isLogin() {
        // Login needs both a stored user record and a non-empty token. For example, a record with
        // an empty token gives false.
        if (ObjectUtils.isEmpty(queryUserData())) {
            return false;
        } else {
            if (ObjectUtils.isNotEmpty(getUserToken())) {
                return true;
            }
            return false;
        }
    }

    /**
     * 用户主要信息
     */
    public UserData queryUserData() {
        return DbHelper.getInstance().queryUserData();
    }

    /**
     * 清除用户信息
     */
    public void clearUserData() {
        DbHelper.getInstance().clearUserData();

    }

    /***************************业务***************************************/

    /**
     * 是否是VIP
     */
    public boolean isVIP() {
        // VIP means the stored user, its user object and its level all exist and level_id exceeds
        // 1; for example, level_id 1 gives false and 2 gives true.
        if (ObjectUtils.isNotEmpty(queryUserData()) && ObjectUtils.isNotEmpty(queryUserData().getUser()) &&
                ObjectUtils.isNotEmpty(queryUserData().getUser().getLevel()) && queryUserData().getUser().getLevel().getLevel_id() > 1) {
            return true;
        }
        return false;
    }

}
