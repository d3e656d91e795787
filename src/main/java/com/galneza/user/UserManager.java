/*
 * Singleton caching the saved uid: init opens the preferences and reads it, isLoggedIn tests the
 * cached copy, and logout clears both. init must run before logout, which writes through the
 * preferences that init opened.
 */
package com.galneza.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在本机的登录状态（SharedPreferences "sj_user" 中的 "uid"）
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private SharedPreferences prefs;
    private String uid;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * 读取保存的登录
     */
    public void init(Context context) {
        prefs = context.getSharedPreferences("sj_user", Context.MODE_PRIVATE);
        uid = prefs.getString("uid", null);
    }

    public boolean isLoggedIn() {
        return uid != null;
    }

    /**
     * 删除保存的登录
     */
    public void logout() {
        uid = null;
        // apply writes in the background, but the cached uid is already null, so isLoggedIn turns
        // false at once.
        prefs.edit().remove("uid").apply();
    }
}
