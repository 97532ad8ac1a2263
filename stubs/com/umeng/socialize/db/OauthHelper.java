/* Stand-in for the Umeng social share SDK, which no registry serves: only what the share bridge calls. */
package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Remembers, in the app's preferences, each platform whose sign-in completed. */
public class OauthHelper {
	private static final String PREFS = "umeng_socialize_oauth";

	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return context.getSharedPreferences(PREFS, 0).getBoolean(platform.name(), false);
	}

	public static void setAuthenticated(Context context, SHARE_MEDIA platform) {
		context.getSharedPreferences(PREFS, 0).edit().putBoolean(platform.name(), true).commit();
	}
}
