/*
 * One shared listener that passes each code and text the SDK reports for the floating button
 * straight to Unity3DCallback.doFloatMenuCallback.
 */
package cn.uc.gamesdk.unity3d;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 浮动按钮监听
 */
public class FloatMenuListener implements UCCallbackListener<String> {
	private static final FloatMenuListener instance = new FloatMenuListener();

	public static FloatMenuListener getInstance() {
		return instance;
	}

	public void callback(int code, String data) {
		Unity3DCallback.doFloatMenuCallback(code, data);
	}
}
