/* Stand-in for the UC game SDK, which no registry serves: only what the bridge calls. */
package cn.uc.gamesdk;

/** The answer to one SDK call: a status code and its data. */
public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
