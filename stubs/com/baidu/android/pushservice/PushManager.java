/* Stand-in for the Baidu push SDK, which no registry serves: only what the push bridge calls. */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps the app's binding and tags in memory, where the real service keeps them on its server, and
 * answers each call by a broadcast to the app's own package.
 */
public class PushManager {
	public static final int ERROR_NONE = 0;
	public static final int ERROR_NO_KEY = 10001;
	public static final int ERROR_NOT_BOUND = 10002;
	public static final int ERROR_SOME_TAGS = 10003;

	public static boolean lbsEnabled;
	private static String apiKey;
	private static final Set<String> tags = new LinkedHashSet<String>();

	public static synchronized void startWork(Context context, int loginType, String key) {
		Intent intent = result(context, "bind");
		if (key == null || key.length() == 0) {
			intent.putExtra("error_code", ERROR_NO_KEY);
		} else {
			if (!key.equals(apiKey)) {
				apiKey = key;
				tags.clear();
			}
			intent.putExtra("app_id", Integer.toString(key.hashCode() & 0x7fffffff));
			intent.putExtra("user_id", UUID.randomUUID().toString());
			intent.putExtra("channel_id", UUID.randomUUID().toString());
		}
		context.sendBroadcast(intent);
	}

	public static void enableLbs(Context context) {
		lbsEnabled = true;
	}

	public static void setTags(Context context, List<String> list) {
		changeTags(context, "set_tags", list, true);
	}

	public static void delTags(Context context, List<String> list) {
		changeTags(context, "del_tags", list, false);
	}

	public static synchronized void listTags(Context context) {
		Intent intent = result(context, "list_tags");
		intent.putExtra("error_code", apiKey == null ? ERROR_NOT_BOUND : ERROR_NONE);
		intent.putStringArrayListExtra("success", new ArrayList<String>(tags));
		context.sendBroadcast(intent);
	}

	/** An empty tag never takes, nor a tag deleted that is not held. */
	private static synchronized void changeTags(Context context, String method, List<String> list, boolean add) {
		ArrayList<String> success = new ArrayList<String>();
		ArrayList<String> fail = new ArrayList<String>();
		if (list != null) {
			for (String tag : list) {
				boolean took = apiKey != null && tag.length() > 0;
				if (took && add) {
					tags.add(tag);
				} else if (took) {
					took = tags.remove(tag);
				}
				(took ? success : fail).add(tag);
			}
		}
		Intent intent = result(context, method);
		intent.putExtra("error_code", apiKey == null ? ERROR_NOT_BOUND : fail.isEmpty() ? ERROR_NONE : ERROR_SOME_TAGS);
		intent.putStringArrayListExtra("success", success);
		intent.putStringArrayListExtra("fail", fail);
		context.sendBroadcast(intent);
	}

	private static Intent result(Context context, String method) {
		return new Intent(PushMessageReceiver.ACTION_RESULT).setPackage(context.getPackageName()).putExtra("method", method);
	}
}
