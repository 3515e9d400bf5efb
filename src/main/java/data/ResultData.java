/*
 * Fixed tables for the twelve results. images and texts are parallel arrays indexed 0 to 11, and
 * the last entry is the no-demon outcome. Values in recordedIndexes index into these arrays.
 */
package data;

import com.zalrinix.zaoyao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 十二种照妖结果
 */
public class ResultData {
	public static int[] images = { R.drawable.p1, R.drawable.p2, R.drawable.p3,
			R.drawable.p4, R.drawable.p5, R.drawable.p6, R.drawable.p7,
			R.drawable.p8, R.drawable.p9, R.drawable.p10, R.drawable.p11,
			R.drawable.p12 };
	public static String[] texts = { "原形毕露：你是一只修炼千年的九尾狐！",
			"原形毕露：你是一只贪吃的猪妖！", "原形毕露：你是一只爱睡觉的猫妖！",
			"原形毕露：你是一只调皮的猴精！", "原形毕露：你是一只慢吞吞的龟仙！",
			"原形毕露：你是一只喜欢唱歌的鸟妖！", "原形毕露：你是一只会变脸的蛇精！",
			"原形毕露：你是一只守财的貔貅！", "原形毕露：你是一只爱吃萝卜的兔精！",
			"原形毕露：你是一只威风的虎妖！", "原形毕露：你是一只聪明的狼妖！",
			"恭喜：你是凡人一个，妖气全无！" };
	/**
	 * 识别过的照片路径和对应结果的下标，两个列表一一对应
	 */
	public static List<String> recordedNames = new ArrayList<String>();
	public static List<Integer> recordedIndexes = new ArrayList<Integer>();
}
