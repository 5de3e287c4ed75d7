// Stand-in for the Flurry analytics SDK: it sends nothing, only prints.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

	public static void onStartSession(Context context, String appId) {
		System.out.println("Flurry session started: " + appId);
	}

	public static void onEndSession(Context context) {
		System.out.println("Flurry session ended");
	}
}
