/*
 * One shared listener that passes each login code and text the SDK reports straight to
 * Unity3DCallback.doLoginResultCallback, unchanged.
 */
package cn.uc.gamesdk.unity3d;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 登录结果监听
 */
public class LoginResultListener implements UCCallbackListener<String> {
	private static final LoginResultListener instance = new LoginResultListener();

	public static LoginResultListener getInstance() {
		return instance;
	}

	public void callback(int code, String data) {
		Unity3DCallback.doLoginResultCallback(code, data);
	}
}
