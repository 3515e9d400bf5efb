/*
 * Checkbox handler bound to one file path. Checking writes the given time string there through
 * manager.helper and unchecking deletes the file, so the file's presence records the choice.
 */
package com.activity;

import android.widget.CompoundButton;

import java.io.File;

/**
 * 不再提示更新：选中时记下时间，取消时删除
 */
class FileToggleListener implements CompoundButton.OnCheckedChangeListener {

	final UpdateManager manager;
	private final String path;
	private final String time;

	FileToggleListener(UpdateManager manager, String path, String time) {
		this.manager = manager;
		this.path = path;
		this.time = time;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			manager.helper.writeFile(path, time);
		} else {
			new File(path).delete();
		}
	}
}
