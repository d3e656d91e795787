/*
 * Static helpers whose only shared state is two compiled patterns: JSON parsing, install checks,
 * downloads, number extraction from free text, opening links, the channel meta-data and a seconds
 * timestamp.
 */
package com.galneza.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {
    /**
     * A nonzero digit followed by 4 to 11 digits, 5 to 12 in all; the pattern is unanchored, so
     * within a longer run of digits only the first 12 are taken.
     */
    private static final Pattern QQ = Pattern.compile("[1-9]\\d{4,11}");
    /**
     * A digit, then five or more digits or hyphens, then a digit, at least seven characters, e.g.
     * 400-123-4567; trailing hyphens are left out because the match must end on a digit.
     */
    private static final Pattern PHONE = Pattern.compile("\\d[\\d-]{5,}\\d");

    /**
     * Makes a new Gson on each call; malformed JSON throws.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 交给系统的下载管理器下载 apk
     */
    public static void downloadApk(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The download notification stays visible after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * @return 文字中的 QQ 号，没有时返回 null
     */
    public static String extractQq(String text) {
        return find(QQ, text);
    }

    /**
     * @return 文字中的电话号码，没有时返回 null
     */
    public static String extractPhone(String text) {
        return find(PHONE, text);
    }

    private static String find(Pattern pattern, String text) {
        if (text == null) {
            return null;
        }
        Matcher m = pattern.matcher(text);
        // Only the first match is returned.
        return m.find() ? m.group() : null;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an Activity start the viewing activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 渠道号，来自 AndroidManifest.xml 中的 meta-data "channel"
     */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle gives an empty string, but a missing key gives "null",
            // and a number such as 12 gives "12".
            return ai.metaData == null ? "" : String.valueOf(ai.metaData.get("channel"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return 秒级时间戳
     */
    public static String getTimestamp() {
        // Integer division drops the milliseconds, e.g. 1234999 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
