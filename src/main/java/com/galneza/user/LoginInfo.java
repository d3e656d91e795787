package com.galneza.user;

/**
 * 游戏传入的登录信息
 */
public class LoginInfo {
}
