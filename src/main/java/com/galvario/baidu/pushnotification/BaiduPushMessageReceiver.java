/*
 * Turns each answer of the push service (binding, tag set, tag delete, tag list) and each pushed
 * message into an ordered key-value map. It hands that map, with the matching On method name, to
 * BaiduPushNotificationApi.sendUnityMessage. The set and delete answers share tagResult, which
 * joins both of their tag lists. The receiver keeps no state of its own, so its callbacks may
 * arrive in any order.
 */
package com.galvario.baidu.pushnotification;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the push service's answers and pushed messages to the game. Tag lists are comma texts, as
 * the game gives them to setTags and deleteTags.
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appId, String userId, String channelId) {
		// LinkedHashMap keeps insertion order, so the game reads errorCode, appId, userId and
		// channelId in that order; a HashMap could reorder them.
		Map<Object, Object> m = new LinkedHashMap<Object, Object>();
		m.put("errorCode", errorCode);
		m.put("appId", appId);
		m.put("userId", userId);
		m.put("channelId", channelId);
		BaiduPushNotificationApi.sendUnityMessage("OnBind", m);
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags) {
		BaiduPushNotificationApi.sendUnityMessage("OnSetTags", tagResult(errorCode, successTags, failTags));
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags) {
		BaiduPushNotificationApi.sendUnityMessage("OnDelTags", tagResult(errorCode, successTags, failTags));
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags) {
		Map<Object, Object> m = new LinkedHashMap<Object, Object>();
		m.put("errorCode", errorCode);
		// Joins with no spaces added, so tags a and b become a,b; a tag that itself holds a comma
		// can't be told apart from two tags.
		m.put("tags", TextUtils.join(",", tags));
		BaiduPushNotificationApi.sendUnityMessage("OnListTags", m);
	}

	@Override
	public void onMessage(Context context, String message, String customContent) {
		Map<Object, Object> m = new LinkedHashMap<Object, Object>();
		// customContent is passed on as the service gives it, without parsing.
		m.put("message", message);
		m.put("customContent", customContent);
		BaiduPushNotificationApi.sendUnityMessage("OnMessage", m);
	}

	private static Map<Object, Object> tagResult(int errorCode, List<String> successTags, List<String> failTags) {
		Map<Object, Object> m = new LinkedHashMap<Object, Object>();
		m.put("errorCode", errorCode);
		// An empty list joins to empty text, as the setTags test with no tags shows, so the key is
		// still sent.
		m.put("successTags", TextUtils.join(",", successTags));
		m.put("failTags", TextUtils.join(",", failTags));
		return m;
	}
}
