/*
 * Data object Gson fills from the init reply: update type, text and link, an optional notice,
 * endpoint URLs by number, and two pay-confirm flags that SdkConfig.applyLoginInfo copies. Keys
 * absent from the JSON leave fields null or false.
 */
package com.galneza.net.model;

import java.util.HashMap;

/**
 * 初始化接口返回的数据
 */
public class InitResult {
    private String updateType;
    private String updateContent;
    private String updateUrl;
    private Notice notice;
    private HashMap<Integer, String> urls;
    private boolean payConfirm;
    private boolean alwaysPayConfirm;

    public static class Notice {
        private String content;

        public String getContent() {
            return content;
        }
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public Notice getNotice() {
        return notice;
    }

    public HashMap<Integer, String> getUrls() {
        return urls;
    }

    public boolean isPayConfirm() {
        return payConfirm;
    }

    public boolean isAlwaysPayConfirm() {
        return alwaysPayConfirm;
    }
}
