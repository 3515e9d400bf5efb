/*
 * Thin layer over AppUtils for the ad bar. Most methods delegate under other names; the rest add a
 * connectivity check, the server URL lookup and asset bitmap loading.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.InputStream;

/**
 * 广告条使用的工具方法
 */
public class AdClient extends AppUtils {

	public String toText(String text) {
		return decode(text);
	}

	public int readCount(String path) {
		return readInt(path);
	}

	public void writeCount(String path, int count) {
		writeInt(path, count);
	}

	public String requestUrl(String url, String charset) {
		return httpGet(url, charset);
	}

	public boolean isOnline(Context context) {
		NetworkInfo info = getNetworkInfo(context);
		// With no active network getNetworkInfo returns null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * 服务器地址：Document/main.bat，没有时用默认地址
	 */
	public String serverUrl(String documentDir) {
		// The file's text is passed through decode. A result shorter than five characters, as with
		// a missing main.bat, falls back to the built-in address.
		String url = toText(readFile(documentDir + "/main.bat"));
		if (url.length() < 5) {
			url = toText("687474703A2F2F6170702E797361706B2E636F6D");
		}
		return url;
	}

	/**
	 * 读取assets里的图片
	 */
	public Bitmap loadBitmap(Context context, String assetName) {
		try {
			InputStream in = context.getAssets().open(assetName);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null when the asset is missing or unreadable; decodeStream also returns null
			// for data it cannot decode.
			return null;
		}
	}
}
