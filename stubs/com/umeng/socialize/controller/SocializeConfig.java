/* Stand-in for the Umeng social share SDK, which no registry serves: only what the share bridge calls. */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SocializeConfig {
	final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();
	final Set<SHARE_MEDIA> wechat = EnumSet.noneOf(SHARE_MEDIA.class);

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.requestCode, handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}

	/**
	 * Ignores its arguments and just records WeChat; the Umeng SDK registers appId with WeChat.
	 */
	public void supportWXPlatform(Context context, String appId, String url) {
		wechat.add(SHARE_MEDIA.WEIXIN);
	}

	public void supportWXCirclePlatform(Context context, String appId, String url) {
		wechat.add(SHARE_MEDIA.WEIXIN_CIRCLE);
	}
}
