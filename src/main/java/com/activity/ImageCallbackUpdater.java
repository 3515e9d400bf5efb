/*
 * Image callback for the ad bar icon. A bitmap is shown only if its position still equals the icon
 * view's tag, so a late result for an earlier ad is dropped; failures are ignored.
 */
package com.activity;

import android.graphics.Bitmap;

/**
 * 广告条图标加载完成后，仍是同一条广告时才显示
 */
class ImageCallbackUpdater implements com.util.ImageLoadCallback {

	final AdWidget widget;

	ImageCallbackUpdater(AdWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onImageLoaded(Integer position, Bitmap bitmap) {
		if (position.equals(widget.iconView.getTag())) {
			widget.iconView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onImageFailed(Integer position) {
	}
}
