/*
 * Runs off the main thread to fetch the ad bar's app list. It first passes the widget to
 * pointsStore.checkStatus and stops unless AdWidget.adReady is set. It then downloads a JSON
 * array, parses each entry with parseAppItem, swaps the list into widget.items and signals
 * tickHandler.
 */
package com.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 取广告条的列表，取到后通知广告条开始轮播
 */
class AdListLoader implements Runnable {

	final AdWidget widget;
	final Context context;

	AdListLoader(AdWidget widget, Context context) {
		this.widget = widget;
		this.context = context;
	}

	@Override
	public void run() {
		widget.pointsStore.checkStatus(widget);
		if (!AdWidget.adReady) {
			return;
		}
		String url = widget.serverUrl + "/json/advertise_list.jsp?type=1&cid="
				+ AdWidget.adState;
		try {
			// requestUrl returns "" on failure, which makes the JSONArray constructor throw. The
			// catch then leaves widget.items as it was and sends no tick.
			JSONArray array = new JSONArray(widget.adClient.requestUrl(url, "UTF-8"));
			List items = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				items.add(widget.adClient.parseAppItem(array.getJSONObject(i)));
			}
			widget.items = items;
			widget.tickHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
