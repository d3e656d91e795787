package com.galneza.common;

/**
 * 游戏传入的用户回调
 */
public interface UserApiListenerInfo {
    /**
     * 用户已退出登录（如网页中切换账号）
     * @param msg 退出的原因
     */
    void onLogout(Object msg);
}
