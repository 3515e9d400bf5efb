/*
 * Robolectric tests for the recommend button on Zyao and for ShowBoxActivity's list, covering
 * download, install and sign-in. setUp serves client info, a two-item list and weather.apk,
 * registers com.example.notes as an installed app with a launcher entry, and builds Zyao, waiting
 * until recommendEnabled turns on. The open helper builds a box and waits until it has either an
 * adapter or a visible error block. The button helper lays the list out so that row views exist.
 * Points, sign-in times and caches are read back from files under Served.document().
 */
package com.activity;

import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING;
import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.util.AppUtils;
import com.zalrinix.zaoyao.R;
import com.zalrinix.zaoyao.Result;
import com.zalrinix.zaoyao.Served;
import com.zalrinix.zaoyao.Zyao;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowBoxJobsTest {
	/**
	 * item() swaps each capital T for the title and each capital P for the name, so item("notes")
	 * gets package com.example.notes and URL/notes.apk; its 50 points match the reward the install
	 * test expects.
	 */
	static final String ITEM = "{\"title\":\"T\",\"memo\":\"M\",\"downloadUrl\":\"URL/P.apk\",\"iconUrl\":\"URL/icon.png\","
			+ "\"point\":50,\"versionName\":\"1.0\",\"versionCode\":\"3\",\"packageName\":\"com.example.P\"}";
	/**
	 * This is the package of the second served item, installed in setUp so the box sees it as
	 * present.
	 */
	static final String NOTES = "com.example.notes";
	final Application context = RuntimeEnvironment.getApplication();
	final AppUtils utils = new AppUtils();
	/**
	 * This format matches the timestamps written into .Sign files, which set when an app was last
	 * signed in.
	 */
	final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	Served served;
	Zyao zyao;

	static String item(String name) {
		return ITEM.replace("T", "标题" + name).replace("P", name);
	}

	@Before
	public void setUp() throws Exception {
		// Clearing the flag first means the wait below ends when Zyao's client-info fetch sets it
		// again.
		Zyao.recommendEnabled = false;
		served = new Served().clientInfo(2, 0).put("weather.apk", "weather apk")
				.put("json/advertise_list.jsp", "[" + item("weather") + "," + item("notes") + "]");
		// A package, a main activity and a launcher filter together make notes installed and
		// launchable, which the later tests need for the 打开 label and the launch intent.
		PackageInfo notes = new PackageInfo();
		notes.packageName = NOTES;
		shadowOf(context.getPackageManager()).installPackage(notes);
		ComponentName main = new ComponentName(NOTES, NOTES + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
		zyao = Robolectric.buildActivity(Zyao.class).setup().get();
		Served.waitFor(() -> Zyao.recommendEnabled);
		Files.copy(context.getAssets().open("yx_lefticon.png"), new File(served.root, "icon.png").toPath());
	}

	@After
	public void tearDown() {
		served.server.stop(0);
	}

	ShowBoxActivity open(Intent intent) throws Exception {
		ShowBoxActivity box = Robolectric.buildActivity(ShowBoxActivity.class, intent).setup().get();
		// A box whose load fails shows errorLayout and never gets an adapter, so either end state
		// stops the wait.
		Served.waitFor(() -> box.adapter != null || box.errorLayout.getVisibility() == View.VISIBLE);
		return box;
	}

	ShowBoxActivity openBox(boolean gonePoint) throws Exception {
		return open(new Intent(context, ShowBoxActivity.class).putExtra("isGonePoint", gonePoint));
	}

	static Button button(ShowBoxActivity box, int row) {
		// ListView creates row views only during layout, so the list is measured and laid out at
		// 480x800 before a row is read. Calling this again after notifyDataSetChanged rebinds the
		// rows.
		box.listView.measure(480, 800);
		box.listView.layout(0, 0, 480, 800);
		return box.listView.getChildAt(row).findViewById(R.id.yx_show_box_item_button);
	}

	@Test
	public void clientInfoTurnsOnRecommendAndRefreshesOnTheAlarm() throws Exception {
		// Client info is saved encoded in Client.ct, and the point unit name is saved in _unit.
		assertTrue(utils.decode(utils.readFile(Served.document() + "Client.ct")).contains("clientVer"));
		assertEquals("金币", utils.readFile(Served.document() + "_unit"));
		FrameLayout content = zyao.findViewById(android.R.id.content);
		// The recommend button is the last child added to the content frame, with a two-line
		// label.
		Button recommend = (Button) content.getChildAt(content.getChildCount() - 1);
		assertEquals("推\n荐", recommend.getText().toString());
		// The Result screen also hosts a banner as the first child of its linearLayout.
		Result result = Robolectric.buildActivity(Result.class).setup().get();
		assertTrue(((LinearLayout) result.findViewById(R.id.linearLayout)).getChildAt(0) instanceof AdWidget);

		// The saved MD.min string is checked together with an alarm set about 60000 ms ahead,
		// within 5000 ms.
		assertEquals("m=60&d=1&", utils.readFile(Served.document() + "MD.min"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(60000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 5000);
		// The server now reports state 1. Firing the alarm fetches it again into Client.ct, and a
		// new Zyao then turns recommendEnabled off.
		served.clientInfo(2, 1);
		alarms.fireAlarm(alarm);
		Served.waitFor(() -> utils.decode(utils.readFile(Served.document() + "Client.ct")).contains("\"state\":1"));
		Zyao.recommendEnabled = true;
		Robolectric.buildActivity(Zyao.class).setup();
		Served.waitFor(() -> !Zyao.recommendEnabled);
	}

	@Test
	public void recommendButtonOpensTheBoxWithoutPointsOrInstalledAppsHoldingIconsOnScroll() throws Exception {
		FrameLayout content = zyao.findViewById(android.R.id.content);
		content.getChildAt(content.getChildCount() - 1).performClick();
		// Opened from the recommend button, the box hides points and lists one row, the weather
		// item, leaving out the installed notes app.
		ShowBoxActivity box = open(shadowOf(zyao).getNextStartedActivity());
		assertEquals(View.GONE, box.pointView.getVisibility());
		assertEquals(1, box.adapter.getCount());
		assertEquals("下载", button(box, 0).getText().toString());
		Served.waitFor(() -> box.items.get(0).icon != null);
		// During a fling the adapter holds off icon loads. After the icon is cleared and the rows
		// rebound, it is still null after the sleep, and going back to idle loads it again.
		box.adapter.scrollListener.onScrollStateChanged(box.listView, SCROLL_STATE_FLING);
		box.items.get(0).icon = null;
		box.adapter.notifyDataSetChanged();
		button(box, 0);
		Thread.sleep(300);
		Served.waitFor(() -> true);
		assertNull(box.items.get(0).icon);
		box.adapter.scrollListener.onScrollStateChanged(box.listView, SCROLL_STATE_IDLE);
		Served.waitFor(() -> box.items.get(0).icon != null);
		box.findViewById(R.id.yx_show_box_backbutton).performClick();
		assertTrue(box.isFinishing());
	}

	@Test
	public void failedLoadShowsTheReloadBlockAndReloads() throws Exception {
		// With the server down, the box shows its error block. The test then points baseUrl at a
		// new server that lists only weather, and tapping the block reloads with a waiting
		// message.
		served.server.stop(0);
		ShowBoxActivity box = openBox(false);
		assertEquals(View.VISIBLE, box.errorLayout.getVisibility());
		served = new Served().put("json/advertise_list.jsp", "[" + item("weather") + "]");
		box.baseUrl = served.url;
		box.errorLayout.performClick();
		assertEquals("重新加载数据中...请稍等。", box.loadingText.getText().toString());
		Served.waitFor(() -> box.adapter != null);
		assertEquals(View.GONE, box.loadingLayout.getVisibility());
		// Without Client.ct, a new box shows the error block even though the list loaded a moment
		// ago.
		new File(Served.document() + "Client.ct").delete();
		assertEquals(View.VISIBLE, openBox(true).errorLayout.getVisibility());
	}

	@Test
	public void cachedListIsUsedWhileItsVersionMatches() throws Exception {
		openBox(true);
		// The list is cached in _3t.cn under a version=1 line.
		assertTrue(utils.readFile(Served.document() + "_3t.cn").startsWith("version=1\n"));
		// Emptying the served list does not change the next box while the cache version matches.
		// After the cache is rewritten as version 0 with an empty body, the next box shows the
		// error block.
		served.put("json/advertise_list.jsp", "[]");
		assertEquals(1, openBox(true).adapter.getCount());
		utils.writeFile(Served.document() + "_3t.cn", "version=0\n<JosnInfo></JosnInfo>");
		assertEquals(View.VISIBLE, openBox(true).errorLayout.getVisibility());
	}

	@Test
	public void downloadShowsProgressThenInstallAndFailureShowsContinue() throws Exception {
		ShowBoxActivity box = openBox(false);
		assertEquals("金币:0", box.pointView.getText().toString());
		// The click starts DownloadService with downUrl and savePath. The test runs the service
		// itself, which brings the row to progress 100 with the 安装 label.
		button(box, 0).performClick();
		Intent start = shadowOf(context).getNextStartedService();
		assertEquals(served.url + "/weather.apk", start.getStringExtra("downUrl"));
		Robolectric.buildService(DownloadService.class, start).startCommand(0, 1);
		Served.waitFor(() -> "安装".equals(box.items.get(0).actionLabel));
		assertEquals(100, box.items.get(0).progress);
		assertEquals("安装", button(box, 0).getText().toString());
		// The finished download posts a notification whose content intent opens a box. Confirming
		// that box's dialog starts the package installer on the saved file.
		Intent notified = shadowOf(shadowOf((NotificationManager) context.getSystemService(
				Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent).getSavedIntent();
		ShowBoxActivity fromNotice = open(notified);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Served.waitFor(() -> true);
		Intent install = shadowOf(fromNotice).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(start.getStringExtra("savePath"), install.getData().getPath());

		// On a second run the server is down and the row is forced to 继续. The failed download
		// leaves 继续 on both the item and its button, with a retry status text.
		served.server.stop(0);
		box.items.get(0).setActionLabel("继续");
		button(box, 0).performClick();
		Robolectric.buildService(DownloadService.class, shadowOf(context)
				.getNextStartedService()).startCommand(0, 2);
		Served.waitFor(() -> "继续".equals(box.items.get(0).actionLabel)
				&& "继续".equals(button(box, 0).getText().toString()));
		assertEquals("下载失败，请点击【继续】重新下载", box.items.get(0).statusText);
	}

	@Test
	public void installRewardsPointsAndSignInADayLater() throws Exception {
		ShowBoxActivity box = openBox(false);
		button(box, 0).performClick();
		Robolectric.buildService(DownloadService.class, shadowOf(context)
				.getNextStartedService()).startCommand(0, 1);
		// The .down file shows the download has finished. The package-added broadcast then counts
		// it as installed: 50 points, a .Sign file, and the label 打开.
		Served.waitFor(() -> new File(Served.document() + "com.example.weather.down").isFile());
		new CheckTimeReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED,
				Uri.parse("package:com.example.weather")));
		Served.waitFor(() -> "打开".equals(box.items.get(0).actionLabel));
		assertEquals(50, utils.readInt(Served.document() + "feeling.j"));
		assertTrue(new File(Served.document() + "com.example.weather.Sign").isFile());

		// A .Sign time of now means the app was signed in today. The row offers 打开 with a memo
		// saying the 10-point reward is 24 hours away, and clicking it launches the notes app.
		utils.writeFile(Served.document() + NOTES + ".Sign", format.format(new Date()));
		ShowBoxActivity today = openBox(false);
		assertEquals("打开", today.items.get(0).actionLabel);
		assertTrue(today.items.get(0).memo.startsWith("24小时后签到奖励10"));
		button(today, 0).performClick();
		assertEquals(NOTES, shadowOf(context).getNextStartedActivity().getComponent().getPackageName());

		// Backdating the .Sign time by 86400000 ms (24 hours) makes the row offer 签到. Clicking it
		// adds 10 points, going from 50 to 60, and refreshes the header.
		utils.writeFile(Served.document() + NOTES + ".Sign",
				format.format(new Date(System.currentTimeMillis() - 86400000L)));
		ShowBoxActivity later = openBox(false);
		assertEquals("签到", later.items.get(0).actionLabel);
		button(later, 0).performClick();
		assertEquals(60, utils.readInt(Served.document() + "feeling.j"));
		assertEquals("金币:60", later.pointView.getText().toString());
		assertEquals("签到成功，已奖励您:10金币。", ShadowToast.getTextOfLatestToast());
	}
}
