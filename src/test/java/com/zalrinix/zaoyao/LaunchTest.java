/*
 * Checks that this package's launcher intent resolves to Zyao, and that the launched screen has
 * its start and settings buttons plus a banner as the first child of ad_content.
 */
package com.zalrinix.zaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.LinearLayout;

import com.activity.AdWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensMainScreenWithButtonsAndBanner() throws Exception {
		// setPackage limits the query to this app, so get(0) is its own launcher activity.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.zalrinix.zaoyao");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		assertEquals(Zyao.class.getName(), info.activityInfo.name);
		Zyao zyao = Robolectric.buildActivity(Zyao.class, launcher).setup().get();
		assertNotNull(zyao.findViewById(R.id.btnStart));
		assertNotNull(zyao.findViewById(R.id.btnSetting));
		LinearLayout adContent = zyao.findViewById(R.id.ad_content);
		assertTrue(adContent.getChildAt(0) instanceof AdWidget);
	}
}
