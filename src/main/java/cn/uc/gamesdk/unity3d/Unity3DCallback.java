/*
 * Packs SDK results into a JSON envelope with callbackType, code and data keys and delivers it as
 * a string to the OnUCGameSdkCallback method of a Unity GameObject through
 * UnityPlayer.UnitySendMessage. Each do*Callback helper fixes the callbackType tag for one SDK
 * operation and passes its payload to callback, which builds and sends the envelope. Payment and
 * VIP info travel as nested JSON objects. doGameUserLoginCallback instead returns a
 * GameUserLoginResult directly to the SDK.
 */
package cn.uc.gamesdk.unity3d;

import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * 封装Unity3D的回调接口
 *
 */
public class Unity3DCallback {

	private final static String TAG = "Unity3DCallback";
	/**
	 * Tag values placed in the envelope's callbackType field, so the Unity side can tell which
	 * operation a message answers.
	 */
	public static final String CALLBACKTYPE_InitSDK = "InitSDK";
	public static final String CALLBACKTYPE_Login = "Login";
	public static final String CALLBACKTYPE_Logout = "Logout";
	public static final String CALLBACKTYPE_FloatMenu = "FloatMenu";
	public static final String CALLBACKTYPE_Pay = "Pay";
	public static final String CALLBACKTYPE_UserCenter = "UserCenter";
	public static final String CALLBACKTYPE_EnterUI = "EnterUI";
	public static final String CALLBACKTYPE_GetUCVipInfo = "GetUCVipInfo";
	public static final String CALLBACKTYPE_IsUCVip = "IsUCVip";
	public static final String CALLBACKTYPE_UPointCharge = "UPointCharge";
	public static final String CALLBACKTYPE_GameUserAuthentication = "GameUserAuthentication";

	/**
	 * 消息接收的游戏对象的名称
	 */
	public static String receiveGameObjectName = "_uc_";

	/**
	 * SDK接收到数据后，将信息传给Unity3D
	 */
	public static void unity3dSendMessage(String json) {
		Log.d(TAG, "send message to Unity3D, message data=" + json.toString());
		// The target name comes from receiveGameObjectName, which UCGameSdk.setReceiveMsgGoName
		// can change; the method name is fixed, so the Unity object must define
		// OnUCGameSdkCallback.
		UnityPlayer.UnitySendMessage(Unity3DCallback.receiveGameObjectName, "OnUCGameSdkCallback", json);
	}

	/**
	 * Example: callback("Login", 0, "ok") sends {"callbackType":"Login","code":0,"data":"ok"}. A
	 * null data leaves out the data key, because JSONObject.put with null removes the mapping. Any
	 * Throwable is caught and logged, so a failure never propagates back to the caller.
	 */
	public static void callback(String callbackType, int code, Object data) {
		try {
			JSONObject jobj = new JSONObject();
			jobj.put("callbackType", callbackType);
			jobj.put("code", code);
			// A JSONObject value is nested as an object rather than sent as a quoted string, which
			// is how the pay and VIP info payloads reach Unity.
			jobj.put("data", data);
			Unity3DCallback.unity3dSendMessage(jobj.toString());
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void doInitResultCallback(int code,String msg) {
		Unity3DCallback.callback(CALLBACKTYPE_InitSDK, code, msg);
	}

	public static void doLoginResultCallback(int code,String msg) {
		Unity3DCallback.callback(CALLBACKTYPE_Login, code, msg);
	}

	public static void doLogoutCallback(int code,String msg) {
		Unity3DCallback.callback(CALLBACKTYPE_Logout, code, msg);
	}

	public static void doPayCallback(int code,String orderId,float orderAmount,int payWayId,String payWayName) {
		try {
			JSONObject jdata = new JSONObject();
			jdata.put("orderId", orderId);
			// A NaN or infinite amount makes put throw JSONException, which is caught below, and
			// then no pay message is sent.
			jdata.put("orderAmount", orderAmount);
			jdata.put("payWayId", payWayId);
			jdata.put("payWayName", payWayName);
			Unity3DCallback.callback(CALLBACKTYPE_Pay, code, jdata);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	public static void doUPointChargeCallback(int code, String msg) {
		Unity3DCallback.callback(CALLBACKTYPE_UPointCharge, code, msg);
	}

	public static void doFloatMenuCallback(int code, String msg) {
		Unity3DCallback.callback(CALLBACKTYPE_FloatMenu, code, msg);
	}

	public static void doUserCenterCallback(int code, String msg) {
		Unity3DCallback.callback(CALLBACKTYPE_UserCenter, code, msg);
	}

	public static void doEnterUICallback(int code, String msg) {
		Unity3DCallback.callback(CALLBACKTYPE_EnterUI, code, msg);
	}

	public static void doIsUCVipCallback(int code, boolean isUCVip) {
		// The boolean is boxed and appears as JSON true or false in data.
		Unity3DCallback.callback(CALLBACKTYPE_IsUCVip, code, isUCVip);
	}

	public static void doGetUCVipInfoCallback(int code, JSONObject jsonUCVipInfo) {
		try {
			Unity3DCallback.callback(CALLBACKTYPE_GetUCVipInfo, code, jsonUCVipInfo);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Unity3D回调Android实现方法
	 * @param username 用户名
	 * @param password 密码
	 * @return 登录验证结果
	 */
	public static GameUserLoginResult doGameUserLoginCallback(String username, String password) {
		// Only the username is logged; the password is not written to the log.
		Log.d(TAG, "doGameUserLoginCallback, username=" + username);

		// 封装自定义的验证结果和验证后的sid返回给SDK
		GameUserLoginResult gulr = new GameUserLoginResult();
		gulr.setLoginResult(-203);

		// 模拟向Unity3D进行回调取得sid
		int loginResultCode = -201;
		try {
			String sid = "";
			boolean authed = false;
			if (authed) {
				gulr.setLoginResult(loginResultCode);
				gulr.setSid(sid);
			} else {
				gulr.setLoginResult(-201);
			}
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage(), e);
			gulr.setLoginResult(-203);
			gulr.setSid("");
		}

		return gulr;
	}

}
