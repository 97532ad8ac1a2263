/* Stand-in for the UC game SDK, which no registry serves: only what the bridge calls. */
package cn.uc.gamesdk.info;

public class GameParamInfo {
	public FeatureSwitch featureSwitch;
	public ExInfo exInfo;
	public int cpId;
	public int gameId;
	public int serverId;
	public String serverName;

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
		this.featureSwitch = featureSwitch;
	}

	public void setExInfo(ExInfo exInfo) {
		this.exInfo = exInfo;
	}

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
