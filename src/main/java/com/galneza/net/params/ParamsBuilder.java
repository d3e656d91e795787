/*
 * Collects the five values signed for init: app id, session id, login status, package name and
 * ApiConfig's mark name. Insertion order does not matter to SignUtil, which sorts keys, and a null
 * session id or mark name is kept as a null value.
 */
package com.galneza.net.params;

import android.content.Context;

import com.galneza.net.ApiConfig;

import java.util.HashMap;

public class ParamsBuilder {

    /**
     * 初始化接口要签名的参数
     */
    public static HashMap<String, Object> buildInitParams(Context context, int appId, String sessionId, int loginStatus) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", appId);
        params.put("sessionid", sessionId);
        params.put("loginstatus", loginStatus);
        params.put("package", context.getPackageName());
        params.put("markname", ApiConfig.getInstance().getMarkName());
        return params;
    }
}
