/*
 * Stores the reported value in Zyao.recommendEnabled and adds the recommend button when it is
 * true; the key is ignored.
 */
package com.zalrinix.zaoyao;

import com.activity.StatusListener;

class ZyaoStateListener implements StatusListener {
	final Zyao zyao;

	ZyaoStateListener(Zyao z) {
		zyao = z;
	}

	@Override
	public void onStatusChanged(int key, boolean value) {
		Zyao.recommendEnabled = value;
		if (value) {
			zyao.addRecommendButton();
		}
	}

}
