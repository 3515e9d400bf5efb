/*
 * Stand-in for the analytics SDK's session calls: it only logs when a screen is resumed and paused,
 * and how long it was shown. Nothing is sent anywhere.
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
	private static long resumedAt = 0;

	/** 页面暂停 */
	public static void a(Context context) {
		Log.i("analytics", "pause " + context.getClass().getSimpleName() + " after "
				+ (System.currentTimeMillis() - resumedAt) + " ms");
	}

	/** 页面恢复 */
	public static void b(Context context) {
		resumedAt = System.currentTimeMillis();
		Log.i("analytics", "resume " + context.getClass().getSimpleName());
	}
}
