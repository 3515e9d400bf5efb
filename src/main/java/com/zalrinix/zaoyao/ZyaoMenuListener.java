/*
 * Handles the main screen's two buttons by view id: start shows a dialog that picks gallery or
 * camera through SourcePickListener, and settings opens the Setting screen.
 */
package com.zalrinix.zaoyao;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class ZyaoMenuListener implements View.OnClickListener {
	final Zyao zyao;

	ZyaoMenuListener(Zyao z) {
		zyao = z;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnStart:
			// The item order must match the indices that SourcePickListener checks: 0 local, 1
			// camera.
			zyao.options = new String[] { "来自本地妖怪", "来自摄像头的妖怪" };
			new AlertDialog.Builder(zyao).setTitle("请选择一只妖怪").setItems(
					zyao.options, new SourcePickListener(this)).setNegativeButton("返回",
					null).show();
			break;
		case R.id.btnSetting:
			Intent intent = new Intent(zyao, Setting.class);
			zyao.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
