/*
 * Static settings shared by the whole process: the game fills appId and appKey before init, and
 * applyLoginInfo copies the two pay-confirm flags from the init reply, overwriting earlier values.
 */
package com.galneza.config;

import android.content.Context;

import com.galneza.net.model.InitResult;

/**
 * SDK 的全局配置
 */
public class SdkConfig {
    public static int appId;
    public static String appKey;
    public static String sessionId;
    /** 充值前是否弹出确认对话框 */
    public static boolean payConfirmEnabled = false;
    /** 确认对话框是否每次都弹出（取消后不再继续充值） */
    public static boolean alwaysShowPayConfirm = false;

    /**
     * 保存初始化接口返回的配置
     */
    public static void applyLoginInfo(Context context, InitResult result) {
        payConfirmEnabled = result.isPayConfirm();
        alwaysShowPayConfirm = result.isAlwaysPayConfirm();
    }
}
