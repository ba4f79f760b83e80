package com.secneo.mmb;

import android.app.Application;
import android.util.Log;

/** Stand-in for the app-protection loader: nothing is packed here, so it only logs. */
public class Helper {
	public static void install(Application application) {
		Log.i("Helper", "install " + application.getClass().getName() + ": nothing packed");
	}
}
