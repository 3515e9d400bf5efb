/*
 * Pauses icon loading while the list scrolls and, once it settles, resumes loading for the rows
 * around those on screen.
 */
package com.activity;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	final ShowBoxAdapter adapter;

	ScrollListener(ShowBoxAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		switch(scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: 
			adapter.loadVisibleImages();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: 
			// Touch scrolling and flinging both lock the loader; only the idle state unlocks it,
			// through loadVisibleImages.
			adapter.imageLoader.lock();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING :
			adapter.imageLoader.lock();
			break;
		default :
			break;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
