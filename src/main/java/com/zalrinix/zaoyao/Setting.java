/*
 * Settings screen that lists menu rows built from AppData.menuTexts, has a back button that
 * finishes it, and hands row taps to SettingItemClickListener by position.
 */
package com.zalrinix.zaoyao;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import common.AppData;
import yixiang.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Setting extends Activity {
	private List items = null;
	private ListView listView = null;
	private Button backButton = null;

	/**
	 * 动态菜单列表
	 */
	public void populateList() {
		items = new ArrayList();
		// Reads menuTexts in pairs as the t1 and t2 of each row, so ten entries make five rows;
		// menuTexts needs at least ten entries.
		for (int i = 0; i < 10;) {
			Map map = new HashMap();
			map.put("t1", AppData.menuTexts[i++]);
			map.put("t2", AppData.menuTexts[i++]);
			items.add(map);
		}
		MenuAdapter adapter = new MenuAdapter(items,
				Setting.this);
		listView.setAdapter(adapter);// 设置菜单项
		listView.setOnItemClickListener(new SettingItemClickListener(
				Setting.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// The list view must be found before populateList runs, since populateList sets its
		// adapter.
		listView = (ListView) findViewById(R.id.listView1);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new SettingCloseListener(this));
		populateList();// 动态菜单列表
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
