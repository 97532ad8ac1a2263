/*
 * One shared listener that passes each U-point charge code and text the SDK reports straight to
 * Unity3DCallback.doUPointChargeCallback.
 */
package cn.uc.gamesdk.unity3d;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 优币充值结果监听
 */
public class UPointChargeListener implements UCCallbackListener<String> {
	private static final UPointChargeListener instance = new UPointChargeListener();

	public static UPointChargeListener getInstance() {
		return instance;
	}

	public void callback(int code, String data) {
		Unity3DCallback.doUPointChargeCallback(code, data);
	}
}
