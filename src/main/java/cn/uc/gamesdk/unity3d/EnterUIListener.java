/*
 * One shared listener that passes each code and text the SDK reports for an entered screen
 * straight to Unity3DCallback.doEnterUICallback.
 */
package cn.uc.gamesdk.unity3d;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * UI界面监听
 */
public class EnterUIListener implements UCCallbackListener<String> {
	private static final EnterUIListener instance = new EnterUIListener();

	public static EnterUIListener getInstance() {
		return instance;
	}

	public void callback(int code, String data) {
		Unity3DCallback.doEnterUICallback(code, data);
	}
}
