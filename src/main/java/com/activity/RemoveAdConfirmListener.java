/*
 * Positive-button handler that compares the UpdateManager balance with pointCost. If there are
 * enough points, it spends them, hides the banner and reports the removal on a background thread;
 * otherwise it opens the show box and shows a shortfall toast.
 */
package com.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

class RemoveAdConfirmListener implements DialogInterface.OnClickListener {

	final RemoveAdClickListener owner;

	RemoveAdConfirmListener(RemoveAdClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface p1, int p2) {
		int currentPoints = owner.widget.pointsStore.getPoints();
		// For example, a balance of 60 against a cost of 50 spends 50 and writes 50 to the clear
		// file, so later configure calls never start rotation.
		if (currentPoints >= owner.widget.pointCost) {
			owner.widget.pointsStore.spendPoints(owner.widget.pointCost);
			owner.widget.adClient.writeCount(owner.widget.clearFile,
					owner.widget.pointCost);
			owner.widget.widgetLayout.setVisibility(View.GONE);
			// Setting GONE here also makes showNextItem skip every later tick.
			owner.widget.widgetVisibility = View.GONE;
			Toast.makeText(owner.widget.context, "恭喜，广告已成功去除。",
					Toast.LENGTH_LONG).show();
			new Thread(new ClearStatRequest(this)).start();

		} else {
			owner.widget.pointsStore.openShowBox(owner.widget.context, false);
			Toast.makeText(owner.widget.context,
					owner.widget.pointName + "不足，广告去除失败。" + "\n" + "请先获取"
							+ owner.widget.pointName + "再去除广告。",
					Toast.LENGTH_LONG).show();
		}
	}
}
