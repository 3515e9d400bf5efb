/*
 * Renames ImageLoader's operations for the ad bar icon: setSize sets the load range, prepare
 * resumes paused loading and load queues an image for a position.
 */
package com.util;

import android.content.Context;

/**
 * 广告条的图标加载
 */
public class IconLoader extends ImageLoader {

	public IconLoader(Context context, String cacheDir) {
		super(context, cacheDir);
	}

	public void setSize(int start, int end) {
		setLoadRange(start, end);
	}

	public void prepare() {
		unlock();
	}

	public void load(Integer position, String url, ImageLoadCallback callback) {
		loadImage(position, url, callback);
	}
}
