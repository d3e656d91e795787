package com.galneza.common;

/**
 * 游戏传入的登录、充值回调
 */
public interface ApiListenerInfo {
}
