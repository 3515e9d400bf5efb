/*
 * Queues every request on one background thread, so images load one at a time in request order.
 * Each task records the pause count when queued, or -1 if queued while paused, and waitTurn
 * compares it with the current count. A fetched image is cached on disk under a name derived from
 * its URL, decoded from that file, and delivered through the main-looper handler.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片异步加载：磁盘缓存在cacheDir，结果在主线程回调。列表滚动时lock()暂停加载，
 * unlock()后只继续加载setLoadRange范围内的位置。
 */
public class ImageLoader {
	final Context context;
	final String cacheDir;
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * With one worker thread, a task blocked in waitTurn holds up every task queued after it.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Object lock = new Object();
	private boolean locked = false;
	/** lock()的次数，用来判断一个任务是否被暂停过 */
	private int locks = 0;
	private int start = 0;
	private int end = Integer.MAX_VALUE;

	public ImageLoader(Context context, String cacheDir) {
		this.context = context;
		this.cacheDir = cacheDir;
	}

	public void loadImage(Integer position, String url, ImageLoadCallback callback) {
		synchronized (lock) {
			// A request queued during a pause records -1, which does not match the count, so it
			// runs only if its position is in range.
			executor.execute(new ImageLoadTask(this, position, url, callback,
					locked ? -1 : locks));
		}
	}

	public void lock() {
		synchronized (lock) {
			locked = true;
			// Counting each pause lets a task tell that a pause happened after it was queued, even
			// once loading has resumed.
			locks++;
		}
	}

	public void unlock() {
		synchronized (lock) {
			locked = false;
			// Wakes the worker if it is waiting in waitTurn.
			lock.notifyAll();
		}
	}

	public void setLoadRange(int start, int end) {
		synchronized (lock) {
			this.start = start;
			this.end = end;
		}
	}

	/**
	 * 等到没有暂停；被暂停过的任务只有在加载范围内才继续
	 */
	boolean waitTurn(int position, int seenLocks) throws InterruptedException {
		synchronized (lock) {
			// The loop checks again after each wakeup, so a spurious wakeup or a fresh lock()
			// keeps the task waiting.
			while (locked) {
				lock.wait();
			}
			// The range is inclusive. A task queued with locks at 2 runs if no pause has happened
			// since; after one more pause it runs only if, say, position 5 lies within start 3 and
			// end 8.
			return seenLocks == locks || (position >= start && position <= end);
		}
	}

	Bitmap fetch(String url) {
		File file = new File(cacheDir, url.replaceAll("[^A-Za-z0-9._-]", "_"));
		try {
			if (!file.isFile()) {
				file.getParentFile().mkdirs();
				InputStream in = new URL(url).openStream();
				try {
					FileOutputStream out = new FileOutputStream(file);
					out.write(new AppUtils().readAll(in));
					out.close();
				} finally {
					in.close();
				}
			}
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			// A file that does not decode is deleted, so the next request downloads it again
			// instead of reusing the bad copy.
			if (bitmap == null) {
				file.delete();
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return null;
		}
	}
}
