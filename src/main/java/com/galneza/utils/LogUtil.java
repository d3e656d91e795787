/*
 * Thin wrappers over android.util.Log: debug lines under a given tag or the fixed tag, errors with
 * their stack trace, and objects dumped as JSON.
 */
package com.galneza.utils;

import android.util.Log;

import com.google.gson.Gson;

public class LogUtil {
    private static final String TAG = "galneza";

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String msg) {
        Log.d(TAG, msg);
    }

    public static void printError(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    /**
     * 以 JSON 打印一个对象
     */
    public static void dump(Object obj) {
        Log.d(TAG, new Gson().toJson(obj));
    }
}
