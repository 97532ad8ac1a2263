/*
 * Stand-in for the Unity engine's player class, not the engine: it keeps and prints each message
 * that the game would receive. A game build brings the real one.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
	public static Activity currentActivity;

	/** Each message received, as {gameObject, method, message}. */
	public static final List<String[]> messages = new CopyOnWriteArrayList<String[]>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// The real method is native: it can't be called before the player has loaded the engine.
		if (currentActivity == null) {
			throw new UnsatisfiedLinkError("engine library not loaded");
		}
		messages.add(new String[] {gameObject, method, message});
		System.out.println("Unity " + gameObject + "." + method + ": " + message);
	}
}
