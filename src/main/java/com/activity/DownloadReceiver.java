/*
 * Broadcast receiver that mirrors download broadcasts into the show-box list. A
 * yx.showbox.download broadcast finds its item by downUrlTag and either marks it stopped with a
 * continue label or writes the percentage, the speed text and, at 100, the install label. A
 * yx.showbox.update broadcast marks the named package installed, sets its memo and moves it to the
 * top. The item model is updated whether or not its row views are found.
 */
package com.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

class DownloadReceiver extends BroadcastReceiver {
   
	final ShowBoxAdapter owner;

	DownloadReceiver(ShowBoxAdapter main) {
		owner = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (intent.getAction().contains(
				"yx.showbox.download")) {
			float fileSize = bundle.getFloat("size");
			float downSize = bundle.getFloat("fileSize");
			int speed = bundle.getInt("speed");
			String downUrlTag = bundle.getString("downUrlTag");
			int percentage = bundle.getInt("percentage");
			AppItem tempItem = owner.activity.adapter
					.findItemByKey(downUrlTag);
			if (tempItem != null) {
				// A position of -1 means the item has no row, so the broadcast is ignored.
				if (tempItem.position != -1) {
					// These lookups only find views tagged with the item's own field values;
					// findViewWithTag returns null for rows not currently in the list view.
					LinearLayout idleLayout = (LinearLayout) owner.listView
							.findViewWithTag(tempItem.iconUrl);
					LinearLayout progressLayout = (LinearLayout) owner.listView
							.findViewWithTag(tempItem.memo);
					ProgressBar progressBar = (ProgressBar) owner.listView
							.findViewWithTag(tempItem.packageName);
					TextView statusText = (TextView) owner.listView
							.findViewWithTag(tempItem.title);
					Button tempButton = (Button) owner.listView
							.findViewWithTag(tempItem.downloadUrl);
					if (bundle.getBoolean("isStop")) {
						if (tempButton != null) {
							tempButton.setText("继续");
						}
						((AppItem) owner.activity.adapter.items.get((int) tempItem
								.position)).setActionLabel("继续");
						if (statusText != null) {
							statusText.setText("下载失败，请点击【继续】重新下载");
						}
						((AppItem) owner.activity.adapter.items.get((int) tempItem
								.position)).setStatusText("下载失败，请点击【继续】重新下载");
						// The network warning appears only when no network info is available.
						if (owner.activity.utils.getNetworkInfo(context) == null) {
							Toast.makeText(context,
									"网络出现异常，无法下载。",
									Toast.LENGTH_LONG).show();
						}
					} else {
						String percentageText = percentage + "%";
						((AppItem) owner.activity.adapter.items.get((int) tempItem
								.position)).setActionLabel(percentageText);
						// The size extra prints first and fileSize second. For example, 12.5, 3.2
						// and a speed of 200 give 大小:12.5M/3.2M    速度:200kb/s.
						String speedText = "大小:" + fileSize + "M/" + downSize
								+ "M    速度:" + speed + "kb/s";
						// The other row views are updated under the same check on the button.
						if (tempButton != null) {
							tempButton.setText(percentageText);
							idleLayout.setVisibility(8);
							progressLayout.setVisibility(0);
							progressBar.setProgress(percentage);
							statusText.setText(speedText);
						}
						((AppItem) owner.activity.adapter.items.get((int) tempItem
								.position)).setActionVisible(8);
						((AppItem) owner.activity.adapter.items.get((int) tempItem
								.position)).setStatusVisible(0);
						((AppItem) owner.activity.adapter.items.get((int) tempItem
								.position)).setProgress(percentage);
						((AppItem) owner.activity.adapter.items.get((int) tempItem
								.position)).setStatusText(speedText);
						// At 100 the label becomes the install label, which DownloadButtonListener
						// routes to the package installer.
						if (percentage == 100) {
							((AppItem) owner.activity.adapter.items
									.get((int) tempItem.position))
									.setActionLabel("安装");
							((AppItem) owner.activity.adapter.items.get((int) tempItem
									.position)).setStatusText("下载完成，请马上安装。");
							if (tempButton != null) {
								tempButton.setText("安装");
								statusText.setText("下载完成，请马上安装。");
							}
						}
					}// 下载成功
				}// 查找下载文件
			}// 已经添加到列表
		} else if (intent.getAction().contains(
				"yx.showbox.update")) {
			String packageName = bundle.getString("packageName");
			AppItem tempItem = owner.findItemByName(packageName);
			if (tempItem != null) {
				if (tempItem.position != -1) {
					tempItem.setActionVisible(0);
					tempItem.setStatusVisible(8);
					tempItem.setBadgeVisible(8);
					tempItem.setActionLabel("打开");
					// With check-in rewards on, the memo announces point / 5, for example 10 for a
					// 50-point item.
					if (owner.activity.noSignReward) {
						tempItem.setMemo("恭喜，安装成功！");
					} else {
						tempItem.setMemo("24小时后签到奖励"
								+ tempItem.point / 5
								+ owner.activity.pointName);
					}
					// The (int) cast selects remove-by-index; the item is then reinserted at index
					// 0, so the installed app moves to the top.
					owner.activity.adapter.items
							.remove((int) tempItem.position);
					owner.activity.adapter.items.add(0, tempItem);
					owner.activity.adapter.notifyDataSetChanged();
				}// 开启下载成功
			}// 已经添加到列表
		}// 更新列表
	}

}
