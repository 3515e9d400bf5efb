/*
 * Drives each row of the Setting screen's five-row list through Robolectric. openSetting starts
 * the main screen and, when given a Served, waits for the client info it fetches. It then opens
 * Setting from the intent the main screen started. tap clicks a row by index: 0 is share, 1
 * feedback, 2 update, 3 rate and 4 about. tearDown stops any server a test started.
 */
package com.zalrinix.zaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.DownloadService;
import com.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
	final AppUtils utils = new AppUtils();
	/**
	 * Null for tests that need no server; openSetting sets it so tearDown can stop it.
	 */
	Served served;
	Zyao zyao;
	Setting setting;

	@After
	public void tearDown() {
		if (served != null) {
			// A delay of zero stops the server at once, so its port is free before the next test.
			served.server.stop(0);
		}
	}

	/** Opens the main screen, which fetches the client info, then Setting from its button. */
	void openSetting(Served serving) throws Exception {
		served = serving;
		zyao = Robolectric.buildActivity(Zyao.class).setup().get();
		if (served != null) {
			// The client info arrives in the background and Client.ct appears only once it is
			// stored, so without this wait the update row could find no info. There is no wait
			// without a server, as the file would never appear and waitFor would time out after
			// ten seconds.
			Served.waitFor(() -> new File(Served.document() + "Client.ct").isFile());
		}
		zyao.findViewById(R.id.btnSetting).performClick();
		// Setting is built from the intent the button started, so it gets whatever that intent
		// carries.
		setting = Robolectric.buildActivity(Setting.class, shadowOf(zyao).getNextStartedActivity())
				.setup().get();
	}

	void tap(int row) throws Exception {
		ListView list = setting.findViewById(R.id.listView1);
		// Checking the count keeps the row indexes 0 to 4 used by the tests meaningful.
		assertEquals(5, list.getAdapter().getCount());
		list.performItemClick(null, row, row);
		// The condition is already true, so this only idles the main looper once to run whatever
		// the click posted.
		Served.waitFor(() -> true);
	}

	@Test
	public void shareRowOpensTheChooser() throws Exception {
		openSetting(null);
		ListView list = setting.findViewById(R.id.listView1);
		View row = list.getAdapter().getView(4, null, list);
		assertEquals("关于", ((TextView) row.findViewById(R.id.t1)).getText().toString());
		assertEquals("关于照妖镜", ((TextView) row.findViewById(R.id.t2)).getText().toString());
		tap(0);
		Intent chooser = shadowOf(zyao).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("请选择分享方式", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("推荐软件", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.zalrinix.zaoyao"));
	}

	@Test
	public void feedbackRowKeepsSentTextAndRefusesEmptyText() throws Exception {
		openSetting(null);
		File feedback = new File(setting.getFilesDir(), "feedback.txt");
		tap(1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Sending with the field still empty must give the refusal toast and create no file.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Served.waitFor(() -> true);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.exists());
		tap(1);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("照片太暗");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Served.waitFor(() -> true);
		// Each sent text is appended with a newline, hence the trailing one.
		assertEquals("照片太暗\n", utils.readFile(feedback.getPath()));
	}

	@Test
	public void updateRowShowsNewerVersionMutesAndDownloads() throws Exception {
		// clientVer 2 counts as newer while 1 does not, as the later test shows, so this opens the
		// update dialog.
		openSetting(new Served().clientInfo(2, 0).put("new.apk", "new version"));
		tap(2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		LinearLayout layout = (LinearLayout) shadowOf(dialog).getView();
		// The three slashes in updateInfo come out as a line break.
		assertEquals("新版本\n更快", ((TextView) layout.getChildAt(0)).getText().toString());
		CheckBox mute = (CheckBox) layout.getChildAt(1);
		String muteFile = Served.document() + "upDateTime.db";
		// Checking mute writes upDateTime.db at once and unchecking deletes it, with no dialog
		// button involved.
		mute.setChecked(true);
		assertTrue(new File(muteFile).isFile());
		mute.setChecked(false);
		assertFalse(new File(muteFile).exists());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Served.waitFor(() -> true);
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(served.url + "/new.apk", download.getStringExtra("downUrl"));
		String savePath = download.getStringExtra("savePath");
		assertTrue(savePath.startsWith(Environment.getExternalStorageDirectory() + "/.FileData/.downfile/"));
		// The started service is only recorded, so the test runs its command by hand to make the
		// download happen.
		Robolectric.buildService(DownloadService.class, download).startCommand(0, 1);
		Served.waitFor(() -> "new version".equals(utils.readFile(savePath)));
	}

	@Test
	public void updateRowKeepsAwayWhileMutedForFifteenDays() throws Exception {
		openSetting(new Served().clientInfo(2, 0));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A stamp of now falls inside the fifteen-day mute, so the tap shows the latest toast
		// instead of the dialog.
		utils.writeFile(Served.document() + "upDateTime.db", format.format(new Date()));
		tap(2);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("已经是最新版", ShadowToast.getTextOfLatestToast());
		utils.writeFile(Served.document() + "upDateTime.db",
				format.format(new Date(System.currentTimeMillis() - 16 * 86400000L)));
		tap(2);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void updateRowSaysLatestWithoutANewerVersionOrClientInfo() throws Exception {
		openSetting(new Served().clientInfo(1, 0));
		tap(2);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("已经是最新版", ShadowToast.getTextOfLatestToast());
		new File(Served.document() + "Client.ct").delete();
		tap(2);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// This counts every toast since the test began, not just the two from these taps.
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void rateAboutAndBack() throws Exception {
		openSetting(null);
		tap(3);
		Intent rate = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.zalrinix.zaoyao", rate.getDataString());
		// From here, starting an activity that nothing resolves fails, so the second tap on rate
		// shows the no-market toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(3);
		assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
		tap(4);
		assertEquals("这是一款很有趣的照妖镜应用", ShadowToast.getTextOfLatestToast());
		setting.findViewById(R.id.back).performClick();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void fileEncodingRoundTripsAndLeavesHexLiteralsAlone() {
		String info = "{\"updateInfo\":\"新版本///更快 & 好用\"}";
		assertEquals(info, utils.decode(utils.encode(info)));
		// Encoding must leave no double quote, even though the text holds quotes, slashes and an
		// ampersand.
		assertFalse(utils.encode(info).contains("\""));
		// A string already made only of hex digits comes back from decode unchanged.
		assertEquals("E9A9ACE4B88AE69BB4E696B0", utils.decode("E9A9ACE4B88AE69BB4E696B0"));
	}
}
