/*
 * Background service that polls the server for messages on a Timer, every 60 seconds starting at
 * creation, and posts one notification per message returned. checkPublicities returns null when no
 * user is logged in, when the device id is empty or unavailable, or when the response is not "OK".
 * Otherwise it builds the checkpublicities URL with the app id, secret and device id and parses
 * the JSON reply. showNotification posts the messages with ids counting up from 1. onDestroy
 * cancels the timer.
 */
package com.galdetia.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationWatchdog extends Service {

    private Timer timer = new Timer();
    /**
     * 60000 ms, so requests run once a minute at a fixed rate.
     */
    private static final long UPDATE_INTERVAL = 60000;

    public class PublicityMessages {
    	public String m1m, m1t;
    	
    	public PublicityMessages() {
    		m1m = "";
    		m1t = "";
    	}
    }

    public class PublicitiesResponse {
    	public String result, message;
    	public PublicityMessages[] publicities;
    	
    	public PublicitiesResponse() {
    		result = ""; 
    		message = "";
    	}
    }
    
    @Override
    public IBinder onBind(Intent intent) {
          return null;
    }

    @Override
    public void onCreate() {
          try {
        	  // The first run has no delay. All runs happen on the Timer's own thread, so the
        	  // network call stays off the main thread.
        	  timer.scheduleAtFixedRate(new TimerTask() { public void run() {showNotification();}}, 0, UPDATE_INTERVAL);
          }
          catch (Exception e) {
    		  e.printStackTrace();
    	  }
    }

    @Override
    public void onDestroy() {
          timer.cancel();
    }

    @Override
    public void onStart(Intent intent, int startid) {
    }
    
    public PublicityMessages[] checkPublicities() {
    	PublicityMessages ret[] = null;
    	
    	if (!GaldetiaTools.isUserLoggedIn()) {
    		return null;
    	}
    	
    	String deviceId;
    	
		try {
			deviceId = HardwareId.getDeviceId(Galdetia.galdetia.activity);	
			
    		// An empty id or an exception means no request is made.
    		if (deviceId.equals("")) {
    			return null;
    		}
		}
		catch (Exception e1) {
			return null;
		}
			
		HttpDownload download = new HttpDownload();
		
		String url = Galdetia.URL_SERVICE + "entrypoint.php?action=checkpublicities";
		url += "&aid="+Galdetia.APP_ID+"&scid="+Galdetia.APP_SECRET;
		url += "&device_id="+deviceId;

		String responseStr = "";
		
		try {
        	// A failed download leaves responseStr empty. Gson parses "" as null, which the check
        	// below handles.
        	responseStr = download.DownloadText(url, this);   
	    } 
	    catch (Exception e) {
	    	e.getMessage();
	    }
		
		Gson gson = new Gson();  
		PublicitiesResponse response = gson.fromJson(responseStr, PublicitiesResponse.class);  
		
    	// publicities can still be null when the result is "OK"; the caller checks for null.
    	if (response!=null&&response.result.equals("OK")) {
    		ret = response.publicities;
    			
		}

    	
    	return ret;
    }
   
    @SuppressWarnings("deprecation")
    public void showNotification() {
    	
    	try {
    		PublicityMessages msgs[] = checkPublicities();
    		if (msgs!=null) {
    			
    	 	    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    			
    			// Ids restart at 1 on every poll, so each round replaces the previous round's
    			// notifications instead of adding to them.
    			int msg_id = 1;
	    		for (PublicityMessages msg:msgs) {
	    			
	    			// Set the icon, scrolling text and timestamp
	    	 	   	Notification notification = new Notification(Galdetia.launcher_icon, msg.m1t, System.currentTimeMillis());

	    	 	   	CharSequence contentTitle = msg.m1t;
	    	 	   	CharSequence contentText = msg.m1m;
	    	 	   	
	    	 	    // The Intent to launch when the user clicks the expanded notification
	    			Intent notificationIntent = new Intent(this, Galdetia.app_class);
	    			
	    			// Every notification uses request code 0 and the same intent, so all of them
	    			// open the same activity.
	    			PendingIntent contentIntent = PendingIntent.getActivity(getBaseContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

	    			// Set the info for the views that show in the notification panel.
	    			notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);

	    			// The notification is removed when tapped. FLAG_INSISTENT repeats its sound
	    			// until the notification is cancelled or the panel is opened.
	    			notification.flags = Notification.FLAG_AUTO_CANCEL;
	    			notification.flags |= Notification.FLAG_INSISTENT; 
	    			
				    // Send the notification; each message gets its own sequential id.
				    mNotificationManager.notify(msg_id, notification);   
				    
				    msg_id++;
	    		}
    		}
    	}
		catch (Exception e) {
			e.printStackTrace();
		}
    }
}
