/*
 * Stand-in for the feedback SDK: a(context) keeps the screen, b() opens a dialog with a text field.
 * A sent text is appended to the app's own feedback file (files/feedback.txt); an empty one is
 * refused. Nothing is sent anywhere.
 */
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class a_2 implements DialogInterface.OnClickListener {
	static Context context;
	final EditText editText;

	a_2(EditText editText) {
		this.editText = editText;
	}

	public static void a(Context c) {
		context = c;
	}

	public static void b() {
		EditText editText = new EditText(context);
		editText.setHint("请输入您的意见");
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(editText)
				.setPositiveButton("发送", new a_2(editText))
				.setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = editText.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(context, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(),
					"feedback.txt"), true);
			out.write((text + "\n").getBytes("UTF-8"));
			out.close();
			Toast.makeText(context, "感谢您的反馈", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
