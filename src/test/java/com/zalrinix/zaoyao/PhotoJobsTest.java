/*
 * Robolectric tests for the photo path: choosing a source on Zyao, the in-app camera, the Scan
 * sweep and the Result verdict. The configured shadows fix the face count, hand set JPEG bytes to
 * takePicture, and read media bitmaps through MediaProvider, which setUp registers under
 * MediaStore.AUTHORITY. The scan helper builds Scan and starts a thread that waits for its handler
 * and then posts an action to the main looper. Only after that does it run setup and drain the
 * looper, so the action lands mid-sweep. setUp clears ResultData's recorded lists so that no
 * verdict carries over between tests.
 */
package com.zalrinix.zaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.widget.ImageView;
import android.widget.TextView;

import data.ResultData;
import yixiang.camera.CameraPreview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FaceShadow.class, JpegCameraShadow.class, MediaBitmapShadow.class })
public class PhotoJobsTest {
	// The controller is static so that an action passed to scan can destroy the activity being
	// scanned.
	static ActivityController<Scan> controller;
	MediaProvider media;
	Zyao zyao;

	@Before
	public void setUp() {
		media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		zyao = Robolectric.buildActivity(Zyao.class).setup().get();
		// Static shadow and app state is reset for each test: one face found and pickMode 1.
		FaceShadow.faces = 1;
		Zyao.pickMode = 1;
		ResultData.recordedNames.clear();
		ResultData.recordedIndexes.clear();
	}

	static Bitmap bitmap(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	File photo(int width, int height) throws Exception {
		// Each photo is a JPEG at quality 90 in the cache dir, named by its size so different
		// sizes never collide.
		File file = new File(zyao.getCacheDir(), "photo" + width + "x" + height + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		bitmap(width, height).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	ShadowActivity.IntentForResult pickSource(int which) {
		zyao.findViewById(R.id.btnStart).performClick();
		// After the item is picked, the started request is taken and the queue cleared, so later
		// checks see only new starts.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		ShadowActivity.IntentForResult pick = shadowOf(zyao).getNextStartedActivityForResult();
		shadowOf(zyao).clearNextStartedActivities();
		return pick;
	}

	/** Opens Scan; a moment into its sweep, the action runs on the main thread. */
	static Scan scan(Intent intent, Consumer<Scan> action) {
		controller = Robolectric.buildActivity(Scan.class, intent);
		Scan scan = controller.get();
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				// Scan's handler is set during setup, which runs on the test thread. So this
				// thread checks every 20 ms, then waits another 200 ms before posting.
				while (scan.handler == null) {
					Thread.sleep(20);
				}
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
			// The posted action waits in the main looper queue until idle() runs it between the
			// sweep's own ticks.
			main.post(() -> action.accept(scan));
		}).start();
		controller.setup();
		idle();
		return scan;
	}

	/** Ends the eight-second sweep at the next tick. */
	static void endSweep(Scan scan) {
		scan.startTime = 0;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent scanIntent(File file) {
		// Number 1 goes with a file path; the tests pair 0 with a thumbnail bundle and 2 with a
		// content URI.
		return new Intent(zyao, Scan.class).putExtra("number", 1).putExtra("path", file.getPath());
	}

	@Test
	public void startButtonOffersGalleryAndCamera() {
		ShadowActivity.IntentForResult gallery = pickSource(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("来自本地妖怪", shadowOf(dialog).getItems()[0]);
		assertEquals("来自摄像头的妖怪", shadowOf(dialog).getItems()[1]);
		// Item 0 starts ACTION_GET_CONTENT with request code 10 and sets pickMode to 2. Item 1
		// starts ACTION_IMAGE_CAPTURE with code 13.
		assertEquals(10, gallery.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		assertEquals(2, Zyao.pickMode);
		ShadowActivity.IntentForResult camera = pickSource(1);
		assertEquals(13, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		zyao.findViewById(R.id.btnStart).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// idle() lets the dismissal run before the dialog is checked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void galleryPickOpensScanWithThePhotosPath() throws Exception {
		File file = photo(40, 60);
		ShadowActivity.IntentForResult pick = pickSource(0);
		// The result URI comes from MediaProvider, so Zyao resolves it to the file path and passes
		// that to Scan with number 1.
		shadowOf(zyao).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(media.add(file.getPath())));
		Intent started = shadowOf(zyao).getNextStartedActivity();
		assertEquals(Scan.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("number", -1));
		assertEquals(file.getPath(), started.getStringExtra("path"));
		// A cancelled pick starts nothing. A URI under an unknown authority also starts nothing
		// and shows the test's only toast.
		shadowOf(zyao).receiveResult(pickSource(0).intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(zyao).getNextStartedActivity());
		shadowOf(zyao).receiveResult(pickSource(0).intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://none/1")));
		assertNull(shadowOf(zyao).getNextStartedActivity());
		assertEquals("无法读取该照片", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void cameraResultOpensScanFromUriOrThumbnail() throws Exception {
		File file = photo(40, 60);
		shadowOf(zyao).receiveResult(pickSource(1).intent, Activity.RESULT_OK,
				new Intent().setData(media.add(file.getPath())));
		assertEquals(file.getPath(), shadowOf(zyao).getNextStartedActivity().getStringExtra("path"));
		// With no URI, the camera's thumbnail extra goes to Scan inside a bundle, with number 0.
		shadowOf(zyao).receiveResult(pickSource(1).intent, Activity.RESULT_OK,
				new Intent().putExtra("data", bitmap(30, 20)));
		Intent started = shadowOf(zyao).getNextStartedActivity();
		assertEquals(0, started.getIntExtra("number", -1));
		assertTrue(started.getBundleExtra("bundle").get("bitmap") instanceof Bitmap);
	}

	@Test
	public void inAppCameraSavesRotatedPhotoThatScanReads() throws Exception {
		ShadowActivity.IntentForResult pick = pickSource(1);
		// ACTION_IMAGE_CAPTURE resolves to the app's own CameraActivity, so the test drives that
		// activity directly.
		assertEquals(CameraActivity.class.getName(), zyao.getPackageManager()
				.resolveActivity(pick.intent, 0).activityInfo.name);
		CameraActivity cameraActivity = Robolectric.buildActivity(CameraActivity.class,
				new Intent(pick.intent)).setup().get();
		CameraPreview preview = cameraActivity.findViewById(R.id.preview);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Calling surfaceCreated by hand lets the preview set up its camera field, which the test
		// reads later.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap(80, 40).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// An 80x40 JPEG is what the shadowed takePicture will deliver.
		JpegCameraShadow.jpeg = jpeg.toByteArray();
		cameraActivity.findViewById(R.id.button).performClick();
		Camera camera = ReflectionHelpers.getField(preview, "camera");
		((JpegCameraShadow) Shadow.extract(camera)).invokeAutoFocusCallback(true, camera);
		ImageView focus = cameraActivity.findViewById(R.id.focusView);
		assertEquals(R.drawable.focus2, shadowOf(focus.getDrawable()).getCreatedFromResId());
		assertEquals(20, shadowOf(cameraActivity).getResultCode());
		assertTrue(cameraActivity.isFinishing());
		Intent result = shadowOf(cameraActivity).getResultIntent();
		String saved = media.rows.get(0).getAsString(MediaStore.Images.Media.DATA);
		assertTrue(saved.startsWith(CameraActivity.saveDirectory));
		Bitmap turned = BitmapFactory.decodeFile(saved);
		assertEquals(40, turned.getWidth());
		assertEquals(80, turned.getHeight());

		// Code 20 with the uriStr extra makes Zyao start Scan with number 2 and the same URI; Scan
		// decodes it and goes on to Result.
		shadowOf(zyao).receiveResult(pick.intent, 20, result);
		Intent started = shadowOf(zyao).getNextStartedActivity();
		assertEquals(2, started.getIntExtra("number", -1));
		assertEquals(result.getStringExtra("uriStr"), started.getStringExtra("uri"));
		Scan scan = scan(started, PhotoJobsTest::endSweep);
		assertTrue(scan.halfWidth > 0);
		assertEquals(Result.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent()
				.getClassName());
	}

	@Test
	public void inAppCameraReportsAPhotoItCannotSave() {
		// Because the provider refuses the insert, the photo can't be saved: the activity finishes
		// with RESULT_CANCELED and shows a toast.
		media.full = true;
		CameraActivity cameraActivity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap(80, 40).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		cameraActivity.onPictureTaken(jpeg.toByteArray());
		assertTrue(cameraActivity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cameraActivity).getResultCode());
		assertEquals("照片保存失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scanOfAPhotoItCannotReadSaysSoAndCloses() {
		// Undecodable data now gives null rather than a placeholder bitmap, so the missing file
		// fails both by path and by content URI.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		File none = new File(zyao.getCacheDir(), "none.jpg");
		for (Intent intent : new Intent[] { scanIntent(none),
				new Intent().putExtra("number", 2).putExtra("uri", media.add(none.getPath()).toString()) }) {
			Scan scan = Robolectric.buildActivity(Scan.class, intent).setup().get();
			assertTrue(scan.isFinishing());
			assertEquals("无法解析您的照片!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void scanWithAFaceOpensResult() throws Exception {
		File file = photo(40, 60);
		Scan scan = scan(scanIntent(file), PhotoJobsTest::endSweep);
		// The ring has moved off centre during the sweep. Afterwards Result gets the path and num
		// 1, and Scan finishes.
		assertTrue(scan.posX != scan.centerX || scan.posY != scan.centerY);
		Intent result = shadowOf(scan).getNextStartedActivity();
		assertEquals(Result.class.getName(), result.getComponent().getClassName());
		assertEquals(file.getPath(), result.getStringExtra("path"));
		assertEquals(1, result.getIntExtra("num", 0));
		assertTrue(scan.isFinishing());
	}

	@Test
	public void scanWithoutAFaceShowsTheErrorDialog() throws Exception {
		// With no face found, no Result starts, and the error dialog's positive button closes
		// Scan.
		FaceShadow.faces = 0;
		Scan scan = scan(scanIntent(photo(40, 60)), PhotoJobsTest::endSweep);
		assertNull(shadowOf(scan).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("无法解析您的照片!", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(scan.isFinishing());
	}

	@Test
	public void backOrDestroyDuringTheSweepStopsIt() throws Exception {
		// Back during the sweep finishes Scan without Result. Destroying Scan after the sweep has
		// been ended also keeps Result from starting.
		Scan scan = scan(scanIntent(photo(40, 60)), s -> s.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(scan.isFinishing());
		assertNull(shadowOf(scan).getNextStartedActivity());
		scan = scan(scanIntent(photo(40, 60)), s -> {
			endSweep(s);
			controller.destroy();
		});
		assertNull(shadowOf(scan).getNextStartedActivity());
	}

	@Test
	public void thumbnailSourceIsScaledToHalfTheScreen() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("bitmap", bitmap(30, 20));
		Scan scan = scan(new Intent().putExtra("number", 0).putExtra("bundle", bundle),
				PhotoJobsTest::endSweep);
		// These half sizes, 80 and 102, come from fitting the 30x20 thumbnail to the screen.
		assertEquals(80, scan.halfWidth);
		assertEquals(102, scan.halfHeight);
	}

	@Test
	public void largePhotoIsDecodedWithASampleSize() throws Exception {
		// The 1280x1880 photo decodes at a quarter of its size, 320x470.
		Scan scan = scan(scanIntent(photo(1280, 1880)), PhotoJobsTest::endSweep);
		Bitmap decoded = ((Bitmap[]) ReflectionHelpers.getField(scan, "bitmaps"))[0];
		assertEquals(320, decoded.getWidth());
		assertEquals(470, decoded.getHeight());
	}

	@Test
	public void fitBitmapTurnsWidePhotosAndScalesLargeOnes() throws Exception {
		Scan scan = scan(scanIntent(photo(40, 60)), PhotoJobsTest::endSweep);
		Bitmap wide = bitmap(60, 40);
		Zyao.pickMode = 2;
		// With pickMode 2, the 60x40 bitmap is turned upright to 40x60. The 400x600 bitmap,
		// against half bounds of 160x235, comes back as 320x480, and halfHeight is set to 235.
		Bitmap turned = scan.fitBitmap(30, 20, 160, 235, wide);
		assertEquals(40, turned.getWidth());
		assertEquals(60, turned.getHeight());
		Bitmap large = scan.fitBitmap(200, 300, 160, 235, bitmap(400, 600));
		assertEquals(320, large.getWidth());
		assertEquals(480, large.getHeight());
		assertEquals(235, scan.halfHeight);
	}

	@Test
	public void resultKeepsTheVerdictOfAPhotoAndCloses() {
		Intent intent = new Intent().putExtra("path", "/photos/a.jpg").putExtra("num", 1);
		Result first = Robolectric.buildActivity(Result.class, intent).setup().get();
		String verdict = ((TextView) first.findViewById(R.id.textview)).getText().toString();
		// The recorded index picks both the text and the image. Five reopenings show the same text
		// and keep one recorded name, and a photo opened without num records nothing.
		int index = ResultData.recordedIndexes.get(0);
		assertEquals(ResultData.texts[index], verdict);
		assertEquals(ResultData.images[index], shadowOf(((ImageView) first.findViewById(R.id.image))
				.getDrawable()).getCreatedFromResId());
		for (int i = 0; i < 5; i++) {
			Result again = Robolectric.buildActivity(Result.class, intent).setup().get();
			assertEquals(verdict, ((TextView) again.findViewById(R.id.textview)).getText().toString());
		}
		assertEquals(1, ResultData.recordedNames.size());
		Robolectric.buildActivity(Result.class, new Intent().putExtra("path", "/b.jpg")).setup();
		assertEquals(1, ResultData.recordedNames.size());
		first.findViewById(R.id.button).performClick();
		assertTrue(first.isFinishing());
	}

	@Test
	public void backOnTheMainScreenAsksBeforeExit() {
		// Back asks first: the negative button keeps Zyao open, and the positive one finishes it.
		zyao.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(zyao.isFinishing());
		zyao.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(zyao.isFinishing());
	}
}
