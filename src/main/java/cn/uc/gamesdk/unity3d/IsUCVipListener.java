/*
 * One shared listener that passes each code and Boolean VIP answer the SDK reports straight to
 * Unity3DCallback.doIsUCVipCallback, boxed value included.
 */
package cn.uc.gamesdk.unity3d;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * UC VIP判断结果监听
 */
public class IsUCVipListener implements UCCallbackListener<Boolean> {
	private static final IsUCVipListener instance = new IsUCVipListener();

	public static IsUCVipListener getInstance() {
		return instance;
	}

	public void callback(int code, Boolean data) {
		Unity3DCallback.doIsUCVipCallback(code, data);
	}
}
