/*
 * Runs the action for the tapped settings row, matched by position to the five rows that Setting
 * builds: share, the a_2 calls, update check, market page and an about message.
 */
package com.zalrinix.zaoyao;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final Setting setting;

	SettingItemClickListener(Setting s) {
		setting = s;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		switch (position) {
		case 0:
			Zyao.sdkHelper.shareContent(
					"推荐软件",
					"我正在使用一款很有趣的照妖镜,推荐你也来使吧!下载地址:http://www.wandoujia.com/apps/"
							+ setting.getPackageName() + " @demostudio", null);
			break;
		case 1:
			com.umeng.fb.a_2.a(setting);
			com.umeng.fb.a_2.b();
			break;
		case 2:
			// A false result is taken as no update available and is shown as an already-latest
			// message.
			boolean u = Zyao.sdkHelper.checkForUpdate(setting
					.getApplicationContext(), true);

			if (!u)
				Toast.makeText(setting, "已经是最新版", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// Opens the store page for this package; with no market app installed, a toast is
			// shown instead of a crash.
			Uri uri = Uri
					.parse("market://details?id=" + setting.getPackageName());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			try {
				setting.startActivity(it);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(setting, "未找到应用市场", Toast.LENGTH_SHORT).show();
			}
			break;
		case 4:
			Toast.makeText(setting, "这是一款很有趣的照妖镜应用", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
