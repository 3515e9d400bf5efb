/*
 * Background job that builds the promotion list for the show-box screen. It first builds a
 * '#'-separated record of installed package names, merged with the one saved on disk. It then
 * takes the advertise JSON from a local cache or from the server, depending on whether the cached
 * version matches the client info. Each entry becomes an AppItem: apps not installed become
 * download rows, and installed apps with a sign record become sign-in rows. The activity handler
 * gets message 0 when the list is ready and 1 on any failure.
 */
package com.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadAdvertiseTask implements Runnable {
	final ShowBoxActivity activity;
	
	LoadAdvertiseTask(ShowBoxActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		try {
			// The record is built once per activity; an empty string means it has not been read
			// yet.
			if(activity.installedPackages.length() == 0) {
				activity.installedPackages = activity.helper.readFile(activity.packageListPath);
				boolean changed = false;
				List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
				for(PackageInfo packageInfo : packages) {
					// Names are stored with a trailing '#', and the record is searched with a
					// leading '#' added, so only whole names match: '#com.a#' is found in
					// '#com.ab#com.a#' only at the second entry.
					String packageName = packageInfo.packageName + "#";
					if(("#" + activity.installedPackages).contains("#" + packageName) == false) {
						activity.installedPackages += packageName;
						changed = true;
					}
				}
				// The file is rewritten only when a new package was appended.
				if(changed) {
					activity.helper.writeFile(activity.packageListPath, activity.installedPackages);
				}
			}
			
			String advertisePath = activity.documentDir + "/_2t.cn";
			int type = 2;
			// Point-hidden mode uses its own cache file and list type, so the two modes never
			// share cached data.
			if(activity.isGonePoint) {
				advertisePath = activity.documentDir + "/_3t.cn";
				type = 3;
			}
			String advertiseContent = activity.helper.readFile(advertisePath);
			int version = activity.helper.parseVersion(advertiseContent);
			File advertiseFile = new File(advertisePath);
			
			String clientPath = activity.documentDir + "/Client.ct";
			String clientContent = activity.helper.readFile(clientPath);
			String clientDecrypted = activity.helper.decode(clientContent);
			// Decoded client info without a clientVer field counts as missing, so the cached list
			// is deleted and the cache check below cannot pass.
			if(!clientDecrypted.contains("clientVer")) {
				if(AppFlags.enabled) {
					System.out.println("client="+activity.context.getPackageName()+"---client info is null----------->");
				}
				advertiseFile.delete();
			}
			try {
				// The YX_NUM manifest meta-data gives the channel id for the list request; a name
				// lookup failure only prints the trace and keeps the previous id.
				ApplicationInfo appInfo = activity.context.getPackageManager().getApplicationInfo(activity.context.getPackageName(), PackageManager.GET_META_DATA);    
				activity.channelId = appInfo.metaData.getInt("YX_NUM");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();    
			}
			// Text that is not valid JSON throws here and ends in the outer catch, which reports
			// failure with message 1.
			JSONObject clientInfo = new JSONObject(clientDecrypted);
			ItemStatus status = activity.helper.parseClientInfo(clientInfo);
			String jsonDecrypted;
			// The cached list is used only while its version matches the client info
			if(status.statusVisible != version || !advertiseFile.isFile()) {
				// Network path: for example, with type 2 and channel 5 the request is
				// .../json/advertise_list.jsp?type=2&cid=5.
				String url = activity.baseUrl + "/json/advertise_list.jsp?type=" + type + "&cid=" + activity.channelId;
				jsonDecrypted = activity.helper.httpGet(url, "UTF-8");
				if(AppFlags.enabled) {
					System.out.println("client="+activity.context.getPackageName()+"---BeginShow network read info----------->");
				}
			} else {
				// Cache path: the stored file has a version line and an encoded payload between
				// JosnInfo tags, which is pulled out and decoded back to JSON.
				String jsonContent = activity.helper.extractJsonInfo(advertiseContent);
				jsonDecrypted = activity.helper.decode(jsonContent);
				if(AppFlags.enabled) {
					System.out.println("client="+activity.context.getPackageName()+"---BeginShow local read info----------->");
				}
			}
			
			// The text must contain 'title' and pass the JSON check; otherwise the cache file is
			// deleted and failure is reported.
			if(jsonDecrypted.contains("title") && activity.helper.isValidJson(jsonDecrypted)) {
				try {
					String josnInfo = activity.helper.encode(jsonDecrypted);
					// Whatever its source, the list is written back under the current client
					// version, so later runs read it locally until that version changes.
					String content = "version=" + status.statusVisible + "\n<JosnInfo>" + josnInfo + "</JosnInfo>";
					activity.helper.writeFile(advertisePath, content);
					JSONArray jsonArray = new JSONArray(jsonDecrypted);
					for(int i = 0; i < jsonArray.length(); i++) {
						AppItem appItem = new AppItem();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						appItem = activity.helper.parseAppItem(jsonObject);
						String packageName = appItem.packageName + "#";
						// The same whole-name match as the installed-package record above.
						if(("#" + activity.installedPackages).contains("#" + packageName) == false) {
							appItem.setActionVisible(View.VISIBLE);
							appItem.setStatusVisible(View.GONE);
							appItem.setActionLabel("下载");
							// The points badge is shown only in normal mode.
							if(activity.isGonePoint) {
								appItem.setBadgeVisible(View.GONE);
							} else {
								appItem.setBadgeVisible(View.VISIBLE);
							}
							activity.downloadItems.add(appItem);
						} else {
							// Installed apps are listed only in normal mode, and only when a sign
							// file exists and the package still reports a version code; otherwise
							// they are dropped.
							if(activity.isGonePoint == false) {
								String signPath = activity.signDir + appItem.packageName + ".Sign";
								if(new File(signPath).isFile() && activity.helper.getVersionCode(activity.context, appItem.packageName) != -1) {
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									String preSignTime = activity.helper.readFile(signPath);
									String currentTime = sdf.format(new Date()); 
									// A day or more since the last sign allows signing now; the
									// reward is a fifth of the item's points, so 50 points shows
									// 10.
									if(activity.helper.daysBetween(currentTime, preSignTime) >= 1) {
										appItem.setActionLabel("签到");
										appItem.setMemo("马上签到奖励"+(appItem.point/5)+activity.pointUnit);
									} else {
										// The wait is 24 minus the hours since the last sign;
										// signed 6 hours ago shows 18.
										int hour = 24 - activity.helper.hoursBetween(currentTime, preSignTime);
										appItem.setActionLabel("打开");
										appItem.setMemo(hour+"小时后签到奖励"+(appItem.point/5)+activity.pointUnit);
									}
									appItem.setActionVisible(View.VISIBLE);
									appItem.setStatusVisible(View.GONE);
									appItem.setBadgeVisible(View.GONE);
									activity.signItems.add(appItem);
								}
							}
						}
					}
					
					// Sign rows come before download rows, and message 0 tells the UI thread to
					// show the list.
					activity.items.addAll(activity.signItems);
					activity.items.addAll(activity.downloadItems);
					activity.handler.sendEmptyMessage(0);
				} catch (JSONException ex) {
					activity.handler.sendEmptyMessage(1);
					ex.printStackTrace();
				}
			} else {
				advertiseFile.delete();
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception ex) {
			activity.handler.sendEmptyMessage(1);
			ex.printStackTrace();
		}
	}
}
