/*
 * Looks up layout and view ids by resource name in the calling context's package at run time.
 * getIdentifier returns 0 when no resource has that name.
 */
package com.util;

import android.content.Context;

/**
 * 按名字查找资源ID
 */
public class ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout",
				context.getPackageName());
	}

	public static int getViewId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id",
				context.getPackageName());
	}
}
