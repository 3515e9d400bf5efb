/*
 * Shared helpers: UTF-8 file reads and writes with integer variants, URL encoding, HTTP GET, JSON
 * parsing into AppItem and ItemStatus, date differences and package intents. Many methods catch
 * their own exceptions and return a fallback such as "", 0 or -1. Callers therefore test for those
 * values rather than catching.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import com.activity.AppItem;
import com.activity.ItemStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件、网络、解析等公共方法
 */
public class AppUtils {

	public String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 读取文件，文件不存在时返回""
	 */
	public String readFile(String path) {
		File file = new File(path);
		// A missing path and a directory both give "". readInt and serverUrl rely on this to fall
		// back to their defaults.
		if (!file.isFile()) {
			return "";
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				return new String(readAll(in), "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Creates missing parent directories and overwrites any existing content. Failures are only
	 * logged, so the caller gets no result to check.
	 */
	public void writeFile(String path, String content) {
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int readInt(String path) {
		try {
			// Whitespace is trimmed, so "42\n" reads as 42. A missing, empty, non-numeric or
			// out-of-int-range file reads as 0.
			return Integer.parseInt(readFile(path).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void writeInt(String path, int value) {
		writeFile(path, String.valueOf(value));
	}

	/**
	 * 文件内容的编码
	 */
	public String encode(String text) {
		try {
			// Encodes the whole text, so "a b&c" becomes "a+b%26c"; decode reverses it. Both
			// return the input unchanged if the charset call throws.
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	public String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	/**
	 * GET请求，失败时返回""
	 */
	public String httpGet(String url, String charset) {
		// Both timeouts are 10 seconds. Any failure, including an error status that makes
		// getInputStream throw, yields "".
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				return new String(readAll(in), charset);
			} finally {
				in.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Reads to end of stream into memory; the caller owns and closes the stream.
	 */
	byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * 客户端信息
	 */
	public ItemStatus parseClientInfo(JSONObject info) {
		ItemStatus status = new ItemStatus();
		// Server keys map to differently named fields: state to position, clientVer to point,
		// adVer to statusVisible, updateInfo to packageName. Missing keys give 0 or "".
		status.setPosition(info.optInt("state"));
		status.setPoint(info.optInt("clientVer"));
		status.setStatusVisible(info.optInt("adVer"));
		status.setPackageName(info.optString("updateInfo"));
		status.setDownloadUrl(info.optString("downUrl"));
		return status;
	}

	/**
	 * 广告条目
	 */
	public AppItem parseAppItem(JSONObject json) {
		// Each missing key yields "" or 0; versionCode is kept as a string.
		AppItem item = new AppItem();
		item.setTitle(json.optString("title"));
		item.setMemo(json.optString("memo"));
		item.setDownloadUrl(json.optString("downloadUrl"));
		item.setIconUrl(json.optString("iconUrl"));
		item.setPoint(json.optInt("point"));
		item.setPointType(json.optInt("pointType"));
		item.setSecondOpen(json.optInt("secondOpen"));
		item.setVersionName(json.optString("versionName"));
		item.setVersionCode(json.optString("versionCode"));
		item.setPackageName(json.optString("packageName"));
		return item;
	}

	/**
	 * 缓存内容里version=N的N，没有时返回-1
	 */
	public int parseVersion(String content) {
		// Takes the first version=N, minus sign allowed, so "a&version=12&b" gives 12. A number
		// beyond int range makes parseInt throw.
		Matcher matcher = Pattern.compile("version=(-?\\d+)").matcher(content);
		return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
	}

	public String extractJsonInfo(String content) {
		// Returns the text between the first opening and first closing tag as spelled here, so
		// "x<JosnInfo>[1]</JosnInfo>" gives "[1]". It returns "" when either tag is absent or the
		// closing tag comes first.
		int start = content.indexOf("<JosnInfo>");
		int end = content.indexOf("</JosnInfo>");
		if (start == -1 || end < start) {
			return "";
		}
		return content.substring(start + "<JosnInfo>".length(), end);
	}

	public boolean isValidJson(String text) {
		try {
			// Only a JSON array passes; a JSON object string returns false.
			new JSONArray(text);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 已安装应用的版本号，未安装时返回-1
	 */
	public int getVersionCode(Context context, String packageName) {
		try {
			// A package that is not installed gives -1.
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * 两个时间(yyyy-MM-dd HH:mm:ss)相差的天数，前者减后者
	 */
	public long daysBetween(String first, String second) {
		// Integer division truncates toward zero: a 36-hour gap gives 1 day and a -36-hour gap
		// gives -1. Unparsable input counts as 0.
		return millisBetween(first, second) / 86400000L;
	}

	public int hoursBetween(String first, String second) {
		return (int) (millisBetween(first, second) / 3600000L);
	}

	private long millisBetween(String first, String second) {
		// A fresh formatter each call, since SimpleDateFormat is not thread-safe. Both strings
		// must start in this pattern, or the difference is 0.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return sdf.parse(first).getTime() - sdf.parse(second).getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Opens the package installer for the file. FLAG_ACTIVITY_NEW_TASK lets this be called
		// from a non-activity context such as a service or receiver.
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when no network is active.
		return manager.getActiveNetworkInfo();
	}

	public void openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				packageName);
		// A package that is not installed, or has no launcher activity, gives a null intent, and
		// nothing is started.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
