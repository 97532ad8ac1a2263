/*
 * Drives the UC bridge as a game would and checks what comes back. Every SDK answer must arrive as
 * exactly one message to the named game object, and its JSON carries callbackType, code and data.
 * The stub SDK is a single shared instance, so each test resets its paid flag, runs a fresh init
 * and then clears the messages that init produced. The stub's public fields let tests check what
 * the bridge passed to the SDK, such as zone, extend data, payment and settings.
 */
package cn.uc.gamesdk.unity3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UCGameSdkTest {
	/**
	 * The same instance the bridge reaches, since defaultSDK always returns one object; state set
	 * here persists across tests.
	 */
	private final UCGameSDK sdk = UCGameSDK.defaultSDK();

	@Before
	public void startPlayer() {
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UCGameSdk.setReceiveMsgGoName("_uc_");
		// Reset because an earlier test may have set paid to true on the shared SDK.
		sdk.paid = false;
		// Server 7 here is what the pay test later expects to find in the payment.
		UCGameSdk.initSDK(false, 10, 20, 7, "s7", true, true);
		// Drops the init answer so that each test's callback helper sees only its own messages.
		UnityPlayer.messages.clear();
	}

	/** The one callback received since the last call, checked for its object, type and code. */
	private static JSONObject callback(String type, int code) throws Exception {
		assertEquals(1, UnityPlayer.messages.size());
		// Removing the message lets the next check count from zero again.
		String[] m = UnityPlayer.messages.remove(0);
		assertEquals("_uc_ OnUCGameSdkCallback", m[0] + " " + m[1]);
		JSONObject json = new JSONObject(m[2]);
		assertEquals(type, json.getString("callbackType"));
		assertEquals(code, json.getInt("code"));
		return json;
	}

	@Test
	public void initReportsSuccess() throws Exception {
		UCGameSdk.initSDK(true, 10, 20, 30, "s1", true, true);
		// Succeeds because the stub needs a context and a positive cpId and gameId, here 10 and
		// 20.
		assertEquals("init success", callback("InitSDK", 0).getString("data"));
	}

	@Test
	public void loginGivesSidAndLogoutDropsIt() throws Exception {
		UCGameSdk.login(false, null);
		callback("Login", 0);
		assertNotNull(UCGameSdk.getSid());
		UCGameSdk.logout();
		callback("Logout", 0);
		assertNull(UCGameSdk.getSid());
	}

	@Test
	public void gameAccountLoginReportsTheOperationsResult() throws Exception {
		sdk.gameUsername = "player";
		sdk.gamePassword = "secret";
		UCGameSdk.login(true, "Game account");
		// The stub returns the operation's result code and sid unchanged; -201 arrives with no
		// sid, so the JSON has no data key.
		assertFalse(callback("Login", -201).has("data"));
	}

	@Test
	public void floatButtonReportsItsStateUntilDestroyed() throws Exception {
		UCGameSdk.createFloatButton();
		assertEquals("created", callback("FloatMenu", 0).getString("data"));
		UCGameSdk.showFloatButton(10, 20, true);
		assertEquals("shown at 10.0,20.0", callback("FloatMenu", 0).getString("data"));
		UCGameSdk.destroyFloatButton();
		assertEquals("destroyed", callback("FloatMenu", 0).getString("data"));
		UCGameSdk.showFloatButton(10, 20, true);
		// After destroy the stub has no float listener and throws, so the show produces no message
		// at all.
		assertTrue(UnityPlayer.messages.isEmpty());
	}

	@Test
	public void payCarriesTheOrderAndTheServerOfTheLastInit() throws Exception {
		UCGameSdk.pay(true, 6f, "r1", "hero", "3", "info");
		JSONObject order = callback("Pay", UCGameSDK.FAIL).getJSONObject("data");
		assertEquals(6.0, order.getDouble("orderAmount"), 0);
		assertEquals(1, order.getInt("payWayId"));
		assertFalse(order.getString("orderId").isEmpty());
		// serverId 7 comes from the init in startPlayer, not from this call.
		assertEquals(7, sdk.payment.serverId);

		// With paid set, the stub answers SUCCESS, code 0, instead of FAIL, -2.
		sdk.paid = true;
		UCGameSdk.pay(false, 1f, "r1", "hero", "3", "info");
		callback("Pay", 0);
	}

	@Test
	public void uPointChargeAnswersUnpaid() throws Exception {
		UCGameSdk.uPointCharge();
		callback("UPointCharge", UCGameSDK.FAIL);
	}

	@Test
	public void userCenterAndUIReportClosing() throws Exception {
		UCGameSdk.enterUserCenter();
		callback("UserCenter", 0);
		UCGameSdk.enterUI("forum");
		assertEquals("forum closed", callback("EnterUI", 0).getString("data"));
	}

	@Test
	public void vipStateAndInfo() throws Exception {
		UCGameSdk.isUCVip();
		assertFalse(callback("IsUCVip", 0).getBoolean("data"));
		UCGameSdk.getUCVipInfo();
		// The stub's VIP info is a JSON object whose isVip is false.
		assertFalse(callback("GetUCVipInfo", 0).getJSONObject("data").getBoolean("isVip"));
	}

	@Test
	public void zoneAndExtendDataReachTheSdk() throws Exception {
		UCGameSdk.notifyZone("zone 1", "r1", "hero");
		assertEquals("zone 1 r1 hero", sdk.zoneName + " " + sdk.roleId + " " + sdk.roleName);
		UCGameSdk.submitExtendData("loginGameRole", "{\"level\":5}");
		assertEquals(5, sdk.extendData.getInt("level"));

		// Text that is not JSON changes nothing: extendDataType keeps the earlier type.
		UCGameSdk.submitExtendData("other", "not json");
		assertEquals("loginGameRole", sdk.extendDataType);
	}

	@Test
	public void exitSdkEndsTheSession() {
		UCGameSdk.login(false, null);
		UCGameSdk.exitSDK();
		assertNull(UCGameSdk.getSid());
	}

	@Test
	public void settingsMapOntoTheSdk() {
		UCGameSdk.setLogLevel(0);
		// Levels map 0 to ERROR, 1 to WARN and 7 to DEBUG.
		assertEquals(UCLogLevel.ERROR, sdk.logLevel);
		UCGameSdk.setLogLevel(1);
		assertEquals(UCLogLevel.WARN, sdk.logLevel);
		UCGameSdk.setLogLevel(7);
		assertEquals(UCLogLevel.DEBUG, sdk.logLevel);

		UCGameSdk.setOrientation(1);
		assertEquals(UCOrientation.LANDSCAPE, sdk.orientation);
		UCGameSdk.setOrientation(2);
		assertEquals(UCOrientation.PORTRAIT, sdk.orientation);

		UCGameSdk.setLoginUISwitch(UCGameSdk.USE_WIDGET);
		assertEquals(UCLoginFaceType.USE_WIDGET, sdk.loginFaceType);
		// An unknown switch value, 9, leaves the face type at USE_WIDGET.
		UCGameSdk.setLoginUISwitch(9);
		assertEquals(UCLoginFaceType.USE_WIDGET, sdk.loginFaceType);
	}

	@Test
	public void renamedReceiverGetsLaterCallbacks() {
		UCGameSdk.setReceiveMsgGoName("UCHandler");
		UCGameSdk.isUCVip();
		// Only the receiver name is checked; calls made after the rename reach the new object.
		assertEquals("UCHandler", UnityPlayer.messages.get(0)[0]);
	}
}
