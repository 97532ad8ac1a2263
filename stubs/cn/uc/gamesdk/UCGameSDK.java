/*
 * Stand-in for the UC game SDK, which no registry serves: only what the bridge calls. It shows no
 * screen and reaches no server: sign-in makes a local sid, and billing answers unpaid unless a
 * test's own call sets paid.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

import java.util.Collections;
import java.util.UUID;

public class UCGameSDK {
	public static final int SUCCESS = 0;
	public static final int FAIL = -2;

	private static final UCGameSDK sdk = new UCGameSDK();

	public UCLogLevel logLevel;
	public UCOrientation orientation;
	public UCLoginFaceType loginFaceType;
	public String zoneName, roleId, roleName;
	public String extendDataType;
	public JSONObject extendData;
	public PaymentInfo payment;
	/** Set only by a test: the account typed into the login screen, and whether payments go through. */
	public String gameUsername, gamePassword;
	public boolean paid;

	private String sid;
	private UCCallbackListener<String> logoutListener;
	private UCCallbackListener<String> floatListener;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private static void need(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException("no listener or activity");
		}
	}

	public void setLogLevel(UCLogLevel logLevel) {
		this.logLevel = logLevel;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
		this.loginFaceType = loginFaceType;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
		logoutListener = listener;
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo info, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		this.logLevel = logLevel;
		if (context != null && info.cpId > 0 && info.gameId > 0) {
			listener.callback(SUCCESS, "init success");
		} else {
			listener.callback(FAIL, "init failed: no context or game ids");
		}
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		need(activity);
		sid = UUID.randomUUID().toString();
		listener.callback(SUCCESS, "login success");
	}

	public void login(Activity activity, UCCallbackListener<String> listener, UCGameUserLogin gameUserLogin, String gameAccountTitle) throws UCCallbackListenerNullException {
		need(listener);
		need(gameUserLogin);
		GameUserLoginResult result = gameUserLogin.process(gameUsername, gamePassword);
		if (result.loginResult == SUCCESS) {
			sid = result.sid;
		}
		listener.callback(result.loginResult, result.sid);
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		need(logoutListener);
		sid = null;
		logoutListener.callback(SUCCESS, "logout success");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		need(listener);
		if (activity == null) {
			throw new UCFloatButtonCreateException("no activity");
		}
		floatListener = listener;
		listener.callback(SUCCESS, "created");
	}

	public void showFloatButton(Activity activity, float x, float y, boolean visible) throws UCCallbackListenerNullException {
		need(floatListener);
		floatListener.callback(SUCCESS, (visible ? "shown at " : "hidden at ") + x + "," + y);
	}

	public void destoryFloatButton(Activity activity) {
		if (floatListener != null) {
			floatListener.callback(SUCCESS, "destroyed");
			floatListener = null;
		}
	}

	public void notifyZone(String zoneName, String roleId, String roleName) {
		this.zoneName = zoneName;
		this.roleId = roleId;
		this.roleName = roleName;
	}

	public void submitExtendData(String type, JSONObject data) {
		extendDataType = type;
		extendData = data;
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		need(listener);
		payment = info;
		OrderInfo order = new OrderInfo(UUID.randomUUID().toString(), info.amount, 1, "stand-in");
		listener.callback(paid ? SUCCESS : FAIL, order);
	}

	public void uPointCharge(Activity activity, int serverId, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		listener.callback(paid ? SUCCESS : FAIL, paid ? "charged" : "not charged");
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		listener.callback(SUCCESS, "user center closed");
	}

	public void enterUI(Context context, String business, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		listener.callback(SUCCESS, business + " closed");
	}

	public void isUCVip(Context context, UCCallbackListener<Boolean> listener) throws UCCallbackListenerNullException {
		need(listener);
		// This stub always answers not a VIP, while the real SDK answers for the signed-in
		// account; getUCVipInfo below likewise always gives isVip false.
		listener.callback(SUCCESS, false);
	}

	public void getUCVipInfo(Context context, UCCallbackListener<JSONObject> listener) throws UCCallbackListenerNullException {
		need(listener);
		listener.callback(SUCCESS, new JSONObject(Collections.singletonMap("isVip", false)));
	}

	public void exitSDK() {
		sid = null;
		floatListener = null;
	}
}
