/*
 * Looks up SDK layouts, ids and drawables by name in the host app's package.
 */
package com.ld.sdk.common.util;

import android.content.Context;

/**
 * 按名称查找资源，资源不存在时返回0
 */
public class ResourceUtil {
    public static int getResourceId(Context context, String type, String name) {
        // getIdentifier searches the context's own package and returns 0 when no such resource
        // exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The same lookup under a shorter name; both methods return identical ids.
     */
    public static int getResId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }
}
