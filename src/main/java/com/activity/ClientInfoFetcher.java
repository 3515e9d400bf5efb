/*
 * Background task that reads the YX_NUM channel id from the app's manifest metadata and fetches
 * client info for that channel. Only when the reply contains "clientVer" does it store the reply
 * URL-encoded at manager.clientPath, save its "unit" field to _unit and signal manager.handler.
 */
package com.activity;

import android.content.Context;
import android.content.pm.PackageManager;

import com.util.AdClient;

import org.json.JSONObject;

/**
 * 从服务器取客户端信息，编码后保存到Client.ct，积分单位保存到_unit，再交给StatusHandler
 */
class ClientInfoFetcher implements Runnable {

	final UpdateManager manager;
	final Context context;

	ClientInfoFetcher(UpdateManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			int channelId = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData
					.getInt("YX_NUM");
			String url = new AdClient().serverUrl(manager.documentDir)
					+ "/json/client_info.jsp?cid=" + channelId;
			String content = manager.helper.httpGet(url, "UTF-8");
			// httpGet returns "" on failure, so this check also skips the failed case. A reply
			// that contains the key but is not valid JSON throws before anything is written.
			if (content.contains("clientVer")) {
				JSONObject info = new JSONObject(content);
				manager.helper.writeFile(manager.clientPath,
						manager.helper.encode(content));
				manager.helper.writeFile(manager.documentDir + "/_unit",
						info.optString("unit"));
				manager.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
