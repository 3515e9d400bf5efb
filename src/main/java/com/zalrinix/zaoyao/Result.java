/*
 * Shows an image and a text for an object, picked by a random number from 1 to 12, optionally with
 * a recommend button and an ad bar. onCreate reads the object name from the "path" extra and the
 * mode from "num", then calls showResult. In mode 1 each result is remembered in the static lists
 * of ResultData, so the same name shows the same entry again for as long as those lists last.
 * recordedNames and recordedIndexes are kept parallel, with entry i of one matching entry i of the
 * other.
 */
package com.zalrinix.zaoyao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.AdWidget;

import data.ResultData;

public class Result extends Activity {
	private Button closeButton;
	private TextView resultText = null;
	private ImageView resultImage = null;

	public void addRecommendButton() {
		// 创建推荐按钮。
		Button button = new Button(this);
		// The newline stacks the two characters vertically on the button.
		button.setText("推\n荐");
		button.setTextSize(18);
		button.setTextColor(Color.WHITE);
		button.setBackgroundResource(R.drawable.yx_fine_bt);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = 0;
		// addContentView lays the button over the existing layout in the top-right corner.
		layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
		addContentView(button, layoutParams);
		// 为推荐按钮添加监听事件。
		button.setOnClickListener(new ResultRecommendListener(this));
	}

	// 对结果和对象名的记录。
	public void recordResult(int result, String objectName) {
		// 把结果图片和文字设置给控件
		resultImage.setImageResource(ResultData.images[result - 1]);
		// result is 1-based, so index result - 1 is used, and that same 0-based value is what gets
		// recorded.
		resultText.setText(ResultData.texts[result - 1]);
		// 记录识别结果和物品名称
		ResultData.recordedNames.add(objectName);
		ResultData.recordedIndexes.add(Integer.valueOf(result - 1));

	}

	public void showResult(String objectName, int mode) {
		// 用随机数生成识别结果。
		int result = (int) (Math.random() * 12.0 + 1.0);

		if (mode == 1) {// 模式1下，对已经识别过的物品直接给出结果。

			// 如果已经识别过物品,找到该物品的信息并直接给出结果。
			if (ResultData.recordedNames.size() != 0) {
				int n = -1;
				for (int i = 0; i < ResultData.recordedNames.size(); i++) {
					// This is a linear scan, and the first recorded match supplies its stored
					// 0-based index.
					if (objectName.equals(ResultData.recordedNames.get(i))) {
						n = (Integer) ResultData.recordedIndexes.get(i);
						break;
					}
				}
				if (n != -1) {
					resultImage.setImageResource(ResultData.images[n]);
					resultText.setText(ResultData.texts[n]);
				} else {
					recordResult(result, objectName);
				}
			} else {
				recordResult(result, objectName);

			}
		} else {
			// Any mode other than 1 shows a fresh random entry without recording it.
			resultImage.setImageResource(ResultData.images[result - 1]);
			resultText.setText(ResultData.texts[result - 1]);
		}
	}

	public void addAdView() {
		// 初始化广告区域和广告条控件。

		AdWidget adWidget = new AdWidget(this);
		// The ad bar is appended to the result layout's linearLayout at full width.
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);

		adWidget.configure(10, 1, null);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.addView(adWidget, layoutParams);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		// 获取上一个activity传递过来的图片路径和图片编号。
		Intent intent = getIntent();
		String objectName = intent.getStringExtra("path");
		// A missing "num" extra gives mode 0, which takes the non-recording branch.
		int mode = intent.getIntExtra("num", 0);

		// 初始化视图控件。
		resultImage = (ImageView) findViewById(R.id.image);
		closeButton = (Button) findViewById(R.id.button);
		closeButton.setOnClickListener(new ResultCloseListener(this));
		resultText = (TextView) findViewById(R.id.textview);
		showResult(objectName, mode);
		// Both the recommend button and the ad bar appear only while Zyao.recommendEnabled is
		// true.
		if (Zyao.recommendEnabled) {
			addRecommendButton();
			addAdView();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng session tracking is paired across onPause and onResume.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
