/* Stand-in for the UC game SDK, which no registry serves: only what the bridge calls. */
package cn.uc.gamesdk;

/** Checks a game account that the player typed into the SDK's login screen. */
public interface UCGameUserLogin {
	GameUserLoginResult process(String username, String password);
}
