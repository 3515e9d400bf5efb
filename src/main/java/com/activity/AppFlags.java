/*
 * Holds one process-wide static flag, enabled, which starts as false.
 */
package com.activity;

public class AppFlags {

	public static boolean enabled = false;

	/**
	 * 初始化
	 */
	public AppFlags() {

	}

}
