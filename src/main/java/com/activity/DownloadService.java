/*
 * Downloads a file for each start request on a thread of its own, streaming the URL to the save
 * path and broadcasting yx.showbox.download progress keyed by the URL. On success it writes a
 * "type,points" record named after the package into Document, which CheckTimeReceiver consumes on
 * install. It then sends a final 100 percent broadcast and posts a notification. On any failure it
 * broadcasts isStop instead.
 */
package com.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务：后台下载downUrl到savePath，广播yx.showbox.download进度，完成后留下安装记录并发通知
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent starts no thread. Each DownloadTask stops the service with its own startId
		// once its download ends.
		if (intent != null) {
			new Thread(new DownloadTask(this, intent, startId)).start();
		}
		return START_NOT_STICKY;
	}

	void download(Intent intent) {
		String downUrl = intent.getStringExtra("downUrl");
		String savePath = intent.getStringExtra("savePath");
		Intent progress = new Intent("yx.showbox.download");
		progress.putExtra("downUrlTag", downUrl);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(downUrl)
					.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			// getContentLength gives -1 when the server sends no length. Percent then stays 0
			// until the final broadcast, which uses the bytes read as the total.
			int total = connection.getContentLength();
			File file = new File(savePath);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			long startTime = System.currentTimeMillis();
			long done = 0;
			int lastPercent = -1;
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					// Broadcasts only when the whole percent changes, about 100 times at most, and
					// holds back 100 until the install record is written. Reaching 8192 of 200000
					// bytes gives 819200 / 200000 = 4.
					if (percent != lastPercent && percent < 100) {
						lastPercent = percent;
						sendProgress(progress, done, total, percent, startTime);
					}
				}
			} finally {
				// Streams and connection are closed even when a read fails. The exception still
				// reaches the outer catch, so no record or notification is made.
				in.close();
				out.close();
				connection.disconnect();
			}
			int type = intent.getIntExtra("type", 2);
			String documentDir = getFilesDir().getParent() + "/Document";
			// The record is <packageName>.down holding "type,point", such as "2,50". Type defaults
			// to 2 and point to 0 when those extras are absent.
			new AppUtils().writeFile(documentDir + "/"
					+ intent.getStringExtra("packageName") + ".down", type + ","
					+ intent.getIntExtra("point", 0));
			sendProgress(progress, done, total > 0 ? total : done, 100, startTime);
			notifyDone(intent.getStringExtra("title"), savePath, type == 3);
		} catch (Exception e) {
			e.printStackTrace();
			progress.putExtra("isStop", true);
			sendBroadcast(progress);
		}
	}

	private void sendProgress(Intent progress, long done, long total, int percent,
			long startTime) {
		// Elapsed time is floored at 1 ms so the speed never divides by zero. Sizes are in MB and
		// speed in KB per second: 2048000 bytes in 1000 ms gives 2000.
		long millis = Math.max(1, System.currentTimeMillis() - startTime);
		progress.putExtra("size", total / 1048576f);
		progress.putExtra("fileSize", done / 1048576f);
		progress.putExtra("speed", (int) (done * 1000 / 1024 / millis));
		progress.putExtra("percentage", percent);
		sendBroadcast(progress);
	}

	/**
	 * 点击通知打开推荐盒子，提示安装下载好的文件
	 */
	private void notifyDone(String title, String savePath, boolean gonePoint) {
		Intent open = new Intent(this, ShowBoxActivity.class);
		open.putExtra("filePath", savePath);
		open.putExtra("isGonePoint", gonePoint);
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The save path's hash is both the PendingIntent request code and the notification id, so
		// a later download to the same path replaces the earlier notification.
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				savePath.hashCode(), open, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(title).setContentText("下载完成，点击安装")
				.setContentIntent(pendingIntent).setAutoCancel(true).build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(
				savePath.hashCode(), notification);
	}
}
