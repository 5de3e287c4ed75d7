/*
 * Robolectric tests that drive SharePlugin against a simulated activity and check what each call
 * leaves behind: the intent started on the activity, the image file written, or the boolean
 * returned. The instance initializer runs for each test instance, so every test starts with a
 * fresh activity registered as UnityPlayer.currentActivity and external storage reported as
 * mounted.
 */
package com.cybevio.shareplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;

import com.unity3d.player.UnityPlayer;

import java.io.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePluginTest {

	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	final SharePlugin plugin = SharePlugin.instance();

	{
		// The tests read started intents from this activity's shadow, so it must be the one the
		// plugin sees as current.
		UnityPlayer.currentActivity = activity;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void sharesTextAndFile() {
		plugin.showShareChooser("Title", "Text", "image/png", "/tmp/a.png");
		// The chooser carries the real send intent inside EXTRA_INTENT, so that inner intent is
		// unpacked before checking.
		Intent intent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("image/png", intent.getType());
		assertEquals("Title", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Text", intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("file:///tmp/a.png"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void opensUrl() {
		plugin.openUrl("Docs", "https://example.org/");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.org/"), intent.getData());
		assertEquals("Docs", intent.getStringExtra(Intent.EXTRA_TITLE));
	}

	@Test
	public void savesImageAsPngOrNullForNoImage() throws IOException {
		File file = new File(activity.getCacheDir(), "in");
		try (OutputStream out = new FileOutputStream(file)) {
			// The input is written as JPEG, so getting PNG back proves the image was re-encoded.
			Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		BitmapFactory.Options png = new BitmapFactory.Options();
		// Passing Options to decodeFile fills outMimeType, outWidth and outHeight.
		BitmapFactory.decodeFile(plugin.saveImageToSDCard(file.getPath(), "out.png"), png);
		assertEquals("image/png 3x2", png.outMimeType + " " + png.outWidth + "x" + png.outHeight);
		// Truncating the input to zero bytes leaves nothing decodable, for which the plugin must
		// return null.
		new FileOutputStream(file).close();
		assertNull(plugin.saveImageToSDCard(file.getPath(), "none.png"));
	}

	@Test
	public void tellsWhetherPackageIsInstalled() {
		assertTrue(plugin.isAppPackageInstalled(activity.getPackageName()));
		assertFalse(plugin.isAppPackageInstalled("com.example.absent"));
	}

	@Test
	public void tellsWhetherStorageIsMounted() {
		assertTrue(plugin.isSDCardInstalled());
		// A read-only mount must count as not installed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(plugin.isSDCardInstalled());
	}
}
