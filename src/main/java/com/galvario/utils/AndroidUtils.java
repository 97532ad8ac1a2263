/*
 * Bridges a Unity game to Android services through static methods that work on
 * UnityPlayer.currentActivity when no Context is given. Local notifications are scheduled with
 * AlarmManager and also kept in the "androidUtils" SharedPreferences as "myNotification.<id>"
 * entries holding "time#@#title#@#content". Stored entries let registerLocalNotification re-arm
 * alarms after a reboot. AlarmReceiver turns each fired alarm into a status-bar notification
 * through setNotification. Dialog button presses go back to Unity as UnitySendMessage calls on the
 * GameObject named by messageReceiver. Progress-dialog state is only touched inside runnables
 * posted to the UI thread, so calls run in the order they were posted.
 */
package com.galvario.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Map.Entry;

public class AndroidUtils {
	public static final String TAG = "AndroidUtils";
	/**
	 * Name of the Unity GameObject that receives callbacks; it must be set through
	 * setReceiveGameobject before a dialog button is pressed, or the message goes to the default
	 * name.
	 */
	public static String messageReceiver = "_androidutil_";
	/**
	 * At most one progress dialog is kept here; it is read and written only on the UI thread.
	 */
	private static ProgressDialog mProgressDialog = null;
	
	static Activity getActivity(){
		return UnityPlayer.currentActivity;
	}
	
	/**
	 * Flattens a map into alternating keys and values joined by "#|#", so {a=1, b=2} becomes
	 * "a#|#1#|#b#|#2" in the map's iteration order; a null map gives an empty string.
	 */
	private static String toReturnString(Map<Object, Object> map)
	{
		if(map != null)
		{
			StringBuilder sb = new StringBuilder();
			for(Entry<Object, Object> en:map.entrySet())
			{
				if(sb.length()>0) sb.append("#|#");
				sb.append(en.getKey()).append("#|#").append(en.getValue());
			}
			return sb.toString();
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Every callback to Unity is one string argument, so the receiver has to split the payload on
	 * "#|#" into key/value pairs.
	 */
	static void sendUnityMessage(String method, Map<Object, Object> map)
	{
		String message = toReturnString(map);
		Log.d(TAG, method + ": " + message);
		UnityPlayer.UnitySendMessage(messageReceiver, method, message);
	}
	
	public static void setReceiveGameobject(String gameobjectName)
	{
		
		Log.d(TAG, "message receiver: " + gameobjectName);
		messageReceiver = gameobjectName;
	}

	/**
	 * 启动应用
	 */
	public static void lunchApp(String packageName) {
		try {
			// Failures here, such as a package that cannot be launched, are caught and only
			// logged.
			Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
			getActivity().startActivity(intent);
		} catch (Exception ex) {
			Log.e(TAG, "lunchApp: " + packageName, ex);
		}
	}
	
	/**
	 * Re-arms every stored notification, because alarms set with AlarmManager do not survive a
	 * reboot. Entries that have already expired are deleted first, so only future times get
	 * scheduled again.
	 */
	public static void registerLocalNotification(Context context)
	{
		Log.d(TAG, "registerLocalNotification");
        if(context==null){
            context=getActivity();
        }

        //drop expired entries; the loop below cancels each alarm before setting it again
        clearExpiredLocalNotification(context);
        SharedPreferences sp= getAndroidUtilsSp(context);

        Map<String,?> map=sp.getAll();
        Log.d(TAG ,"map size: "+ map.size());
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for(Entry<String,?> en : map.entrySet()){
            if(en.getKey().startsWith("myNotification.")){
                try{
                    Log.d(TAG , "Notification: "+en.getKey()+" -- "+en.getValue());
                    // A key such as "myNotification.7" gives request code 7, the same code
                    // setLocalNotification used, so the rebuilt PendingIntent matches any alarm
                    // still pending.
                    int localNotificationId=Integer.parseInt(en.getKey().split("\\.")[1]);
                    // A value of "90000#@#Hi#@#Body" gives time 90000, title "Hi" and content
                    // "Body"; a malformed entry throws, is logged, and the remaining entries still
                    // run.
                    String[] parts=((String)en.getValue()).split("#@#");
                    long alarmTime=Long.parseLong(parts[0]);
                    String title=parts[1];
                    String content=parts[2];
                    Intent intent = new Intent(context, AlarmReceiver.class);
                    intent.putExtra("title", title);
                    intent.putExtra("content", content);

                    // PendingIntent matching ignores extras, so cancel removes the earlier alarm
                    // for this request code, and FLAG_UPDATE_CURRENT puts in the extras read back
                    // from storage.
                    PendingIntent pi = PendingIntent.getBroadcast(context,localNotificationId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
                    am.cancel(pi);
                    am.set(AlarmManager.RTC_WAKEUP, alarmTime, pi);
                    Log.d(TAG, "RegisterLocalNotification: "+localNotificationId+", "+title+", "+content);
                }catch(Exception ex){
                    Log.e(TAG,"registerLocalNotification",ex);
                }
            }
        }

	}

    private static SharedPreferences getAndroidUtilsSp(Context context){
        // Multi-process mode is only requested above Froyo and makes the file be reloaded when
        // another process has changed it.
        return context.getSharedPreferences("androidUtils",Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO?Context.MODE_MULTI_PROCESS:Context.MODE_PRIVATE);
    }

    /**
     * Schedules one alarm per array index, taking ids from the stored counter, which defaults to
     * 1. With the counter at 5 and two entries, ids 5 and 6 are used and the counter becomes 7. If
     * the three lengths differ, nothing is scheduled.
     */
    public static void setLocalNotification(Object[] titles,Object[] contents, int[] secondsFromNows)
	{
        if(titles.length!=contents.length || titles.length!=secondsFromNows.length){
            Log.e(TAG, "setLocalNotification param error!");
            return;
        }
        Activity context=getActivity();
		Log.i(TAG, "setLocalNotification...");
        SharedPreferences sp= getAndroidUtilsSp(context);
        int lastLnId=sp.getInt("localNotificationId",1);
        SharedPreferences.Editor ed=sp.edit();
        long now = System.currentTimeMillis();
        for(int i=0;i<titles.length;i++) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.putExtra("title", String.valueOf(titles[i]));
            intent.putExtra("content", String.valueOf(contents[i]));
            intent.putExtra("id", lastLnId);
            // Multiplying by 1000L does the sum in long arithmetic, so large second counts do not
            // overflow int; for example 3600 s gives now + 3,600,000 ms.
            long alarmTime = now + secondsFromNows[i] * 1000L;
            am.set(AlarmManager.RTC_WAKEUP, alarmTime, PendingIntent.getBroadcast(context, lastLnId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            String key = "myNotification." + lastLnId;
            String value = alarmTime + "#@#" + titles[i] + "#@#" + contents[i];
            Log.d(TAG, "LocalNotification write: " + key + " -- " + value);
            ed.putString(key, value);
            lastLnId++;
        }
        // The counter and all entries are committed together after every alarm has been set.
        ed.putInt("localNotificationId", lastLnId);
        ed.commit();

	}

	/**
	 * Deletes stored notifications whose time has passed, and also any whose value cannot be
	 * parsed. The file is only committed when something was removed.
	 */
	private static void clearExpiredLocalNotification(Context context){
		SharedPreferences sp = getAndroidUtilsSp(context);
		Map<String,?> tmpMap = sp.getAll();
		SharedPreferences.Editor ed = sp.edit();
		boolean needCommit = false;
		long now = System.currentTimeMillis();
		for(Entry<String,?> en : tmpMap.entrySet())
		{
			if(en.getKey().startsWith("myNotification."))
			{
				try{
					if(now > Long.parseLong(((String)en.getValue()).split("#@#")[0]))
					{
						ed.remove(en.getKey());
						Log.d(TAG, "Need remove: " + en.getKey() + "=>" + en.getValue());
						needCommit = true;
					}
				}catch(Exception ex)
				{
					ed.remove(en.getKey());
					needCommit = true;
					Log.e(TAG, "clearExpiredLocalNotification", ex);
				}
			}
		}
		if(needCommit) ed.commit();
	}

    /**
     * A positive id cancels that one alarm and deletes its entry. Any other id cancels ids from
     * the watermark "lastLocalNotificationIdForClean" up to the counter minus one. It then deletes
     * every stored entry and moves the watermark to the counter. With watermark 1 and counter 4,
     * ids 1 to 3 are cancelled and the watermark becomes 4. A second call with no new ids returns
     * without doing anything.
     */
    public static void clearLocalNotification(int localNotificationId, Context context){
        if(context==null){
            context=getActivity();
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if(localNotificationId>0){
            Intent intent = new Intent(context, AlarmReceiver.class);
            //create PendingIntent to identify alarm by id
            am.cancel(PendingIntent.getBroadcast(context,localNotificationId,intent,PendingIntent.FLAG_UPDATE_CURRENT));
            getAndroidUtilsSp(context).edit().remove("myNotification."+localNotificationId).commit();
        }else{
            SharedPreferences sp= getAndroidUtilsSp(context);
            int lastLNIdForClean=sp.getInt("lastLocalNotificationIdForClean",1);
            int lastLnId=sp.getInt("localNotificationId",1);
            if(lastLNIdForClean<lastLnId){
                for(int i=lastLNIdForClean;i<lastLnId;i++){
                    Intent intent = new Intent(context, AlarmReceiver.class);
                    //create PendingIntent to identify alarm by id
                    am.cancel(PendingIntent.getBroadcast(context,i,intent,PendingIntent.FLAG_UPDATE_CURRENT));
                }

                Map<String,?> tmpMap=sp.getAll();
                SharedPreferences.Editor ed=sp.edit();
                ed.putInt("lastLocalNotificationIdForClean",lastLnId);
                for(Entry<String,?> en : tmpMap.entrySet()){
                    if(en.getKey().startsWith("myNotification.")){
                        ed.remove(en.getKey());
                    }
                }
                ed.commit();
            }else{
                return;
            }
        }
    }
	
	/**
	 * Posts a notification whose tap opens the app's launch activity. Each call takes a new id
	 * from the persisted "notifyId" counter, so later notifications do not replace earlier ones.
	 */
	public static void setNotification(String name, String title, String content, Context context) {
		if(context == null) context = getActivity();
		NotificationManager mNM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		if(mNM != null)
		{
			int icon = context.getApplicationInfo().icon; 
			Notification notification = new Notification(icon, name, System.currentTimeMillis());   
			
			SharedPreferences sp = getAndroidUtilsSp(context);
			int notifyId = sp.getInt("notifyId", 1);
			SharedPreferences.Editor ed = sp.edit();
			// The counter is advanced and committed before notify, so the next call gets a
			// different id even if posting fails.
			ed.putInt("notifyId", notifyId+1);
			ed.commit();
			
			Log.i(TAG, "Notify id: " + notifyId);
			
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Log.i(TAG, "Lunch intent: " + launchIntent);
			// Using notifyId as the request code gives every notification its own PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, launchIntent, 0);

			notification.setLatestEventInfo(context, title, content, contentIntent);
			notification.defaults = Notification.DEFAULT_ALL;
			mNM.notify(notifyId, notification);
		}
	}
	
	public static void cancelAllNotification(Context context) {
		if(context == null) context = getActivity();
		NotificationManager mNM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		if(mNM != null)
		{
			mNM.cancelAll();
		}
	}
	
	/**
	 * A delay below 1 ms starts the launch activity in a new task and then ends the process at
	 * once. Any other delay is raised to at least 500 ms, so 200 becomes 500. The activity's own
	 * intent is then scheduled with an alarm and the activity is finished.
	 */
	public static void restartApp(int afterMilliSec) {
		if (afterMilliSec <1) {
			Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    Log.e(TAG, "intent: "+intent); 
		    Log.e(TAG, "package: "+getActivity().getPackageName()); 
		    Log.e(TAG, intent.getAction()); 
		    getActivity().startActivity(intent);    
		    System.exit(0);
			return;
		}
		if (afterMilliSec < 500) afterMilliSec = 500;
		// FLAG_CANCEL_CURRENT replaces any restart that is still pending with request code 0.
		PendingIntent pi = PendingIntent.getActivity(getActivity().getBaseContext(), 0, new Intent(getActivity().getIntent()), PendingIntent.FLAG_CANCEL_CURRENT);  
		AlarmManager mgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);  
		if(mgr != null) {
			mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + afterMilliSec, pi);
			getActivity().finish();
		}
	}

	 	public static String getBundleId(){
	 		return getActivity().getPackageName();
	 	}
	 	
	 	/**
	 	 * Returns 0 when the package lookup fails.
	 	 */
	 	public static int getBundleVersionCode(){
	 		int versionCode = 0;
		     try {
		    	 versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;   //Activity实例
		     } catch (Exception ex) {
		         ex.printStackTrace();
		     }
	     	return versionCode;
	 	}
	 	
	 	/**
	 	 * Returns an empty string when the package lookup fails.
	 	 */
	 	public static String getBundleVersion(){
		     String versionName = "";
		     try {
		    	 versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;   //Activity实例
		     } catch (Exception ex) {
		         ex.printStackTrace();
		     }
	     	return versionName;
	 	}
	 	
	 	// 安装下载的apk文件
	 	public static void installApk(String path) {
	 	  Intent intent = new Intent();
	 	  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	 	  intent.setAction(Intent.ACTION_VIEW);
          try {
              Runtime.getRuntime().exec(new String[] {"chmod", "644", path});
          } catch (IOException e) {
              e.printStackTrace();  
          }  
	 	  File f = new File(path);
	 	  f.setReadable(true, true);
	 	  intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
	 	  getActivity().startActivity(intent);
	 	}
	 	
	 	// 安装下载的apk文件
	 	public static void installApp(String path) {
	 	  Intent intent = new Intent();
	 	  intent.setAction(Intent.ACTION_VIEW);
          try {
              Runtime.getRuntime().exec(new String[] {"chmod", "644", path});
          } catch (IOException e) {
              e.printStackTrace();  
          }  
	 	  File f = new File(path);
	 	  f.setReadable(true, true);
	 	  intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
	 	  getActivity().startActivity(intent);
	 	}

	public static void cancleProgressDialog() {
		// on the UI thread, after any show that was asked for before
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (mProgressDialog != null) {
					mProgressDialog.cancel();
					// Clearing the field makes a later cancel call do nothing until
					// showProgressDialog creates a new dialog.
					mProgressDialog = null;
				}
			}
		});
	}

	/**
	 * Any dialog already shown is cancelled before being replaced. The new one cannot be dismissed
	 * by the user, so only cancleProgressDialog closes it.
	 */
	public static void showProgressDialog(final String title, final String message) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (mProgressDialog != null) {
					mProgressDialog.cancel();
				}
				mProgressDialog = new ProgressDialog(getActivity());
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setTitle(title);
				mProgressDialog.setMessage(message);
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			}
		});
	}

	public static void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		UnityPlayer.currentActivity.startActivity(intent);
	}

	/**
	 * A button is added only when its label is non-empty. Each press calls back to messageReceiver
	 * with an empty payload, because a null map becomes "".
	 */
	public static void showDialog(final String title, final String message, final String positiveButtonLabel, final String negativeButtonLabel) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(title).setMessage(message);
				if (positiveButtonLabel != null && positiveButtonLabel.length() > 0) {
					builder.setPositiveButton(positiveButtonLabel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							sendUnityMessage("OnConfirmButtonClick", null);
						}
					});
				}
				if (negativeButtonLabel != null && negativeButtonLabel.length() > 0) {
					builder.setNegativeButton(negativeButtonLabel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							sendUnityMessage("OnCancelButtonClick", null);
						}
					});
				}
				AlertDialog dialog = builder.show();
				if (dialog != null) {
					// Touches outside the dialog are ignored, so it closes only through a button
					// or the system back action.
					dialog.setCanceledOnTouchOutside(false);
				}
			}
		});

	}

}
