/* Stand-in for the Umeng social share SDK, which no registry serves: only what the share bridge calls. */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.db.OauthHelper;

/** A platform's single sign-on: asks the platform's app for a result, which authorizeCallBack takes. */
public class UMSsoHandler {
	final SHARE_MEDIA platform;
	final int requestCode;
	private Activity activity;
	private UMAuthListener listener;

	protected UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
		this.platform = platform;
		this.requestCode = requestCode;
	}

	void authorize(Activity activity, UMAuthListener listener) {
		this.activity = activity;
		this.listener = listener;
		listener.onStart(platform);
		activity.startActivityForResult(new Intent("com.umeng.socialize.sso." + platform), requestCode);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			listener.onCancel(platform);
			return;
		}
		OauthHelper.setAuthenticated(activity, platform);
		listener.onComplete(data != null && data.getExtras() != null ? data.getExtras() : new Bundle(), platform);
	}
}
