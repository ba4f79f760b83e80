package com.dataeye;

import android.content.Context;
import android.util.Log;

/** Stand-in for a usage-reporting SDK: logs the events it is told. */
public class DCAgent {
	public static void onResume(Context context) {
		Log.i("DCAgent", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("DCAgent", "onPause " + context.getClass().getSimpleName());
	}

	public static void onKillProcessOrExit() {
		Log.i("DCAgent", "onKillProcessOrExit");
	}
}
