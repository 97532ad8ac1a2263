/*
 * One shared listener that passes the SDK's init code and text straight to
 * Unity3DCallback.doInitResultCallback; the same instance serves every init call.
 */
package cn.uc.gamesdk.unity3d;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * SDK初始化结果监听
 */
public class InitResultListener implements UCCallbackListener<String> {
	private static final InitResultListener instance = new InitResultListener();

	public static InitResultListener getInstance() {
		return instance;
	}

	public void callback(int code, String data) {
		Unity3DCallback.doInitResultCallback(code, data);
	}
}
