/*
 * Handles two broadcasts. A "checktime" broadcast rereads the refresh interval from MD.min,
 * re-arms a one-shot alarm that delivers the same intent again, and constructs an UpdateManager. A
 * package-added broadcast looks for the .down record that DownloadService wrote for that package
 * and deletes it; when the record's type is 2 it adds its points to feeling.j and stamps a .Sign
 * time. It then broadcasts yx.showbox.update.
 */
package com.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定时刷新客户端信息；推荐盒子下载的应用安装后奖励积分并记下签到时间
 */
public class CheckTimeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppUtils helper = new AppUtils();
		String documentDir = context.getFilesDir().getParent() + "/Document";
		if ("checktime".equals(intent.getStringExtra("tag"))) {
			// Default interval in seconds, kept when MD.min is missing or has no parsable value;
			// content "m=300&x" gives 300 seconds.
			int seconds = 600;
			String min = helper.readFile(documentDir + "/MD.min");
			int start = min.indexOf("m=");
			if (start != -1 && min.indexOf('&', start) != -1) {
				try {
					seconds = Integer.parseInt(min.substring(start + 2, min.indexOf('&', start)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// Reusing the received intent keeps its "tag" extra, so the alarm lands in this branch
			// again. An alarm set with an equal PendingIntent replaces the earlier one rather than
			// adding a second.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(
					AlarmManager.RTC, System.currentTimeMillis() + seconds * 1000L,
					pendingIntent);
			new UpdateManager(context);
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			String packageName = intent.getData().getSchemeSpecificPart();
			File record = new File(documentDir + "/" + packageName + ".down");
			if (!record.isFile()) {
				return;
			}
			// The record is "type,points"; deleting it before crediting means a reinstall of the
			// same package finds no record and grants nothing.
			String[] parts = helper.readFile(record.getPath()).split(",");
			record.delete();
			if ("2".equals(parts[0])) {
				String feelingPath = documentDir + "/feeling.j";
				helper.writeInt(feelingPath, helper.readInt(feelingPath)
						+ Integer.parseInt(parts[1]));
				helper.writeFile(documentDir + "/" + packageName + ".Sign",
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			}
			Intent update = new Intent("yx.showbox.update");
			update.putExtra("packageName", packageName);
			context.sendBroadcast(update);
		}
	}
}
