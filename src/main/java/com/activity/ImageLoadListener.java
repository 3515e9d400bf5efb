/*
 * Receives the results of icon loads that the adapter starts, keyed by list position. It finds the
 * view tagged with that position and shows the loaded bitmap, or the activity's default icon when
 * the load fails.
 */
package com.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ImageLoadListener implements com.util.ImageLoadCallback {
  final ShowBoxAdapter adapter;

  ImageLoadListener(ShowBoxAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
    public void onImageLoaded(Integer integer, Bitmap bitmap) {
      // A null view means the row has scrolled away or been rebound to another position, so
      // nothing is drawn; the item's icon stays null and getView will request it again.
      View view = adapter.activity.adapter.listView.findViewWithTag(integer);
      if (view != null) {
      	ImageView iconImageView = (ImageView) view.findViewById(com.util.ResourceUtil.getViewId(adapter.activity.context, "yx_show_box_item_imageview"));
      	iconImageView.setImageBitmap(bitmap);
      	((AppItem) adapter.activity.adapter.items.get(integer)).setIcon(bitmap);
      }
    }

    @Override
    public void onImageFailed(Integer integer) {
       View view = adapter.activity.adapter.listView.findViewWithTag(integer);
       if (view != null) {
       	ImageView iconImageView = (ImageView) view.findViewById(com.util.ResourceUtil.getViewId(adapter.activity.context, "yx_show_box_item_imageview"));
       	iconImageView.setImageBitmap(adapter.activity.defaultIcon);
       }
    }
	
}
