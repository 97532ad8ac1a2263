/* Stand-in for the UC game SDK, which no registry serves: only what the bridge calls. */
package cn.uc.gamesdk;

public class GameUserLoginResult {
	public int loginResult;
	public String sid;

	public void setLoginResult(int loginResult) {
		this.loginResult = loginResult;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
