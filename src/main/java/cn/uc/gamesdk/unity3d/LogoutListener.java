/*
 * One shared listener that passes each logout code and text the SDK reports straight to
 * Unity3DCallback.doLogoutCallback.
 */
package cn.uc.gamesdk.unity3d;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 登出监听
 */
public class LogoutListener implements UCCallbackListener<String> {
	private static final LogoutListener instance = new LogoutListener();

	public static LogoutListener getInstance() {
		return instance;
	}

	public void callback(int code, String data) {
		Unity3DCallback.doLogoutCallback(code, data);
	}
}
