/*
 * Login screen whose button either forgets a remembered email or swaps the content for a WebView
 * that loads the applogin URL with the hashed device id. The outcome is written into
 * Galdetia.login_progress under its mutex: -1 at start or on error, -2 on cancel, and 0 with the
 * email on success through onEmailLoginResult. On success the email is also saved to preferences.
 * finish notifies the mutex so a thread waiting for the result can read it.
 */
package com.galdetia.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.Gson;

/**
 * Login screen that reports its outcome through Galdetia.login_progress under its mutex, and wakes
 * one waiter when it finishes.
 */
public class LoginActivity extends Activity {

	/**
	 * Preference file holding the "user_email" and "GCM_device_id" keys.
	 */
	private static final String PREFS_NAME = "GaldetiaPrefsFile";

	private static String LOGTAG = "LoginActivity";

    Button login_email_btn;
    
    /**
     * Decides what the button does and whether a back press reports cancellation.
     */
    boolean email_logged = false;
    
    final LoginActivity act = this;
    
    String user_email = null;
    
	/**
	 * Every error outcome also clears the email to "".
	 */
	final void setLoginProgressError(int error_code, String error_message) {
		synchronized(Galdetia.login_progress.mutex) {
			Galdetia.login_progress.error_code = error_code;
			Galdetia.login_progress.error_message = error_message;
			Galdetia.login_progress.user_email = ""; 
		}		
	}

	private void setLoginProgressOK(String user_email) {
		synchronized(Galdetia.login_progress.mutex) {
			Galdetia.login_progress.error_code = 0;
			Galdetia.login_progress.error_message = "Login OK";
			Galdetia.login_progress.user_email = user_email; 
		}
	}    
    
    /**
     * Sends a userupdate request from an ExecuteTask. It includes the GCM token only when one is
     * stored, and saves the email only when the server answers "OK". Other results leave
     * preferences unchanged. Exceptions are printed and rethrown from execute.
     */
    private void boundUserWithDevice(final String userEmail) {
    	TaskParams userUpdateParams = new TaskParams() {

			@Override
			public void execute() {
				HttpDownload download;
				
				try {
					String deviceId = HardwareId.getDeviceId(Galdetia.galdetia.activity);
					
					SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				    String GCMToken = prefs.getString("GCM_device_id", "");

					String url = Galdetia.URL_SERVICE + "entrypoint.php?action=userupdate"+"&device_id="+deviceId+"&email="+Uri.encode(userEmail);
					url += "&dt="+Uri.encode(Galdetia.device_type);
					if (!"".equals(GCMToken)) {
						url += "&GCM_device_id="+GCMToken;					
					}
					
					download = new HttpDownload();
					String json = download.DownloadText(url, null);
					
					Gson gson = new Gson();  
					Response response = gson.fromJson(json, Response.class);
					if (response.result.equals("OK")) {
					    SharedPreferences.Editor prefsEditor = prefs.edit();
					    prefsEditor.putString("user_email", userEmail);
					    prefsEditor.commit();
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					throw e;
				}
			}
			
			@Override
			public void onException(Exception e) {
				
			}
			
			@Override
			public void onCompleted() {
				
			}
			
		};
		
		new ExecuteTask(userUpdateParams).execute();
    	
    	
    	
    }

	class Response {
		public String result, message;
		public int num_val;
		public String str_val;

		private Response() {
		}
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The result is reset to -1 before the layout is built, so a waiter woken early does not
        // see a stale success.
        setLoginProgressError(-1, "Just started");
        
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        
        setContentView(Galdetia.login_layout);
        
        // Get a handle on the login button
        login_email_btn = (Button)findViewById(Galdetia.login_button);
        
        login_email_btn.setTextColor(Color.parseColor("#008800"));
        
        login_email_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		
            	// When logged in, a tap only resets the button and the remembered email;
            	// login_progress is left as it is.
            	if (email_logged) {
            		login_email_btn.setTextColor(Color.parseColor("#008800"));
            		login_email_btn.setText("Login using email and password");
            		email_logged = false;
            		user_email = null;
            	}
            	else {            	
	            	try {
	            		
						// Uses the Galdetia activity as context, not this one.
						String deviceId = HardwareId.getDeviceId(Galdetia.galdetia.activity);
						
						WebView myWebView = new WebView(Galdetia.galdetia.activity);
			            setContentView(myWebView);
		    			
						String url = Galdetia.URL_SERVICE + "entrypoint.php?action=applogin"+"&device_id="+deviceId;
	
						// The email is sent only when one is remembered; after a reset user_email
						// is null, so the URL carries only the device id.
						if (user_email!=null&&!"".equals(user_email)) {
							url += "&email="+Uri.encode(user_email);							
						}
						
			            new WebViewActivity(act, url);	   

	            	} catch (Exception e) {
						e.printStackTrace();
						
						// On failure the result is set to -1 with the message, and finish wakes
						// the waiter.
						setLoginProgressError(-1, "Generic exception: "+e.getMessage());

						finish();            	

	            		return;
					}
            	}
            }
        });
        
    }
    
    public void onEmailLoginResult(int status, String user_email) {
        // Success needs status 1 and a non-null email. Anything else is reported as -2.
        if (status == 1 && user_email != null) {
            
        	login_email_btn.setTextColor(Color.parseColor("#880000"));
            login_email_btn.setText("Forget email and password");
            
            email_logged = true;
            

            setLoginProgressError(0, "OK");            
            // This overwrites the message and email set by the previous call, leaving code 0,
            // "Login OK" and the email.
            setLoginProgressOK(user_email);
            
            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		    SharedPreferences.Editor prefsEditor = prefs.edit();
		    prefsEditor.putString("user_email", user_email);
		    prefsEditor.commit();
        }
        else {
        	setLoginProgressError(-2, "User cancelled");
        }
        
    }
    
    @Override
    public void finish() {
    	// notify must be called while holding the mutex's monitor, and it wakes at most one
    	// waiting thread.
    	synchronized(Galdetia.login_progress.mutex) {
    		Galdetia.login_progress.mutex.notify();
    	}
    	
    	super.finish();
    }
    
    @Override
    public void onBackPressed() {
    	
    	// The default back handling calls finish(), so -2 is set before the waiter is woken, unless
    	// the login has already succeeded.
    	if (!email_logged)
    		setLoginProgressError(-2, "User cancelled");
    	
    	super.onBackPressed();
    }
}
