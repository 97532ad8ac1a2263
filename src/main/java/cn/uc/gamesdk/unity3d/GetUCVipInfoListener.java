/*
 * One shared listener that passes each code and VIP-info JSON object the SDK reports straight to
 * Unity3DCallback.doGetUCVipInfoCallback, without reading the object.
 */
package cn.uc.gamesdk.unity3d;

import cn.uc.gamesdk.UCCallbackListener;

import org.json.JSONObject;

/**
 * UC VIP信息监听
 */
public class GetUCVipInfoListener implements UCCallbackListener<JSONObject> {
	private static final GetUCVipInfoListener instance = new GetUCVipInfoListener();

	public static GetUCVipInfoListener getInstance() {
		return instance;
	}

	public void callback(int code, JSONObject data) {
		Unity3DCallback.doGetUCVipInfoCallback(code, data);
	}
}
