/*
 * Bridges the Baidu push SDK and a Unity game. Static entry points called from Unity start the
 * push service, open the rich-media list, and set, delete or list tags. sendUnityMessage flattens
 * a map into a delimited string and passes it to the Unity object named by messageReceiver. Every
 * SDK call takes its context from UnityPlayer.currentActivity, so these methods need a running
 * Unity activity. setReceiveGameobject changes the target for later messages, including a retry
 * that is still pending.
 */
package com.galvario.baidu.pushnotification;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaiduPushNotificationApi {

	private static Activity getActivity() {
		return UnityPlayer.currentActivity;
	}
	
	public static final String TAG = "BaiduPushNotification";

	public static String messageReceiver = "_baiduPushNotification";
	
	/**
	 * Uses the same "#|#" separator between pairs as within a pair, so {a=1, b=2} gives
	 * "a#|#1#|#b#|#2" in the map's iteration order; a null map gives "".
	 */
	private static String toReturnString(Map<?, ?> m){
		if (m == null) {
			return "";
		}
		StringBuilder ret = new StringBuilder();
		
		for (Map.Entry<?, ?> entry : m.entrySet()) {
			if (ret.length() > 0) {
				ret.append("#|#");
			}
			ret.append(entry.getKey()).append("#|#").append(entry.getValue());
		}
		return ret.toString();
	}
	
	public static void sendUnityMessage(final String method, final Map<Object, Object> m) {
		final String message = toReturnString(m);
		Log.d(TAG, method + ": "+message );
		try{
			UnityPlayer.UnitySendMessage(messageReceiver, method, message);	
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{
			// If the native Unity library isn't loaded yet, the send is retried once on a new
			// thread after two seconds. A second failure is only logged, and the retry reads
			// messageReceiver again at that time.
			Log.i(TAG,"Send unit message error: the lib(.so) not ready. Sleep 2 seconds and try again");
			Thread t = new Thread(new Runnable() {
				     public void run() {
				         try {
				           //Delay 2 seconds
				           Thread.sleep(2000);		           
				           UnityPlayer.UnitySendMessage(messageReceiver, method, message);	
				         } catch (InterruptedException e) {
				           e.printStackTrace();
				         } 
				         catch(java.lang.UnsatisfiedLinkError e2)
				         {
				        	 Log.e(TAG,"Send unit message error:",e2);
				         }
				     }
			});
			 t.start();
		}
	}
	
	public static void setReceiveGameobject(String gameobjectName)
	{
		Log.d(TAG, "message receiver: " + gameobjectName);
		messageReceiver = gameobjectName;
	}
	
	public static void initSdk(final String appKey)
	{
		// startWork and enableLbs are posted to the activity's UI thread, so initSdk returns
		// before they run.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
		        PushManager.startWork(getActivity().getApplicationContext(),
		                0, 
		                appKey);
		        PushManager.enableLbs(getActivity().getApplicationContext());
			}
		});
	}
	
	public static void openRichMediaList(){
		Intent sendIntent = new Intent();
		sendIntent.setClassName(getActivity().getBaseContext(),
				"com.baidu.android.pushservice.richmedia.MediaListActivity");
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getActivity().startActivity(sendIntent);
		
	}
	
	public static void listTags(){
		PushManager.listTags(getActivity().getApplicationContext());
	}
	
	public static void deleteTags(final String commaTags){
		List<String> tags = getTagsList(commaTags);
		PushManager.delTags(getActivity().getApplicationContext(), tags);
	}
	
	public static void setTags(final String commaTags){
		List<String> tags = getTagsList(commaTags);
		PushManager.setTags(getActivity().getApplicationContext(), tags);
	}
	
	private static List<String> getTagsList(String originalText){
		// Null or "" returns null, and deleteTags and setTags hand that null straight to
		// PushManager.
		if(originalText == null || originalText.equals("")){
			return null ;
		}
		List<String> tags = new ArrayList<String >();
		int indexOfComma = originalText.indexOf(',' );
		String tag ;
		// Splits on every comma without trimming, so "a, b,,c," gives ["a", " b", "", "c", ""].
		while(indexOfComma != -1){
			tag = originalText.substring( 0 , indexOfComma);
			tags.add(tag);
			originalText = originalText.substring(indexOfComma+ 1 );
			indexOfComma = originalText.indexOf(',' );
		}

		tags.add(originalText);
		return tags;
	}
}
