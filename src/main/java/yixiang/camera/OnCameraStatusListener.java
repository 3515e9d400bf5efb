/*
 * Receives a camera's focus changes and the bytes of each captured picture.
 */
package yixiang.camera;

public interface OnCameraStatusListener {

	void onFocusStateChanged(boolean isFocused);

	void onPictureTaken(byte[] imageData);
}
