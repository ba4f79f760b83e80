package com.umeng.onlineconfig;

import android.content.Context;
import android.util.Log;

/** Stand-in for the online-parameters service: the parameters live in SharedPreferences "online_config". */
public class OnlineConfigAgent {
	private static final OnlineConfigAgent instance = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return instance;
	}

	public void updateOnlineConfig(Context context) {
		// Only logs the stored values. Umeng's agent fetches the parameters from its server.
		Log.i("OnlineConfigAgent", "online config: " + prefs(context).getAll());
	}

	public String getConfigParams(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	private static android.content.SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("online_config", Context.MODE_PRIVATE);
	}
}
