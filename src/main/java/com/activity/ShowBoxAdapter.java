/*
 * List adapter for the show-box rows. Its constructor also attaches the scroll listener that
 * pauses icon loading, and it registers the activity's download receiver for download and update
 * broadcasts. getView binds each AppItem to a row and, when the item has no icon yet, starts an
 * icon load keyed by position; ImageLoadListener later finds the row by that same tag. The two
 * find methods return the first matching item and record its index in it.
 */
package com.activity;

import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class ShowBoxAdapter extends BaseAdapter {
	final ShowBoxActivity activity;
	/**
	 * The constructor stores the caller's list itself, so items the activity adds later appear
	 * here.
	 */
	List items = new ArrayList();
	/**
	 * Holds the holder of the last row bound; each call to getView overwrites it.
	 */
	ItemViewHolder holder;
	com.util.ImageLoadCallback imageCallback = new ImageLoadListener(this);
	com.util.ImageLoader imageLoader;
	AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
	ListView listView;

	public ShowBoxAdapter(ShowBoxActivity activity, List<AppItem> items, ListView listView) {
		super();
		this.activity = activity;
		this.items = items;
		this.listView = listView;
	  imageLoader = new com.util.ImageLoader(activity.context, activity.cacheDir);

		listView.setOnScrollListener(scrollListener);
		// The receiver is built with this adapter and kept on the activity, then registered on the
		// activity's context for both actions.
		activity.downloadReceiver = new DownloadReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("yx.showbox.download");
		intentFilter.addAction("yx.showbox.update");
		activity.context.registerReceiver(activity.downloadReceiver, intentFilter);
	}
	
	/**
	 * Returns the first item whose download URL contains the key, or null. This is a substring
	 * match, so a short key can match an earlier item.
	 */
	public AppItem findItemByKey(String key) {
		int i = -1;
		for(Object object :  items) {
			i++;
			AppItem appItem = (AppItem) object;
			if(appItem.downloadUrl.contains(key)) {
				appItem.setPosition(i);
				return appItem;
			}
		}
		return null;
	}
	
  public void loadVisibleImages() {
    // The range pads ten rows on each side, with the end clamped to the last index before padding;
    // rows 3-9 visible among 40 items give -7 to 19, so the start can be negative.
    int start = activity.adapter.listView.getFirstVisiblePosition() - 10;
    int end = activity.adapter.listView.getLastVisiblePosition();
    if(end >= getCount()) {
    	end = getCount() - 1;
    }
    imageLoader.setLoadRange(start, end + 10);
    imageLoader.unlock();
  }
	
	/**
	 * Works like findItemByKey, but matches a substring of the package name.
	 */
	public AppItem findItemByName(String key) {
		int i = -1;
		for(Object object :  items) {
			i++;
			AppItem appItem = (AppItem) object;
			if(appItem.packageName.contains(key)) {
				appItem.setPosition(i);
				return appItem;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItem appItem = (AppItem) items.get(position);
		// A fresh holder is made on every call but kept only when a new row is inflated; recycled
		// rows use the holder stored in their tag.
		holder = new ItemViewHolder(this);
		if(convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					com.util.ResourceUtil.getLayoutId(activity.context, "yx_show_box_item"), null);
			holder.iconView = (ImageView) convertView
					.findViewById(com.util.ResourceUtil.getViewId(activity.context, "yx_show_box_item_imageview"));
			holder.actionButton = (Button) convertView
					.findViewById(com.util.ResourceUtil.getViewId(activity.context, "yx_show_box_item_button"));
			// The holder field names do not follow the view ids: titleView shows points and
			// sizeView shows the title, as bound below.
			holder.titleView = (TextView) convertView
					.findViewById(com.util.ResourceUtil.getViewId(activity.context, "yx_show_box_item_point"));
			holder.sizeView = (TextView) convertView
					.findViewById(com.util.ResourceUtil.getViewId(activity.context, "yx_show_box_title"));
			holder.idleLayout = (LinearLayout) convertView
					.findViewById(com.util.ResourceUtil.getViewId(activity.context, "yx_show_box_linearLayout0"));
			holder.speedView = (TextView) convertView
					.findViewById(com.util.ResourceUtil.getViewId(activity.context, "yx_show_box_size"));
			holder.statusView = (TextView) convertView
					.findViewById(com.util.ResourceUtil.getViewId(activity.context, "yx_show_box_version"));
			holder.memoView = (TextView) convertView
					.findViewById(com.util.ResourceUtil.getViewId(activity.context, "yx_show_box_shortMemo"));
			holder.progressLayout = (LinearLayout) convertView
					.findViewById(com.util.ResourceUtil.getViewId(activity.context, "yx_show_box_linearLayout1"));
			holder.priceView = (TextView) convertView
					.findViewById(com.util.ResourceUtil.getViewId(activity.context, "yx_show_box_title1"));
			holder.infoView = (TextView) convertView
					.findViewById(com.util.ResourceUtil.getViewId(activity.context, "yx_show_box_percentage"));
			holder.progressBar = (ProgressBar) convertView
					.findViewById(com.util.ResourceUtil.getViewId(activity.context, "yx_show_box_progressBar"));
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// The row position is reset on recycled rows, so a late result for an old position no
		// longer finds this view.
		holder.iconView.setTag(Integer.valueOf(position));
		// With no icon yet, the default is shown and a load is queued; ImageLoadListener then
		// stores the bitmap on the item, so later binds skip loading.
		if(appItem.icon == null) {
			holder.iconView.setImageBitmap(activity.defaultIcon);
			imageLoader.loadImage(Integer.valueOf(position), 
			          appItem.iconUrl,
			          imageCallback);
		} else {
			holder.iconView.setImageBitmap(appItem.icon);
		}
		holder.actionButton.setText(appItem.actionLabel);
		holder.titleView.setText(appItem.point + activity.pointUnit);
		holder.titleView.setVisibility(appItem.badgeVisible);
		holder.idleLayout.setVisibility(appItem.actionVisible);
		holder.sizeView.setText(appItem.title);
		// speedView shows versionName under a size label, and statusView shows versionCode.
		holder.speedView.setText("大小:" + appItem.versionName);
		holder.statusView.setText("版本:"+appItem.versionCode);
		holder.memoView.setText(appItem.memo);
		holder.progressLayout.setVisibility(appItem.statusVisible);
		holder.progressBar.setProgress(appItem.progress);
		if(activity.isGonePoint) {
			holder.priceView.setText(appItem.title);
		} else {
			holder.priceView.setText("下载完成马上安装即可获得"+activity.pointUnit);
		}
		holder.infoView.setText(appItem.statusText);
		holder.actionButton.setTag(appItem.downloadUrl);
		holder.idleLayout.setTag(appItem.iconUrl);
		holder.progressLayout.setTag(appItem.memo);
		holder.progressBar.setTag(appItem.packageName);
		holder.infoView.setTag(appItem.title);
		// A new listener on every bind ties the button to this item and position; a recycled row
		// would otherwise keep its old listener.
		holder.actionButton.setOnClickListener(new DownloadButtonListener(this, appItem, position));
		return convertView;
	}
}
