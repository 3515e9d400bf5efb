/*
 * Click handler for one show-box row's button, choosing its action by the text of the item's
 * actionLabel. A download or continue label starts DownloadService, a check-in label opens the app
 * and pays a one-time reward, an install label opens the saved APK in the installer, and an open
 * label launches the app. Changes go to both the item model and the adapter's holder views.
 */
package com.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class DownloadButtonListener implements View.OnClickListener {
   
	final ShowBoxAdapter owner;
	private final AppItem item;
	private final int position;

	DownloadButtonListener(ShowBoxAdapter param, AppItem appRef,
			int position) {
		this.owner = param;
		this.item = appRef;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (item.actionLabel.contains("下载") || item.actionLabel.contains("继续")) {
			// Switches to waiting mode: 8 is View.GONE for the action area and 0 is View.VISIBLE
			// for the status area.
			item.setActionVisible(8);
			item.setStatusVisible(0);
			item.setActionLabel("等待");
			item.setStatusText("获取信息中...");
			owner.holder.idleLayout.setVisibility(8);
			owner.holder.progressLayout.setVisibility(0);
			owner.holder.actionButton.setText("等待");
			owner.holder.infoView.setText("获取信息中...");
			Intent intent1 = new Intent();
			intent1.setClass(owner.activity.context, DownloadService.class);
			intent1.putExtra("downUrl", (String) item.downloadUrl);
			intent1.putExtra("point", (int) item.point);
			intent1.putExtra("secondOpen", (int) item.secondOpen);
			intent1.putExtra("PointType", (int) item.pointType);
			intent1.putExtra("title", (String) item.title);
			intent1.putExtra("position",(int) position);
			intent1.putExtra("packageName", (String) item.packageName);
			intent1.putExtra("tag", "showBox");
			// The type extra is 2, or 3 when the activity's noSignReward flag is set.
			int extraType = 2;
			if (owner.activity.noSignReward) {
				extraType = 3;
			}
			intent1.putExtra("type", extraType);
			// For example, package com.x with versionCode 5 saves to
			// .FileData/.downfile/com.x_5.apk. The install branch rebuilds the same path, so both
			// formulas must stay in step.
			String savePath = Environment.getExternalStorageDirectory()
					+ "/.FileData/.downfile/" + item.packageName + "_"
					+ item.versionCode + ".apk";
			intent1.putExtra("savePath", savePath);
			owner.activity.context.startService(intent1);
			owner.activity.adapter.notifyDataSetChanged();
		} else {
			// 签到
			if (item.actionLabel.contains("签到")) {
				owner.activity.utils.openApp(owner.activity.context, item.packageName);
				String signFile = owner.activity.signDir
						+ item.packageName + ".Sign";
				File evenFile = new File(signFile);
				// The reward is paid only while the .Sign marker exists, and deleting it makes
				// each marker pay once. The reward is point / 5 by integer division, so a 52-point
				// item adds 10 to the total in feeling.j.
				if (evenFile.isFile()) {
					evenFile.delete();
					String myfeeling = owner.activity.dataDir
							+ "/feeling.j";
					int myfeel = owner.activity.utils.readInt(myfeeling);
					int feel = item.point / 5;
					myfeel = myfeel + feel;
					owner.activity.utils.writeInt(myfeeling, myfeel);
					Toast.makeText(owner.activity.context,
							"签到成功，已奖励您:" + feel
									+ owner.activity.pointName + "。",
							Toast.LENGTH_LONG).show();
					owner.activity.pointView.setText(owner.activity.pointName + ":"
							+ myfeel);
					((AppItem) owner.items.get((int) position))
							.setActionLabel("打开");
					((AppItem) owner.items.get((int) position)).setMemo("签到成功，已奖励您:"
									+ feel + owner.activity.pointName + "。");
					owner.activity.adapter.notifyDataSetChanged();
				}// 有签到文件
			} else {
				if (item.actionLabel.contains("安装")) {
					// 安装
					String path = Environment.getExternalStorageDirectory()
							+ "/.FileData/.downfile/" + item.packageName + "_"
							+ item.versionCode + ".apk";
					File evenFile = new File(path);
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(evenFile),
							"application/vnd.android.package-archive");
					owner.activity.context.startActivity(intent);
					owner.activity.adapter.notifyDataSetChanged();
				} else {
					// Labels matching no branch, such as the waiting or percentage labels shown
					// during a download, do nothing on click.
					if (item.actionLabel.contains("打开")) {// 打开
						owner.activity.utils.openApp(
										owner.activity.context, item.packageName);
					}// 打开
				}// 安装
			}// 签到
		}// 下载
	}

}
