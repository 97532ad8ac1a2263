/* Stand-in for the Baidu push SDK, which no registry serves: only what the push bridge calls. */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/** The receiver base that the SDK gives apps: turns the service's broadcasts into calls. */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RESULT = "com.baidu.android.pushservice.action.RESULT";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

	public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags);

	public abstract void onListTags(Context context, int errorCode, List<String> tags);

	public abstract void onMessage(Context context, String message, String customContent);

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
			return;
		}
		String method = intent.getStringExtra("method");
		int errorCode = intent.getIntExtra("error_code", 0);
		List<String> success = intent.getStringArrayListExtra("success");
		List<String> fail = intent.getStringArrayListExtra("fail");
		if ("bind".equals(method)) {
			onBind(context, errorCode, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"));
		} else if ("set_tags".equals(method)) {
			onSetTags(context, errorCode, success, fail);
		} else if ("del_tags".equals(method)) {
			onDelTags(context, errorCode, success, fail);
		} else if ("list_tags".equals(method)) {
			onListTags(context, errorCode, success);
		}
	}
}
