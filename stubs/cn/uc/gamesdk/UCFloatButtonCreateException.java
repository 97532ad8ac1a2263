/* Stand-in for the UC game SDK, which no registry serves: only what the bridge calls. */
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
	public UCFloatButtonCreateException(String message) {
		super(message);
	}
}
