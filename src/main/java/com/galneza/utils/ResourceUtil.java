/*
 * Resolves resource ids by name in the app's own package; getIdentifier returns 0 when no such
 * resource exists.
 */
package com.galneza.utils;

import android.content.Context;

public class ResourceUtil {

    /**
     * 按名字查找应用包中的资源 id，如 getId(context, "contentFrame", "id")
     */
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
