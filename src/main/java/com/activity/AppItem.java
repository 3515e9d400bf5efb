package com.activity;

import android.graphics.Bitmap;

public class AppItem {

	public String title;
	public String memo;
	public String downloadUrl;
	public String iconUrl;
	public Bitmap icon;
	public int point;
	public int progress;
	public int statusVisible;
	public int actionVisible;

	/**
	 * 位置
	 */
	public int position;

	/**
	 * 提示文字
	 */
	public String hint;

	/**
	 * 角标可见
	 */
	public int badgeVisible;

	/**
	 * 版本名
	 */
	public String versionName;
	/**
	 * 版本号
	 */
	public String versionCode;
	/**
	 * 包名
	 */
	public String packageName;
	/**
	 * 版本信息
	 */
	public String version;
	/**
	 * 按钮标签
	 */
	public String actionLabel;
	/**
	 * 第二次打开
	 */
	public int secondOpen;
	/**
	 * 积分类型
	 */
	public int pointType;
	/**
	 * 文件名
	 */
	public String fileName;
	/**
	 * 排名
	 */
	public int rank;
	/**
	 * 排序
	 */
	public int sortIndex;
	/**
	 * 状态文字
	 */
	public String statusText;

	/**
	 * 初始化
	 */
	public AppItem() {

	}

	/**
	 * 积分
	 * @param point
	 */
	public void setPoint(int point) {
		this.point = point;
	}

	/**
	 * 图标bitmap
	 * @param icon
	 */
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	/**
	 * 标题
	 * @param text
	 */
	public void setTitle(String text) {
		this.title = text;
	}

	/**
	 * 积分类型
	 * @param pointType
	 */
	public void setPointType(int pointType) {
		this.pointType = pointType;
	}

	/**
	 * 短简介
	 * @param memo
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * 排名
	 * @param baiduRank
	 */
	public void setRank(int baiduRank) {
		this.rank = baiduRank;
	}

	/**
	 * 下载地址
	 * @param downloadUrl
	 */
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * 排序
	 * @param sortIndex
	 */
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	/**
	 * 文件名
	 * @param fileName
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 第二次打开
	 * @param secondOpen
	 */
	public void setSecondOpen(int secondOpen) {
		this.secondOpen = secondOpen;
	}

	/**
	 * 版本
	 * @param version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 位置
	 * @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 包名
	 * @param packageName
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * 进度
	 * @param progress
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * 图标网址
	 * @param iconUrl
	 */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * 按钮可见
	 * 
	 * 可以是View.VISIBLE、View.GONE、View.INVISIBLE
	 * @param actionVisible
	 */
	public void setActionVisible(int actionVisible) {
		this.actionVisible = actionVisible;
	}

	/**
	 * 版本名
	 * @param versionName
	 */
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * 状态可见
	 * 
	 * 可以是View.VISIBLE、View.GONE、View.INVISIBLE
	 * @param statusVisible
	 */
	public void setStatusVisible(int statusVisible) {
		this.statusVisible = statusVisible;
	}

	/**
	 * 版本号
	 * @param versionCode
	 */
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * 角标可见
	 * 
	 * 可以是View.VISIBLE、View.GONE、View.INVISIBLE
	 * @param badgeVisible
	 */
	public void setBadgeVisible(int badgeVisible) {
		this.badgeVisible = badgeVisible;
	}

	/**
	 * 提示文字
	 * @param hint
	 */
	public void setHint(String hint) {
		this.hint = hint;
	}

	/**
	 * 按钮标签
	 * @param label
	 */
	public void setActionLabel(String label) {
		this.actionLabel = label;
	}

	/**
	 * 状态
	 * @param status
	 */
	public void setStatusText(String status) {
		this.statusText = status;
	}

}
