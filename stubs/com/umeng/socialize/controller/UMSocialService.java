/* Stand-in for the Umeng social share SDK, which no registry serves: only what the share bridge calls. */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the share and posts it; it reaches no server, so each post is kept in posts instead. */
public class UMSocialService {
	public static final int OK = 200;
	public static final int NOT_AUTHORISED = 400;

	private final SocializeConfig config = new SocializeConfig();
	private String content;
	private UMImage image;
	public final List<String> posts = new CopyOnWriteArrayList<String>();

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		for (UMSsoHandler handler : config.ssoHandlers.values()) {
			if (handler.platform == platform) {
				handler.authorize(activity, listener);
				return;
			}
		}
		listener.onError(new SocializeException("no sign-in for " + platform), platform);
	}

	public void directShare(Activity activity, SHARE_MEDIA platform, SnsPostListener listener) {
		post(activity, platform, listener, "direct");
	}

	/** The share that the user would confirm in the SDK's editor. */
	public void postShare(Activity activity, SHARE_MEDIA platform, SnsPostListener listener) {
		post(activity, platform, listener, "edited");
	}

	private void post(Activity activity, SHARE_MEDIA platform, SnsPostListener listener, String how) {
		listener.onStart();
		SocializeEntity entity = new SocializeEntity();
		entity.content = content;
		entity.image = image;
		if (!config.wechat.contains(platform) && !OauthHelper.isAuthenticated(activity, platform)) {
			listener.onComplete(platform, NOT_AUTHORISED, entity);
			return;
		}
		posts.add(how + " " + platform + ": " + content + (image == null ? "" : " " + image.url));
		listener.onComplete(platform, OK, entity);
	}
}
