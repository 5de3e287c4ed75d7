// Stand-in for the Unity engine's UnityPlayer; Unity sets currentActivity to its running activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

	public static Activity currentActivity;
}
