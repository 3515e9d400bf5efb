/*
 * Background task that reports a completed ad removal by requesting clear_ad_stat.jsp on the
 * widget's server, with the static adState as cid.
 */
package com.activity;

class ClearStatRequest implements Runnable {

	final RemoveAdConfirmListener owner;

	ClearStatRequest(RemoveAdConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String url = owner.owner.widget.serverUrl + "/json/clear_ad_stat.jsp"
				+ "?cid=" + AdWidget.adState;
		owner.owner.widget.adClient.requestUrl(url, "UTF-8");
	}
}
