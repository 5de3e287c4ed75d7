/*
 * Gives a Unity game access to Android features through one shared instance: sharing text and a
 * file through the system chooser, opening a URL, saving an image as a PNG in the public Pictures
 * folder, starting and ending analytics sessions, and checking for an installed package or mounted
 * storage. Each call that starts an activity or reaches a system service goes through
 * UnityPlayer.currentActivity, so a current activity must exist.
 */
package com.cybevio.shareplugin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharePlugin {

	private static SharePlugin mInst = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SharePlugin instance() {
		if (mInst == null) {
			mInst = new SharePlugin();
		}
		return mInst;
	}

	public void showShareChooser(String title, String textToShare, String mimeType,
			String filePath) {

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType(mimeType);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
		
		// A file URI is always attached, so filePath must not be null, because the File
		// constructor throws NullPointerException on null.
		Uri pictureUri = Uri.fromFile( new File(filePath) );
		sendIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
		
		UnityPlayer.currentActivity.startActivity(Intent.createChooser(sendIntent, title));
	}

	public void openUrl(String title, String url) {
		Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		viewIntent.putExtra(Intent.EXTRA_TITLE, title);

		UnityPlayer.currentActivity.startActivity(viewIntent);

	}

	/**
	 * Returns the absolute path of the written file, or null when decoding fails or writing throws
	 * an IOException.
	 */
	public String saveImageToSDCard(String tmpImageAbsPath, String sdCardFileName) {
		String resultPath = null;
		try {
			Bitmap resourceImage = BitmapFactory.decodeFile(tmpImageAbsPath);
			// the source file is missing or not a decodable image
			if (resourceImage == null) {
				return null;
			}

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Any decodable input is re-encoded as PNG, which ignores the quality value of 100.
			resourceImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);

			// public Pictures directory on external storage
			File externalFile = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			externalFile.mkdirs();

			File f = new File(externalFile.getPath(), sdCardFileName);

			// An existing file with the same name is overwritten.
			try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
				bytes.writeTo(fileOutputStream);
				fileOutputStream.flush();
			}

			resultPath = f.getAbsolutePath();

			System.out.println("sd file path: " + resultPath);

		} catch (IOException e) {
			resultPath = null;
			e.printStackTrace();
		}

		return resultPath;
	}

	public void startFlurrySession(String flurryAppID) {
		System.out.println("startFlurrySession");
		FlurryAgent.onStartSession(UnityPlayer.currentActivity, flurryAppID);
	}

	/**
	 * Pairs with startFlurrySession.
	 */
	public void endFlurrySession() {
		FlurryAgent.onEndSession(UnityPlayer.currentActivity);
		System.out.println("endFlurrySession");
	}

	public boolean isAppPackageInstalled(String targetPackage) {
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		boolean app_installed = false;
		try {
			// Flags 0 ask for basic information only; a missing package throws
			// NameNotFoundException.
			pm.getPackageInfo(targetPackage, 0);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	public boolean isSDCardInstalled() {
		// A read-only mount also returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}
