/*
 * Singleton shared by the network code: it maps endpoint numbers to URLs, which RetrofitManager
 * reads to pick a server, and keeps a mark name that ParamsBuilder puts into the signed init
 * parameters.
 */
package com.galneza.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址配置。初始化地址（1）由游戏在 start() 之前通过 setUrls 给出，其余地址来自初始化接口的返回。
 */
public class ApiConfig {
    private static final ApiConfig INSTANCE = new ApiConfig();

    private final HashMap<Integer, String> urls = new HashMap<Integer, String>();
    private String markName;

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public void setAppInfo(int appId, String markName) {
        this.markName = markName;
    }

    public String getMarkName() {
        return markName;
    }

    public String getUrl(int type) {
        return urls.get(type);
    }

    /**
     * Merges rather than replaces: matching keys are overwritten, others kept, and a null map is
     * ignored.
     */
    public void setUrls(Map<Integer, String> urls) {
        if (urls != null) {
            this.urls.putAll(urls);
        }
    }
}
