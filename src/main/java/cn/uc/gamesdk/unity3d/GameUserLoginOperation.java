/*
 * One shared login check that the SDK calls with a typed game account; it returns, unchanged,
 * whatever result Unity3DCallback.doGameUserLoginCallback builds from the username and password.
 */
package cn.uc.gamesdk.unity3d;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.UCGameUserLogin;

/**
 * 游戏账号登录验证
 */
public class GameUserLoginOperation implements UCGameUserLogin {
	private static final GameUserLoginOperation instance = new GameUserLoginOperation();

	public static GameUserLoginOperation getInstance() {
		return instance;
	}

	public GameUserLoginResult process(String username, String password) {
		return Unity3DCallback.doGameUserLoginCallback(username, password);
	}
}
