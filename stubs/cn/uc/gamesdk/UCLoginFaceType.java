/* Stand-in for the UC game SDK, which no registry serves: only what the bridge calls. */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	DEFAULT, USE_WIDGET, USE_STANDARD
}
