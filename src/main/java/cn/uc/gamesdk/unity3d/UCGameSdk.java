/*
 * Bridges Unity game scripts to the UC game SDK through static methods that turn plain int, float
 * and String arguments into SDK enums and info objects and forward them to UCGameSDK.defaultSDK().
 * Configuration calls such as setLogLevel, setOrientation and setReceiveMsgGoName are meant to
 * come before initSDK, which reads the stored log level and records the server id that pay reuses
 * later. Apart from getSid, results do not come back as return values; they arrive through the
 * listener singletons handed to the SDK. login, the float-button calls and uPointCharge are posted
 * to the Android UI thread with runOnUiThread, while the other calls run on the caller's thread.
 */
package cn.uc.gamesdk.unity3d;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * UC Game SDK集成接口类
 */
public class UCGameSdk {
	/**
	 * Log level codes accepted by setLogLevel: 0 maps to ERROR, 1 to WARN, and any other value,
	 * not only 2, maps to DEBUG.
	 */
	public final static int LOGLEVEL_ERROR = 0;
	public final static int LOGLEVEL_WARN = 1;
	public final static int LOGLEVEL_DEBUG = 2;

	/**
	 * Only ORIENTATION_LANDSCAPE changes the result in setOrientation; any other int, including an
	 * out-of-range one, yields portrait.
	 */
	public final static int ORIENTATION_PORTRAIT = 0;
	public final static int ORIENTATION_LANDSCAPE = 1;

	/**
	 * Codes for setLoginUISwitch, each mapped one-to-one onto a UCLoginFaceType; values outside 0
	 * to 2 are logged and ignored.
	 */
	public final static int DEFAULT=0;
	public final static int USE_WIDGET=1;
	public final static int USE_STANDARD=2;

	private static final String TAG = "JNI_UCGameSdk";
	/**
	 * Recorded by initSDK from its arguments and held for the life of the process.
	 */
	private static int cpId;
	private static int gameId;
	private static int serverId;
	private static String serverName;
	/** The level chosen by setLogLevel, which initSDK hands on as well. */
	private static UCLogLevel logLevel = UCLogLevel.DEBUG;

	/**
	 * 设置日志打印级别
	 * @param loglevel
	 */
	public static void setLogLevel(int loglevel)
	{
		Log.d(TAG, "setLogLevel calling...");
		UCLogLevel ucloglevel = UCLogLevel.DEBUG;
		// Example: setLogLevel(5) falls through to the else branch and gives DEBUG, the same as
		// setLogLevel(2).
		if(loglevel == LOGLEVEL_ERROR)
		{
			ucloglevel = UCLogLevel.ERROR;
		}
		else if(loglevel == LOGLEVEL_WARN)
		{
			ucloglevel = UCLogLevel.WARN;
		}
		else
		{
			ucloglevel = UCLogLevel.DEBUG;
		}
		// Stored so that initSDK passes the same level to the SDK; if this is never called before
		// initSDK, init uses the DEBUG default of the field.
		logLevel = ucloglevel;
		UCGameSDK.defaultSDK().setLogLevel(ucloglevel);
	}

	/**
	 * 设置横竖屏显示
	 * @param orientation
	 */
	public static void setOrientation(int orientation)
	{
		Log.d(TAG, "setOrientation calling...");
		UCOrientation ucOrientation =  UCOrientation.PORTRAIT;
		if(orientation == ORIENTATION_LANDSCAPE)
		{
			ucOrientation =  UCOrientation.LANDSCAPE;
		}
		UCGameSDK.defaultSDK().setOrientation(ucOrientation);
	}

	/**
	 * 设置回调用的Unity3d游戏对象的名称
	 * @param gameobjectName
	 */
	public static void setReceiveMsgGoName(String gameobjectName)
	{
		// Sets the Unity GameObject that Unity3DCallback.unity3dSendMessage targets; until this is
		// called, messages go to the default name held there.
		Unity3DCallback.receiveGameObjectName = gameobjectName;
	}

	/**
	 * 初始化SDK
	 * @param debugMode
	 * @param _cpId
	 * @param _gameId
	 * @param _serverId
	 * @param _serverName
	 * @param enablePayHistory
	 * @param enableLogout
	 */
	public static void initSDK(boolean debugMode, int _cpId, int _gameId, int _serverId, String _serverName, boolean enablePayHistory, boolean enableLogout) {
		Log.d(TAG, "initSDK calling...");
		try {
			Log.d(TAG, "initSDK parameters: debugMode=" + debugMode + ", cpId=" + _cpId + ", gameId=" + _gameId + ", serverId=" + _serverId + ", serverName=" + _serverName + ", enablePayHistory=" + enablePayHistory + ", enableLogout=" + enableLogout);
			// These statics are assigned before any SDK object is built, so they keep the new
			// values even if a later step throws.
			cpId = _cpId;
			gameId = _gameId;
			serverId = _serverId;
			serverName = _serverName;

			GameParamInfo gp = new GameParamInfo();
			// FeatureSwitch receives the pay-history flag first and the logout flag second, in the
			// same order as this method's parameters.
			FeatureSwitch fs = new FeatureSwitch(enablePayHistory, enableLogout);
			gp.setFeatureSwitch(fs);
			gp.setGameId(_gameId);
			gp.setCpId(_cpId);
			gp.setServerId(_serverId);
			gp.setServerName(_serverName);
			Log.d(TAG, "after gp values set");
			// An empty ExInfo is attached as created, with no fields set.
			ExInfo ex = new ExInfo();
			gp.setExInfo(ex);
			Log.d(TAG, "after ex set into gp");

			// 设置登出监听
			Log.d(TAG, "setLogoutNotifyListener...");
			// The logout listener is registered before the SDK's initSDK call, so it is already in
			// place when initialisation starts.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(LogoutListener.getInstance());

			Log.d(TAG, "will init SDK...");
			// Uses the application context rather than the activity, together with the level
			// stored by setLogLevel; the outcome arrives through InitResultListener, not as a
			// return value here.
			UCGameSDK.defaultSDK().initSDK(UnityPlayer.currentActivity.getApplicationContext(), logLevel, debugMode, gp, InitResultListener.getInstance());
			Log.d(TAG, "after init SDK invoked");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 登录
	 * @param enableGameAccount 开启游戏账号自定义UI
	 * @param gameAccountTitle 游戏账号自定义字符串
	 */
	public static void login(final boolean enableGameAccount, final String gameAccountTitle) {
		Log.d(TAG, "login calling...");
		// The SDK call is posted to the UI thread, so this method returns at once and exceptions
		// inside run() are logged there instead of reaching the caller.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// With enableGameAccount the SDK also gets the game-account operation and the
					// title string; otherwise it gets only the result listener.
					if (enableGameAccount) { // 开启游戏账号自定义UI并设置游戏账号自定义字符串
						UCGameSDK.defaultSDK().login(UnityPlayer.currentActivity, LoginResultListener.getInstance(), GameUserLoginOperation.getInstance(), gameAccountTitle);
					} else { // 不开启游戏账号自定义UI
						UCGameSDK.defaultSDK().login(UnityPlayer.currentActivity, LoginResultListener.getInstance());
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * 获取当前登陆的用户会话标识(sid)
	 */
	public static String getSid() {
		Log.d(TAG, "getSid calling...");
		// Unlike most methods here, this call is not wrapped in try/catch, so an exception from
		// the SDK propagates to the caller.
		return UCGameSDK.defaultSDK().getSid();
	}

	/**
	 * 退出
	 */
	public static void logout() {
		Log.d(TAG, "logout calling...");
		try {
			UCGameSDK.defaultSDK().logout();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 创建浮动按钮
	 */
	public static void createFloatButton() {
		Log.d(TAG, "createFloatButton calling...");
		// Only the two SDK exception types are caught inside run(); any other runtime exception
		// raised on the UI thread is not handled by this class.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(UnityPlayer.currentActivity, FloatMenuListener.getInstance());
				} catch (UCCallbackListenerNullException e) {
					Log.e(TAG, e.getMessage(), e);
				} catch (UCFloatButtonCreateException e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * 显示浮动按钮
	 */
	public static void showFloatButton(final float x, final float y, final boolean visible) {
		Log.d(TAG, "showFloatButton calling...");
		// The outer try covers posting the runnable itself, such as when currentActivity is null;
		// failures inside run() are caught separately.
		try {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						// x, y and the visibility flag are forwarded unchanged; no range check is
						// done here.
						UCGameSDK.defaultSDK().showFloatButton(UnityPlayer.currentActivity, x, y, visible);
					} catch (UCCallbackListenerNullException e) {
						Log.e(TAG, e.getMessage(), e);
					}
				}
			});
		} catch( Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 销毁浮动按钮
	 */
	public static void destroyFloatButton() {
		Log.d(TAG, "destroyFloatButton calling...");
		// Posted to the UI thread without any try/catch, so an exception thrown there is not
		// caught by this class.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(UnityPlayer.currentActivity);
			}
		});
	}

	/**
	 * 提交区组及用户信息
	 * @param zoneName
	 * @param roleId
	 * @param roleName
	 */
	public static void notifyZone(String zoneName, String roleId, String roleName) {
		Log.d(TAG, "notifyZone calling...");
		// Forwarded directly on the calling thread with no error handling.
		UCGameSDK.defaultSDK().notifyZone(zoneName, roleId, roleName);
	}

	/**
	 * 支付
	 * @param allowContinuousPay
	 * @param amount
	 * @param roleId
	 * @param roleName
	 * @param grade
	 * @param customInfo
	 */
	public static void pay(boolean allowContinuousPay, float amount, String roleId, String roleName, String grade, String customInfo) {
		Log.d(TAG, "pay calling...");
		try {
			PaymentInfo payInfo = new PaymentInfo();
			payInfo.setAllowContinuousPay(allowContinuousPay);
			payInfo.setAmount(amount);
			// The server id comes from the last initSDK call, not from a parameter, so a payment
			// made before initSDK carries server id 0.
			payInfo.setServerId(serverId);
			payInfo.setRoleId(roleId);
			payInfo.setRoleName(roleName);
			payInfo.setGrade(grade);
			payInfo.setCustomInfo(customInfo);

			// Runs on the caller's thread with the application context; the payment outcome is
			// delivered through PayListener.
			UCGameSDK.defaultSDK().pay(UnityPlayer.currentActivity.getApplicationContext(), payInfo, PayListener.getInstance());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 优币充值
	 */
	public static void uPointCharge() {
		Log.d(TAG, "uPointCharge calling...");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					UCGameSDK.defaultSDK().uPointCharge(UnityPlayer.currentActivity, 0, UPointChargeListener.getInstance());
				} catch (UCCallbackListenerNullException e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * 进入用户中心
	 */
	public static void enterUserCenter() {
		Log.d(TAG, "enterUserCenter calling...");
		try {
			// Like pay, this call is not posted to the UI thread and uses the application context.
			UCGameSDK.defaultSDK().enterUserCenter(UnityPlayer.currentActivity.getApplicationContext(), UserCenterListener.getInstance());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 进入UI界面
	 * @param business
	 */
	public static void enterUI(String business) {
		Log.d(TAG, "enterUserCenter calling...");
		try {
			// business is passed to the SDK as given, without any check.
			UCGameSDK.defaultSDK().enterUI(UnityPlayer.currentActivity.getApplicationContext(), business, EnterUIListener.getInstance());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 提交游戏扩展数据
	 * @param dataType
	 * @param dataStr
	 */
	public static void submitExtendData(String dataType, String dataStr) {
		Log.d(TAG, "submitExtendData calling...");
		try {
			// dataStr must be JSON object text such as {"roleId":"1"}; a parse error throws here
			// and is logged, so nothing is submitted.
			JSONObject data = new JSONObject(dataStr);
			UCGameSDK.defaultSDK().submitExtendData(dataType, data);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 判断用户是否是UC版本的VIP
	 */
	public static void isUCVip() {
		Log.d(TAG, "UCFIsUCVip calling...");
		try {
			UCGameSDK.defaultSDK().isUCVip(UnityPlayer.currentActivity.getApplicationContext(), IsUCVipListener.getInstance());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 获取UC版本VIP用户信息
	 */
	public static void getUCVipInfo() {
		Log.d(TAG, "getUCVipInfo calling...");
		try {
			UCGameSDK.defaultSDK().getUCVipInfo(UnityPlayer.currentActivity.getApplicationContext(), GetUCVipInfoListener.getInstance());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 退出SDK
	 */
	public static void exitSDK() {
		Log.d(TAG, "exitSDK calling...");
		try {
			UCGameSDK.defaultSDK().exitSDK();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	/**
	 * 设置登录界面样式
	 * @param loginUISwitch
	 */
	public static void setLoginUISwitch(int loginUISwitch){
		Log.d(TAG, "setLoginUISwitch calling...");
		Log.d(TAG, "loginUISwitch  is " + loginUISwitch);
		// Example: 1 selects USE_WIDGET, while 3 reaches default, which logs an error and leaves
		// the SDK's login UI setting as it was.
		switch (loginUISwitch) {

		case DEFAULT:
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.DEFAULT);
			break;
			
		case USE_WIDGET:
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			break;
			
		case USE_STANDARD:
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_STANDARD);
			break;

		default:
			Log.e(TAG, "input loginUISwitch is error");
			break;
		}
		
		
	}
}
