package com.activity;

public class ItemStatus {

	public int position;
	public int point;
	public int progress;
	public int statusVisible;
	public int actionVisible;
	public String packageName;
	public String downloadUrl;
	public String title;
	public String memo;

	public ItemStatus() {

	}

	/**
	 * 积分
	 * 
	 * @param point
	 */
	public void setPoint(int point) {
		this.point = point;
	}

	/**
	 * 标题
	 * 
	 * @param text
	 */
	public void setTitle(String text) {
		this.title = text;
	}

	/**
	 * 位置
	 * 
	 * @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 短简介
	 * 
	 * @param memo
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * 进度
	 * 
	 * @param progress
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * 下载地址
	 * 
	 * @param downloadUrl
	 */
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * 按钮可见
	 * 
	 * 可以是View.VISIBLE、View.GONE、View.INVISIBLE
	 * 
	 * @param actionVisible
	 */
	public void setActionVisible(int actionVisible) {
		this.actionVisible = actionVisible;
	}

	/**
	 * 包名
	 * 
	 * @param packageName
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * 状态可见
	 * 
	 * 可以是View.VISIBLE、View.GONE、View.INVISIBLE
	 * 
	 * @param statusVisible
	 */
	public void setStatusVisible(int statusVisible) {
		this.statusVisible = statusVisible;
	}

}
