/*
 * Holder for the views of one show-box row. DownloadButtonListener switches a row to progress mode
 * through the adapter's holder, using idleLayout, progressLayout, actionButton and infoView.
 */
package com.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class ItemViewHolder {
	final ShowBoxAdapter owner;

	TextView priceView;
	TextView statusView;
	TextView infoView;
	LinearLayout idleLayout;
	ImageView iconView;
	TextView titleView;
	ProgressBar progressBar;
	TextView sizeView;
	LinearLayout progressLayout;
	TextView speedView;
	TextView memoView;
	Button actionButton;

	ItemViewHolder(ShowBoxAdapter param) {
		this.owner = param;
	}

}
