/*
 * Static holders shared across the whole process: two untyped item lists, a list of generated
 * bitmaps, and the settings menu texts. menuTexts stores title and description pairs, so row i
 * uses indices 2i and 2i+1, and its ten entries make five rows.
 */
package common;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局数据
 */
public class AppData {
	public static List primaryItems = new ArrayList();
	public static List secondaryItems = new ArrayList();
	/**
	 * 生成过的Bitmap
	 */
	public static List<Bitmap> createdBitmaps = new ArrayList<Bitmap>();
	/**
	 * 设置菜单：每两项是一行的标题和说明
	 */
	public static String[] menuTexts = { "分享", "把照妖镜推荐给好友", "意见反馈",
			"告诉我们您的想法", "检查更新", "查看是否有新版本", "评分", "给照妖镜打个分吧", "关于",
			"关于照妖镜" };
}
