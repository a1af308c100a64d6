/*
 * Robolectric tests of the two install buttons. A test clicks a button, checks that its label
 * changes and that it becomes disabled, then waits for the background copy to reach the main
 * handler. Finally it checks the install intent and that the file on external storage holds the
 * same bytes as the bundled asset.
 */
package com.mellerex.njbtools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() {
		// The storage state is set to mounted before the activity is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void installs(int buttonId, String text, boolean enabled, String asset) throws Exception {
		Button button = activity.findViewById(buttonId);
		button.performClick();
		assertEquals(text, button.getText().toString());
		assertEquals(enabled, button.isEnabled());

		Intent installer = null;
		// The copy runs on a real thread, so the loop polls every 10 ms for up to 5 seconds. Each
		// pass idles the main looper so the posted message is handled and the activity gets
		// started. If nothing arrives in time, installer stays null and the getAction call below
		// throws.
		for (int i = 0; i < 500 && installer == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			installer = shadowOf(activity).getNextStartedActivity();
		}
		// Expected location is njbtools_path/apk_path/<asset> under the external storage
		// directory.
		File file = new File(Environment.getExternalStorageDirectory(), "njbtools_path/apk_path/" + asset);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(file), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		try (InputStream in = activity.getAssets().open(asset)) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
	}

	@Test
	public void startsWithBothInstallButtons() {
		assertTrue(activity.findViewById(R.id.yixin_button).isShown());
		assertTrue(activity.findViewById(R.id.njb_button).isShown());
	}

	@Test
	public void yixinButtonInstallsYixin() throws Exception {
		installs(R.id.yixin_button, "正在安装易信准备中", false, "yixin.apk");
	}

	@Test
	public void njbButtonInstallsNjb() throws Exception {
		installs(R.id.njb_button, "正在安装农技宝准备中", false, "njb.apk");
	}
}
