/*
 * One shared listener that passes each user-center code and text the SDK reports straight to
 * Unity3DCallback.doUserCenterCallback, unchanged.
 */
package cn.uc.gamesdk.unity3d;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 用户中心监听
 */
public class UserCenterListener implements UCCallbackListener<String> {
	private static final UserCenterListener instance = new UserCenterListener();

	public static UserCenterListener getInstance() {
		return instance;
	}

	public void callback(int code, String data) {
		Unity3DCallback.doUserCenterCallback(code, data);
	}
}
