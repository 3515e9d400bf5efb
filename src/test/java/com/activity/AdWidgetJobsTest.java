/*
 * Robolectric tests for the banner widget that Zyao places in its ad_content layout. setUp serves
 * client info, a three-item list and an icon through a local Served HTTP server, and counts calls
 * to the clear-stat endpoint. The banner helper builds a fresh Zyao and takes the widget out of
 * it. The tests cover cycling through the items, waiting when the server is down, starting a
 * download on tap, and the remove-ads dialog, which spends points kept in files under
 * Served.document().
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.util.AppUtils;
import com.zalrinix.zaoyao.R;
import com.zalrinix.zaoyao.Served;
import com.zalrinix.zaoyao.Zyao;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdWidgetJobsTest {
	final AppUtils utils = new AppUtils();
	final AtomicInteger clearStats = new AtomicInteger();
	Served served;
	Zyao zyao;

	@Before
	public void setUp() throws Exception {
		// AdWidget keeps these in static fields, which keep their values from earlier tests, so
		// they are reset before any widget is built.
		AdWidget.adReady = false;
		AdWidget.adState = 0;
		AdWidget.currentIndex = 0;
		// Items come from the shared helper, so each title reads 标题 plus the name and each
		// download ends in name.apk.
		served = new Served().clientInfo(2, 0).put("json/advertise_list.jsp", "["
				+ ShowBoxJobsTest.item("weather") + "," + ShowBoxJobsTest.item("notes") + ","
				+ ShowBoxJobsTest.item("clock") + "]");
		// Each item's icon URL points at icon.png under the served root. Copying a real asset
		// there gives the banner a decodable image that differs from its default left icon.
		Files.copy(RuntimeEnvironment.getApplication().getAssets().open("yx_lefticon.png"),
				new File(served.root, "icon.png").toPath());
		// This endpoint answers 200 with no body (length -1) and counts hits, so the remove-ads
		// test can wait for the clear report.
		served.server.createContext("/json/clear_ad_stat.jsp", exchange -> {
			clearStats.incrementAndGet();
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
	}

	@After
	public void tearDown() {
		served.server.stop(0);
	}

	/**
	 * Each call builds a new Zyao, overwriting zyao, and casts the first child of ad_content to
	 * the banner.
	 */
	AdWidget banner() {
		zyao = Robolectric.buildActivity(Zyao.class).setup().get();
		return (AdWidget) ((LinearLayout) zyao.findViewById(R.id.ad_content)).getChildAt(0);
	}

	AdWidget shownBanner() throws Exception {
		AdWidget widget = banner();
		// The list arrives later, so the test waits until the layout turns visible.
		Served.waitFor(() -> widget.widgetLayout.getVisibility() == View.VISIBLE);
		return widget;
	}

	static String title(AdWidget widget) {
		return ((TextView) widget.findViewById(R.id.yx_widget_title)).getText().toString();
	}

	AlertDialog removeAdsDialog(AdWidget widget, int points) {
		// Points are kept in feeling.j; writing them before the click makes the dialog show that
		// balance.
		utils.writeInt(Served.document() + "feeling.j", points);
		widget.findViewById(R.id.yx_widget_button).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog dialog, int button) throws Exception {
		dialog.getButton(button).performClick();
		Served.waitFor(() -> true);
	}

	@Test
	public void bannerShowsEachItemInTurnAndWraps() throws Exception {
		AdWidget widget = shownBanner();
		assertEquals("标题weather", title(widget));
		// Once the icon download finishes, it replaces the default leftIcon bitmap, so the test
		// waits for the drawable's bitmap to change.
		Served.waitFor(() -> ((BitmapDrawable) widget.iconView.getDrawable()).getBitmap() != widget.leftIcon);
		assertNotSame(widget.leftIcon, ((BitmapDrawable) widget.iconView.getDrawable()).getBitmap());
		// These are the expected titles after each 10-second step: one step per item, and the
		// third step wraps back to the first item.
		String[] order = { "标题notes", "标题clock", "标题weather" };
		for (String expected : order) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			assertEquals(expected, title(widget));
		}
	}

	@Test
	public void bannerWaitsWithoutClientInfo() throws Exception {
		// Stopping the server before the banner is built means no client info arrives. The banner
		// stays hidden but still keeps a task scheduled on the main looper.
		served.server.stop(0);
		AdWidget widget = banner();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, widget.widgetLayout.getVisibility());
		assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
	}

	@Test
	public void bannerTapDownloadsTheShownItem() throws Exception {
		AdWidget widget = shownBanner();
		widget.widgetLayout.performClick();
		// A tap starts DownloadService, not an activity, with the URL of the item on show, which
		// is the first one.
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals(served.url + "/weather.apk", download.getStringExtra("downUrl"));
	}

	@Test
	public void removeAdsSpendsPointsWhenThereAreEnough() throws Exception {
		AdWidget widget = shownBanner();
		AlertDialog dialog = removeAdsDialog(widget, 5);
		// With 5 points and a price of 1, the message shows both numbers. Confirming leaves 5 - 1
		// = 4 in feeling.j, and clear.cl records the 1 spent.
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("您的当前金币:5\n您好，您只需使用1金币"));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(4, utils.readInt(Served.document() + "feeling.j"));
		assertEquals(1, utils.readInt(Served.document() + "clear.cl"));
		assertEquals(View.GONE, widget.widgetLayout.getVisibility());
		assertEquals("恭喜，广告已成功去除。", ShadowToast.getTextOfLatestToast());
		// The clear report is sent asynchronously, so its counter is awaited after the local
		// checks.
		Served.waitFor(() -> clearStats.get() == 1);

		// A new Zyao reads clear.cl, so the fresh banner stays hidden and loads no items.
		AdWidget cleared = banner();
		Served.waitFor(() -> true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, cleared.widgetLayout.getVisibility());
		assertTrue(cleared.items.isEmpty());
	}

	@Test
	public void removeAdsWithTooFewPointsOpensTheBox() throws Exception {
		AdWidget widget = shownBanner();
		// With 0 points, the positive button opens ShowBoxActivity with isGonePoint false instead
		// of spending, and the banner stays visible. The neutral button opens the same box, and
		// the negative button only closes the dialog.
		click(removeAdsDialog(widget, 0), DialogInterface.BUTTON_POSITIVE);
		Intent box = shadowOf(zyao).getNextStartedActivity();
		assertEquals(ShowBoxActivity.class.getName(), box.getComponent().getClassName());
		assertFalse(box.getBooleanExtra("isGonePoint", true));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("金币不足，广告去除失败。"));
		assertEquals(View.VISIBLE, widget.widgetLayout.getVisibility());
		click(removeAdsDialog(widget, 0), DialogInterface.BUTTON_NEUTRAL);
		assertFalse(shadowOf(zyao).getNextStartedActivity().getBooleanExtra("isGonePoint", true));
		AlertDialog dialog = removeAdsDialog(widget, 0);
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void removeAdsCostsFiftyByDefaultAndShowsCustomText() throws Exception {
		AdWidget widget = banner();
		// The custom text replaces the default message body, while the price stays 50, so 60
		// points drop to 10 and clear.cl holds 50.
		widget.configure(10, null, "看广告也能赚钱");
		AlertDialog dialog = removeAdsDialog(widget, 60);
		assertEquals("当前金币:60\n看广告也能赚钱", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(10, utils.readInt(Served.document() + "feeling.j"));
		assertEquals(50, utils.readInt(Served.document() + "clear.cl"));
	}
}
