/*
 * Shows a full-screen landscape camera preview, swaps a focus indicator as the preview reports
 * focus changes, and on capture saves the picture as a JPEG file registered in the media store.
 * CameraPreview calls back into onFocusStateChanged and onPictureTaken through the listener set in
 * onCreate. onPictureTaken hands the bytes to insertImage, which writes the file under
 * saveDirectory and inserts a MediaStore row. The new content URI and capture time go back to the
 * caller with result code 20, or the activity closes with a toast if saving fails.
 */
package com.zalrinix.zaoyao;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import yixiang.camera.CameraPreview;
import yixiang.camera.OnCameraStatusListener;

public class CameraActivity extends Activity implements OnCameraStatusListener {
	CameraPreview cameraPreview;
	private Button captureButton = null;
	private ImageView focusImage;
	boolean busy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置横屏、无标题栏和全屏
		super.onCreate(savedInstanceState);
		// The orientation, title and fullscreen requests come before setContentView, because
		// requestWindowFeature must be called before content is set.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 设置布局文件
		setContentView(R.layout.camera);

		// 初始化视图控件
		captureButton = (Button) findViewById(R.id.button);
		captureButton.setOnClickListener(new CaptureClickListener(this));
		cameraPreview = (CameraPreview) findViewById(R.id.preview);
		// 获取屏幕的尺寸并传递给CameraPreview。
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The preview gets the display size in pixels as measured when the activity is created.
		cameraPreview.setScreenSize(dm.widthPixels, dm.heightPixels);
		cameraPreview.setOnCameraStatusListener(this);
		focusImage = (ImageView) findViewById(R.id.focusView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats of a held back key are ignored, and false is returned for every key, so this
		// method never reports a key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	// 保存图片用到的变量
	public static final String saveDirectory = Environment
			.getExternalStorageDirectory().toString() + "/Zaoyao/";
	/**
	 * saveDirectory ends with a slash so insertImage can append a file name directly.
	 */
	public static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	@Override
	public void onFocusStateChanged(boolean isFocused) {
		// 根据对焦状态给出图片提示，方便用户拍摄准确的照片。
		focusImage.setImageResource(R.drawable.focus2);
		if (isFocused) {
			focusImage.setImageResource(R.drawable.focus2);
		} else {
			focusImage.setImageResource(R.drawable.focus1);
		}
	}

	@Override
	public void onPictureTaken(byte[] imageData) {
		// 保存图片并生成位图对象。

		Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0,
				imageData.length);

		long dateTaken = System.currentTimeMillis();
		// kk is the 1 to 24 hour, so names read year-month-day hour.minute.second.jpg. Two
		// captures in the same second get the same name.
		String filename = DateFormat.format("yyyy-MM-dd kk.mm.ss", dateTaken)
				.toString() + ".jpg";
		ContentResolver resolver = getContentResolver();
		Uri newImage = insertImage(resolver, filename, dateTaken,
				saveDirectory, filename, bitmap, imageData);
		// A null URI means the file could not be created or written, or the media store insert
		// returned null.
		if (newImage == null) {
			Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// The launching intent itself is reused as the result data, carrying the uriStr and
		// dateTaken extras.
		Intent intent = getIntent();
		intent.putExtra("uriStr", newImage.toString());
		intent.putExtra("dateTaken", dateTaken);
		setResult(20, intent);
		finish();
	}

	private Uri insertImage(ContentResolver cr, String name, long dateTaken,
			String directory, String filename, Bitmap source, byte[] jpegData) {
		Matrix matrix = new Matrix();
		// The decoded bitmap is rotated 90 degrees with filtering. If decoding failed and source
		// is null, the original JPEG bytes are written unrotated instead.
		matrix.postRotate(90);
		if (source != null)
			source = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
					source.getHeight(), matrix, true);

		OutputStream outputStream = null;
		String filePath = directory + filename;
		try {
			File dir = new File(directory);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(directory, filename);
			// When the file already exists, createNewFile returns false and nothing is written,
			// but the existing path is still registered below.
			if (file.createNewFile()) {
				outputStream = new FileOutputStream(file);
				if (source != null) {
					// Re-encoding at quality 75 replaces the camera's own JPEG bytes whenever a
					// bitmap is available.
					source.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
				} else {
					outputStream.write(jpegData);
				}
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			return null;
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		} finally {
			// Closing is attempted on every path, and any error it throws is swallowed.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable t) {
				}
			}
		}
		ContentValues values = new ContentValues(7);
		values.put(MediaStore.Images.Media.TITLE, name);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
		values.put(MediaStore.Images.Media.DATE_TAKEN, Long.valueOf(dateTaken));
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// DATA holds the absolute file path, so the media store row points at the file written
		// above.
		values.put(MediaStore.Images.ImageColumns.DATA, filePath);
		return cr.insert(imageUri, values);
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
