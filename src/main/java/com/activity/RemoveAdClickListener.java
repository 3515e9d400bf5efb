/*
 * Close-button handler that shows a non-cancelable dialog with the current balance and the removal
 * cost. Its three buttons route to RemoveAdConfirmListener, GetPointListener and
 * CancelDialogListener.
 */
package com.activity;

import android.app.AlertDialog;
import android.view.View;

class RemoveAdClickListener implements View.OnClickListener {

	final AdWidget widget;

	RemoveAdClickListener(AdWidget widget) {

		this.widget = widget;

	}

	@Override
	public void onClick(View p1) {
		String defaultText = "您的当前" + widget.pointName + ":"
				+ widget.pointsStore.getPoints() + "\n" + "您好，您只需使用"
				+ widget.pointCost + widget.pointName + "即可去除所有广告"
				+ "，软件作者强烈推荐您清除广告" + "。\n软件作者还会不断完善该应用来报答大家的支持。";
		String customMessage = defaultText;
		// A custom adText set in configure replaces the default message but keeps the balance
		// line.
		if (widget.adText != null) {
			customMessage = "当前" + widget.pointName + ":"
					+ widget.pointsStore.getPoints() + "\n" + widget.adText;
		}
		new AlertDialog.Builder(widget.context).setTitle("去广告").setMessage(
				customMessage).setPositiveButton("去广告",
				new RemoveAdConfirmListener(this)).setNeutralButton(
				"获取" + widget.pointName, new GetPointListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this))
				.setCancelable(false).show();

	}
}
