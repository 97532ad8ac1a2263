/*
 * Posts a scheduled local notification when one of its alarms fires, and after boot or storage
 * becoming available asks AndroidUtils to re-arm every stored alarm.
 */
package com.galvario.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("Unity_AlarmReceiver", "Alarm Recieved! Action: " + intent.getAction());
		if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
				|| Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())
				|| Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(intent.getAction()) ){
			//boot complete, re-register LocalNotification
			AndroidUtils.registerLocalNotification(context);
		}else{
			// The extras come from the intent built by AndroidUtils; the title is used both as
			// ticker text and as the notification title.
			Bundle extras = intent.getExtras();
			AndroidUtils.setNotification(extras.getString("title"), extras.getString("title"), extras.getString("content"), context);
		}
	}
}
