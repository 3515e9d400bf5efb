/*
 * SurfaceView that owns the camera for its surface's lifetime. The camera is opened and bound when
 * the surface is created, previewed when it changes, and released when it is destroyed.
 * takePicture autofocuses first, reports the focus result to the listener, then captures, and the
 * JPEG data reaches the listener through onPictureTaken.
 */
package yixiang.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览：在自己的Surface上打开相机，拍照前先自动对焦
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback,
		Camera.AutoFocusCallback, Camera.PictureCallback {
	private Camera camera;
	private OnCameraStatusListener listener;
	int screenWidth;
	int screenHeight;

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public void setOnCameraStatusListener(OnCameraStatusListener listener) {
		this.listener = listener;
	}

	public void takePicture() {
		// Does nothing before the surface exists or after a failed open.
		if (camera != null) {
			camera.autoFocus(this);
		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (listener != null) {
			listener.onFocusStateChanged(success);
		}
		// The capture runs whether or not focusing succeeded.
		camera.takePicture(null, null, this);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		if (listener != null) {
			listener.onPictureTaken(data);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			e.printStackTrace();
			// A camera opened before the failure is released so other apps can use it, and later
			// calls see null.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera != null) {
			camera.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
