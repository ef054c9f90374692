/*
 * Connects a host Android Activity to a remote game backend for device analytics, login, coin
 * balances, item purchases and billing through IabHelper. The host must call setCredentials,
 * construct the object, and forward its onResume, onPause, onStop, onDestroy and onActivityResult
 * calls; the first onResume opens the request tape, registers for GCM and starts billing setup.
 * Analytics requests (usage, custom events, coinpack reports) are built as complete URLs and
 * stored on the tape, and sendRequestsFromTape delivers them later on resume and pause.
 * Interactive requests build a URL from APP_ID, APP_SECRET and the current device id, fetch it
 * with HttpDownload inside a TaskParams run by ExecuteTask, parse the reply with Gson, and report
 * to a GaldetiaCallback. All of these share the static credentials, the static device_id and the
 * instance's httpdownload field.
 */
package com.galdetia.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galdetia.billing.IabHelper;
import com.galdetia.billing.IabResult;
import com.galdetia.billing.Inventory;
import com.galdetia.billing.Purchase;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * One instance serves one host Activity; each construction overwrites the static galdetia and
 * GaldetiaTools.instance, so the newest object replaces any earlier one in both places.
 */
public class Galdetia {
	public Activity activity = null;

	/**
	 * Holds the most recently constructed instance.
	 */
	public static Galdetia galdetia;

	/**
	 * Shared with the login screen: loginToGaldetia waits on its mutex and, once woken, reads
	 * error_code, error_message and user_email from it.
	 */
	static public LoginProgress login_progress;
	/**
	 * Replaced by Build.MODEL in the constructor and sent URI-encoded as the dt parameter.
	 */
	static public String device_type = "unknown";
	/**
	 * Refreshed from HardwareId before each request is built; every task writes this one static,
	 * so it keeps the value from whichever task ran last, and stays "" if no lookup has succeeded
	 * yet.
	 */
	static String device_id = "";

	// the SDK's servers: settings that a run or a test may point elsewhere
	public static String URL_BASE = "http://api.sdk-backend.example/";
	public static String URL_SERVICE = "https://api.service.example/";
	
	/**
	 * Filled by setCredentials; APP_ID and APP_SECRET go into most request URLs as aid and scid,
	 * but registerEmail and isDeviceRegistered omit them.
	 */
	public static int APP_ID;
	public static String APP_SECRET;
	public static int APP_VERSION;
	/**
	 * Checked for null in the first onResume; a null value only disables GCM with a logged error,
	 * while billing setup still goes ahead.
	 */
	public static String SENDER_ID;
	/**
	 * Handed to IabHelper in the first onResume, so it must be set before that call.
	 */
	public static String INAPPBILLING_PUBLICKEY;
	
	public static Class app_class;
	public static int gcm_icon = R.drawable.ic_launcher;
	public static int launcher_icon = R.drawable.ic_launcher;
	public static int login_layout = R.layout.login;
	public static int login_button = R.id.LOGIN_EMAIL_AND_PASSWD_BTN;
	
	public static boolean show_toasts = true;
	public static final int SDK_VERSION = 100;
	/**
	 * Name of the private SharedPreferences file that holds user_email and GCM_device_id.
	 */
	public static final String PREFS_NAME = "GaldetiaPrefsFile";

	/**
	 * Created only in the first onResume; onActivityResult and purchaseCoinpackFromGoogle use it
	 * directly, so they depend on that resume having happened.
	 */
	public IabHelper mHelper;
	
	/**
	 * Told the billing setup outcome once: on success it receives the helper, on failure null plus
	 * the result text.
	 */
	public IabSetupCallback iab_setup_callback = null;
	/**
	 * Last parsed getAppItems reply, written from inside that task.
	 */
	static public GetAppItemsResponse items;
	/**
	 * Becomes true only when billing setup reports success.
	 */
	boolean in_app_billing_supported = false;
	// (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;
    private Intent notifyService;
    AsyncTask mRegisterTask;
    
	/**
	 * GaldetiaTools.instance is created first because the permission checks below go through
	 * GaldetiaTools.
	 */
	public Galdetia(Activity callingContextActivity) {
		galdetia = this;
		GaldetiaTools.instance = new GaldetiaTools(callingContextActivity);
		activity = callingContextActivity;

		// A missing permission only produces a log line, so construction always completes whatever
		// the manifest declares.
		if (!GaldetiaTools.checkPermission("android.permission.INTERNET"))
			GaldetiaLog.e("GALDETIA", "Galdetia SDK requires 'android.permission.INTERNET' permission in manifest");
		if (!GaldetiaTools.checkPermission("android.permission.READ_PHONE_STATE"))
			GaldetiaLog.e("GALDETIA", "Galdetia SDK requires 'android.permission.READ_PHONE_STATE' permission in manifest");
		if (!GaldetiaTools.checkPermission("android.permission.ACCESS_NETWORK_STATE"))
			GaldetiaLog.e("GALDETIA", "Galdetia SDK requires 'android.permission.ACCESS_NETWORK_STATE' permission in manifest");
		if (!GaldetiaTools.checkPermission("android.permission.ACCESS_WIFI_STATE"))
			GaldetiaLog.e("GALDETIA", "Galdetia SDK requires 'android.permission.ACCESS_WIFI_STATE' permission in manifest");
		if (!GaldetiaTools.checkPermission("android.permission.GET_ACCOUNTS"))
			GaldetiaLog.e("GALDETIA", "Galdetia SDK requires 'android.permission.GET_ACCOUNTS' permission in manifest");
		if (!GaldetiaTools.checkPermission("com.google.android.c2dm.permission.RECEIVE"))
			GaldetiaLog.e("GALDETIA", "Galdetia SDK requires 'com.google.android.c2dm.permission.RECEIVE' permission in manifest");
		if (!GaldetiaTools.checkPermission("android.permission.WAKE_LOCK"))
			GaldetiaLog.e("GALDETIA", "Galdetia SDK requires 'android.permission.WAKE_LOCK' permission in manifest");
		if (!GaldetiaTools.checkPermission("com.android.vending.BILLING"))
			GaldetiaLog.e("GALDETIA", "Galdetia SDK requires 'com.android.vending.BILLING' permission in manifest");
		
		// Built against this instance; it replaces any earlier LoginProgress in the static field.
		login_progress = new LoginProgress(this);
		device_type = Build.MODEL;
		
		TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM country is used first and lowercased, so "DE" becomes "de".
		String countryCodeSim = tm.getSimCountryIso();
		// Field initializers run before the constructor body, so this assignment survives even
		// though country_code is declared further down with "".
		country_code = countryCodeSim.toLowerCase();
        // With no SIM country the code falls back to the locale's country. That value can also be
        // empty, and an empty country_code means no geo parameter is ever sent.
        if (country_code.equals("")) {
        	      Locale locale = callingContextActivity.getResources().getConfiguration().locale;
        	      country_code = locale.getCountry().toLowerCase();
        }		
	}

	/**
	 * The setup listener reads this field only when setup finishes, so a callback set any time
	 * before that still receives the result.
	 */
	public void setIabSetupCallback(IabSetupCallback callback) {
		iab_setup_callback = callback;
	}
	

	/**
	 * Blocking call that resolves the device id, queries updatelastlogintime.php and parses the
	 * JSON into an AppResponse. Every failure becomes an ERROR response, and only an OK reply
	 * updates sessid.
	 */
	final AppResponse updateLastLoginTime() {
		AppResponse apprsp = null;
		String uri;

		try {
		
		// If the device id lookup fails, the method returns an error carrying the exception text
		// before any network call.
		device_id = HardwareId.getDeviceId(activity);
		}
		catch (Exception e) {
			apprsp = new AppResponse(this);
			apprsp.result = "ERROR";
			apprsp.message = e.getMessage();
			return apprsp;
		}
		
		// Replaces the shared downloader field, which the request tasks also overwrite.
		this.httpdownload = new HttpDownload();

		// device_type is URI-encoded because model names may contain spaces; for example "Model X"
		// is sent as Model%20X. geo is added only when a country is known.
		uri = URL_BASE + "updatelastlogintime.php" + "?aid=" + APP_ID + "&scid=" + APP_SECRET + "&device_id=" + device_id;
		uri += "&dt=" + Uri.encode(device_type);
        if (!country_code.equals(""))
        	uri += "&geo=" + country_code;
        
		try {
			String response = httpdownload.DownloadText(uri, activity);
			Gson gson = new Gson();
			apprsp = gson.fromJson(response, AppResponse.class);
		}
		catch (Exception e) {
			apprsp = new AppResponse(this);
			apprsp.result = "ERROR";
			apprsp.message = e.getMessage();
		}

		// Any path that does not end in result OK, including a download or parse exception, is
		// replaced here by the same generic Connection error, so the exception text set above does
		// not reach the caller.
		if (apprsp == null || !apprsp.result.equals("OK")) {
			apprsp = new AppResponse(this);
			apprsp.result = "ERROR";
			apprsp.message = "Connection error";
			
		} else {
			// sessid changes only on success.
			sessid = apprsp.sessid;
		}

		return apprsp;
	}

	private void showResponse(AppResponse apprsp) {
		String s;
		if (apprsp.result.equals("OK")) {
			s = "DEVICE ID: " + apprsp.device_id;
			s += "\nSESSID: " + apprsp.sessid;
			s += "\nDURATION: " + apprsp.duration + "s";
		} else {
			s = "ERROR: " + apprsp.message;
		}
		
		GaldetiaLog.i(LOGTAG, s);
	}

	/**
	 * The host passes every activity result here. A false return means IabHelper did not handle it
	 * and the host must deal with it.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		GaldetiaLog.d(LOGTAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			return false;
		}
		
		GaldetiaLog.d(LOGTAG, "onActivityResult handled by IABUtil.");
		
		return true;
	}

	/**
	 * Closes the foreground session started by onResume, queues it as a usage record and flushes
	 * the tape. For example, a resume at second 1000 followed by a pause at second 1090 queues a
	 * duration of 90.
	 */
	public void onPause() {
		int now_timestamp = (int)(System.currentTimeMillis() / 1000);

		registerAppUsage(session_timestamp, now_timestamp - session_timestamp);
		sendRequestsFromTape();
	}

	/**
	 * Guards the one-time setup in onResume. It is never reset, so later resumes on the same
	 * instance skip that setup.
	 */
	private boolean first_resume = true;

	public void onResume() {
		// Restarted on every resume, so each foreground stretch is measured on its own.
		session_timestamp = (int)(System.currentTimeMillis() / 1000);
		if (first_resume) {
			first_resume = false;

			// The tape must be open before putRequestOnTape or a flush can run, and it is opened
			// only here.
			tapeDbAdapter = new TapeDbAdapter(activity);
			tapeDbAdapter.open();
			// onDestroy unregisters this receiver.
			activity.registerReceiver(mHandleMessageReceiver, new android.content.IntentFilter("com.galdetia.sdk.DISPLAY_MESSAGE"));
				
			try {
				// A null SENDER_ID throws here; the catch logs it, so GCM is skipped without
				// stopping billing setup.
				checkNotNull(SENDER_ID, "SENDER_ID");
				GCMRegistrar.checkDevice(activity);
				
				GCMRegistrar.checkManifest(activity);
				// An empty registration id means none is stored yet, so registration is requested.
				// registerAppUsage reads an id only from the GCM_device_id preference.
				final String regId = GCMRegistrar.getRegistrationId(activity);
				if (regId.equals("")) {
					GCMRegistrar.register(activity, new String[] { SENDER_ID });
				}
			}
			catch (Exception e) {
				GaldetiaLog.e(LOGTAG, "GCM can't be enabled: " + e.getMessage());
			}

			// Billing counts as unsupported until the asynchronous setup below reports success.
			in_app_billing_supported = false;

			GaldetiaLog.d(LOGTAG, "Creating IAB helper.");
			mHelper = new IabHelper(activity, INAPPBILLING_PUBLICKEY);
			
			mHelper.enableDebugLogging(true);

			GaldetiaLog.d(LOGTAG, "Starting IAB setup.");
			// Setup finishes asynchronously, and iab_setup_callback is told the outcome whether it
			// succeeded or failed.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					GaldetiaLog.d(LOGTAG, "IAB Setup finished.");

					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						complain("Problem setting up in-app billing: " + result);

						if (iab_setup_callback != null)
							iab_setup_callback.onComplete(null, result.toString());

						return;
					} else {
						GaldetiaLog.d(LOGTAG, "IAB Setup successful. Querying inventory.");
						in_app_billing_supported = true;
						
						if (iab_setup_callback != null)
							iab_setup_callback.onComplete(mHelper, "Iab Setup OK");
					}
				}
			});

		}

		// Runs on every resume, including the first, so requests left on the tape by earlier runs
		// are retried.
		sendRequestsFromTape();
	}
	

    // Listener that's called when we finish querying the items and subscriptions we own
    public IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Consumes at most one owned purchase per inventory query: the first SKU whose purchase
        // passes verifyDeveloperPayload goes to consumeAsync and the method returns. A failed
        // query only complains.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            GaldetiaLog.d(LOGTAG, "Query inventory finished.");
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            GaldetiaLog.d(LOGTAG, "Query inventory was successful.");

            /*
             * Check for items we own. Notice that for each purchase, we check
             * the developer payload to see if it's correct! See
             * verifyDeveloperPayload(). Only the first valid purchase is consumed.
             */
            for (String sku : inventory.getAllOwnedSkus()) {
                Purchase purchase = inventory.getPurchase(sku);
				
				// Null purchases and those rejected by the payload check are skipped, and the loop
				// moves on to the next owned SKU.
				if (purchase == null || !(verifyDeveloperPayload(purchase))) {
					continue;
				}

				// The listener gets null in place of a GaldetiaCallback, so no caller callback is
				// tied to this consumption.
				mHelper.consumeAsync(purchase, new CoinpackConsumeFinishedListener(Galdetia.this, null));

				return;
            }
        }
    };
    
    // Broadcast receiver for incoming messages
    private final BroadcastReceiver mHandleMessageReceiver =  new BroadcastReceiver() {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		String newMessage = intent.getExtras().getString("message");
    	}
    };    
	

	public void onStop() {
		// Runs each time the host Activity stops, not only once.
		new UpdateLastLoginTimeTask(this).execute();
	}

	/**
	 * Tears down what the first onResume set up. The null check and the catches let it run even if
	 * onResume never did, and any exception from the GCM cleanup is swallowed.
	 */
	public void onDestroy() {
		if (tapeDbAdapter != null)
			tapeDbAdapter.close();
		try {
			if (mRegisterTask != null)
				mRegisterTask.cancel(true);
			try {
				activity.unregisterReceiver(mHandleMessageReceiver);
			} catch (IllegalArgumentException e) {
				// never registered
			}
			GCMRegistrar.onDestroy(activity);
		} catch (Exception e) {
		}
	}
	
	public void logoutFromGaldetia() {
		// Logging out only blanks the stored user_email; the GCM id and the usage tape are left as
		// they are.
		SharedPreferences sp = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_email", "");
		// commit writes synchronously before returning.
		editor.commit();
	}

	public void loginToGaldetia(final GaldetiaCallback callback) {
		// With a null callback the call does nothing at all.
		if (callback == null) {
			return;
		}
		
		// An already logged-in user gets a success reply at once on the calling thread. Otherwise
		// LoginActivity is started, and a task waits for the login screen to notify
		// login_progress.mutex.
		if (GaldetiaTools.isUserLoggedIn()) {
			SharedPreferences sp = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			String resp = "{\"error_code\":0,\"error_msg\":\"Login OK\",\"email\":\"" + sp.getString("user_email", "") + "\"}";
			callback.onComplete(0, resp, "");
		} else {
	        TaskParams params = new TaskParams() {
	            @SuppressWarnings("unused")
	            public void execute() {
	            	Context context = activity.getBaseContext();
	            	Intent login = new Intent(context, LoginActivity.class);
	            	activity.startActivity(login);
	            	// block until the login activity notifies the mutex
	        		synchronized(login_progress.mutex) {
	        			try {
							// An interrupt ends the wait early, and the reply is then built from
							// whatever login_progress holds at that moment.
							login_progress.mutex.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
	            	}
            		context = activity.getBaseContext();
	            }
	
	            @SuppressWarnings("unused")
	            public void onCompleted() {
	            	// The code and text come from login_progress as the login screen left them,
	            	// and data is always "{}".
	            	String resp = "{\"error_code\":" + login_progress.error_code + ",\"error_msg\":\"" + login_progress.error_message +
	            			"\",\"email\":\"" + login_progress.user_email + "\"}";
	            	callback.onComplete(login_progress.error_code, resp, "{}");
	            }
	
	            @Override
	            public void onException(Exception e) {
	            	// Builds the same reply as onCompleted, so the caller sees no difference
	            	// between a task exception and a normal finish.
	            	String resp = "{\"error_code\":" + login_progress.error_code + ",\"error_msg\":\"" + login_progress.error_message +
	            			"\",\"email\":\"" + login_progress.user_email + "\"}";
	            	callback.onComplete(login_progress.error_code, resp, "{}");
	            }
	        };
	        
	        new ExecuteTask(params).execute();
		}
	}
	
	/**
	 * Opened and closed by every tape flush.
	 */
	Cursor tapeCursor;
	TapeDbAdapter tapeDbAdapter;
	/**
	 * An empty value means the country is unknown, and it then stays out of every URL.
	 */
	public String country_code = "";
	

    /** Verifies the developer payload of a purchase; every purchase is currently accepted. */
    boolean verifyDeveloperPayload(Purchase p) {
        @SuppressWarnings("unused")
		String payload = p.getDeveloperPayload();

        return true;
    }
	
	// coins_amount, coins_amount_B
	public void getCoinsAmount(final GaldetiaCallback callback) {
		// A null callback means no request is made. Otherwise the two coin balances are fetched
		// and reported as strings; for example, balances 50 and 3 give
		// {"error_code":0,"error_msg":"OK","coins_amount":"50","coins_amount_B":"3"}.
		if (callback == null) {
			return;
		}
        TaskParams param = new TaskParams() {
            private int error_code = 0;
            private String error_msg = "";
            // These defaults of "0" are what the caller gets whenever the reply is not OK.
            private String coins_amount = "0";
            private String coins_amount_B = "0";
            
            @Override
            public void execute() {
            	// A device id failure does not stop this request; as in addCoins, registerEmail
            	// and isDeviceRegistered, the URL is then built with the previous static
            	// device_id.
            	try {
            		device_id = HardwareId.getDeviceId(activity);
                } catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
                }        	
            	
                Galdetia.this.httpdownload = new HttpDownload();

                String uri = Galdetia.URL_BASE + "entrypoint.php" + "?action=getcoinsamount";
				uri += "&aid=" + APP_ID + "&scid=" + APP_SECRET;
                uri += "&device_id=" + device_id;
                
        		String response = "";
        		try {
        			response = Galdetia.this.httpdownload.DownloadText(uri, activity);
        		} catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
        		}
                
                Gson gson = new Gson();
                CoinsAmountResponse coinsResponse = gson.fromJson(response, CoinsAmountResponse.class);
                // Only a result of OK sets the balances, and the parse outcome overwrites any
                // earlier error code from the lookup or the download.
                if (coinsResponse != null && coinsResponse.result.equals("OK")) {
                	error_code = 0;
                	error_msg = "OK";
                	coins_amount = coinsResponse.total_coins;
                	coins_amount_B = coinsResponse.total_coins_B;
                } else {
                	error_code = -1;
                	error_msg = coinsResponse.message;
                	coins_amount = "0";
                	coins_amount_B = "0";
                }
            }
            
            @SuppressWarnings("unused")
            public void onCompleted() {
            	String resp = "{\"error_code\":" + error_code + ",\"error_msg\":\"" + error_msg + "\","
            					+ "\"coins_amount\":\"" + coins_amount + "\","
            					+ "\"coins_amount_B\":\"" + coins_amount_B + "\"}";
            	// The same JSON goes out as both json_string and data.
            	callback.onComplete(error_code, resp, resp);
            }
            
            @SuppressWarnings("unused")
            public void onException(Exception e) {
            	String resp = "{\"error_code\":" + error_code + ",\"error_msg\":\"" + error_msg + "\","
    					+ "\"coins_amount\":\"" + coins_amount + "\","
    					+ "\"coins_amount_B\":\"" + coins_amount_B + "\"}";
            	callback.onComplete(error_code, resp, resp);
            }
        };

        new ExecuteTask(param).execute();
		
	}
	
	public void getAppItems(final GaldetiaCallback callback) {
		// Fetches the app's items together with purchases (with_purchases=1). The raw server JSON
		// reaches the callback as data, and the parsed form is kept in the static items field.
		if (callback == null) {
			return;
		}
        TaskParams param = new TaskParams() {
            private int error_code = 0;
            private String error_msg = "";
            // json starts as "{}", so the caller receives an empty object when the device id
            // lookup fails and execute returns early.
            private String json = "{}";
            private GetAppItemsResponse response;
            
            @Override
            public void execute() {            	
            	try {
            		device_id = HardwareId.getDeviceId(activity);
                } catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
                	return;
                }
            	
                Galdetia.this.httpdownload = new HttpDownload();

                String uri = Galdetia.URL_BASE + "entrypoint.php" + "?action=getappitems";
				uri += "&aid=" + APP_ID + "&scid=" + APP_SECRET;
                uri += "&device_id=" + device_id;
                uri += "&with_purchases=1";
                
        		json = "{}";
        		try {
        			json = Galdetia.this.httpdownload.DownloadText(uri, activity);
        		} catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
        		}
                
                Gson gson = new Gson();
                // Parsed straight into the static field, so the latest list stays readable through
                // Galdetia.items after the callback.
                items = gson.fromJson(json, GetAppItemsResponse.class);
                if (items != null && items.result.equals("OK")) {
                	error_code = 0;
                	error_msg = "OK";
                	response = items;
                } else {
                	error_code = -1;
                	error_msg = items.message;
                }
            }
            
            @SuppressWarnings("unused")
            public void onCompleted() {
            	callback.onComplete(error_code, "{\"error_code\":" + error_code + ",\"error_msg\":\"" + error_msg + "\"}", json);
            }
            
            @SuppressWarnings("unused")
            public void onException(Exception e) {
            	callback.onComplete(error_code, "{\"error_code\":" + error_code + ",\"error_msg\":\"" + error_msg + "\"}", json);
            }
        };

        new ExecuteTask(param).execute();
	}

	public void purchaseItem(final String item_id, final String coins_id, final int amount, final GaldetiaCallback callback) {
		// Asks the server to buy amount units of item_id, paid with coins_id; item 7 bought twice
		// with gold adds iid=7&cid=gold&quantity=2. The callback gets a status JSON and "{}" as
		// data.
		if (callback == null) {
			return;
		}
        TaskParams param = new TaskParams() {
            private int error_code = 0;
            private String error_msg = "";
            private AppResponse response;
            
            @Override
            public void execute() {            	
            	try {
            		device_id = HardwareId.getDeviceId(activity);
                } catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
                	return;
                }
            	
                Galdetia.this.httpdownload = new HttpDownload();

                String uri = Galdetia.URL_BASE + "entrypoint.php" + "?action=purchaseitem";
				uri += "&aid=" + APP_ID + "&scid=" + APP_SECRET;
                uri += "&device_id=" + device_id;
                uri += "&iid=" + item_id + "&cid=" + coins_id + "&quantity=" + amount;
                
        		String json = "";
        		try {
        			json = Galdetia.this.httpdownload.DownloadText(uri, activity);
        		} catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
        		}
                
                Gson gson = new Gson();
                response = gson.fromJson(json, AppResponse.class);
                if (response != null && response.result.equals("OK")) {
                	error_code = 0;
                	error_msg = "OK";
                } else {
                	error_code = -1;
                	error_msg = response.message;
                }
            }
            
            @SuppressWarnings("unused")
            public void onCompleted() {
            	callback.onComplete(error_code, "{\"error_code\":" + error_code + ",\"error_msg\":\"" + error_msg + "\",\"error_msg\":\"" + error_msg + "\"}", "{}");
            }
            
            @SuppressWarnings("unused")
            public void onException(Exception e) {
            	callback.onComplete(error_code, "{\"error_code\":" + error_code + ",\"error_msg\":\"" + error_msg + "\"}", "{}");
            }
        };

        new ExecuteTask(param).execute();
	}
	
	public void addCoins(final String coins_id, final String fund_source, final String order_id, final boolean as_total, final GaldetiaCallback callback) {
		// Credits coins via the addcoins action. The three string arguments are URL-encoded as
		// UTF-8, so a source of "play store" is sent as play+store, and as_total=1 is added only
		// when as_total is true.
		if (callback == null) {
			return;
		}
        TaskParams param = new TaskParams() {
            private int error_code = 0;
            private String error_msg = "";
            private AppResponse response;
            
            @Override
            public void execute() {            	
            	try {
            		device_id = HardwareId.getDeviceId(activity);
                } catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
                }
            	
                Galdetia.this.httpdownload = new HttpDownload();

                String uri = Galdetia.URL_BASE + "entrypoint.php" + "?action=addcoins";
				uri += "&aid=" + APP_ID + "&scid=" + APP_SECRET;
                uri += "&device_id=" + device_id;
                try {
	                uri += "&coins=" + URLEncoder.encode(coins_id, "UTF-8");
	                uri += "&source=" + URLEncoder.encode(fund_source, "UTF-8");
	                uri += "&order_id=" + URLEncoder.encode(order_id, "UTF-8");
	                if (as_total)
	                	uri += "&as_total=1";
                } catch (Exception e) {
	                error_code = -1;
	                error_msg = "Malformed string";
	                return;
                }
                
        		String json = "";
        		try {
        			json = Galdetia.this.httpdownload.DownloadText(uri, activity);
        		} catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
        		}
                
        		// A reply Gson cannot parse is turned into an Error response, so the status check
        		// below always has a result to read.
        		try {
        			Gson gson = new Gson();
        			response = gson.fromJson(json, AppResponse.class);
        		} catch (Exception e) {
        			response = new AppResponse(Galdetia.this);
                	response.result = "Error";
                	response.message = "Bad formatted JSON response";
        		}
                
                if (response != null && response.result.equals("OK")) {
                	error_code = 0;
                	error_msg = "OK";
                } else {
                	error_code = -1;
                	error_msg = response.message;
                }
            }
            
            @SuppressWarnings("unused")
            public void onCompleted() {
            	callback.onComplete(error_code, "{\"error_code\":" + error_code + ",\"error_msg\":\"" + error_msg + "\",\"error_msg\":\"" + error_msg + "\"}", "{}");
            }
            
            @SuppressWarnings("unused")
            public void onException(Exception e) {
            	callback.onComplete(error_code, "{\"error_code\":" + error_code + ",\"error_msg\":\"" + error_msg + "\"}", "{}");
            }
        };

        new ExecuteTask(param).execute();
	}
	
	// report a purchased coinpack, without in-app billing
	public void coinpackPurchased(final String coinpack_id, final String campaign_id, final String fund_source, final String order_id) {
        // Reports a coinpack sale without billing and without a callback: execute only builds the
        // URL and queues it, so the report is delivered at the next flush in onResume or onPause.
        // A device id failure drops it.
        TaskParams param = new TaskParams() {
            private int error_code = 0;
            private String error_msg = "";
            private String json = "{}";
            private AppResponse response;
            
            @Override
            public void execute() {            	
            	try {
            		device_id = HardwareId.getDeviceId(activity);
                } catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
                	return;
                }

                String uri = Galdetia.URL_BASE + "entrypoint.php" + "?action=coinpackpurchased";
				uri += "&aid=" + APP_ID + "&scid=" + APP_SECRET;
                uri += "&device_id=" + device_id;
                uri += "&coinpack_id=" + coinpack_id + "&campaign_id=" + campaign_id;
                uri += "&source=" + fund_source + "&order_id=" + order_id;
                
                putRequestOnTape(uri);
            }
            
            @SuppressWarnings("unused")
            public void onCompleted() {
            }
            
            @SuppressWarnings("unused")
            public void onException(Exception e) {
            }
        };

        new ExecuteTask(param).execute();
	}

	// purchase coinpack with in-app billing
	public void purchaseCoinpackFromGoogle(String google_sku, String payload, boolean just_purchase, final GaldetiaCallback callback) {
        // Starts the billing purchase flow on the host Activity. The outcome comes back through
        // onActivityResult to a CoinpackPurchaseFinishedListener that holds the callback and
        // just_purchase, and mHelper must already exist from the first onResume.
        mHelper.launchPurchaseFlow(activity, google_sku, RC_REQUEST, new CoinpackPurchaseFinishedListener(this, callback, just_purchase), payload);
	}
	
	/**
	 * Shared downloader that each request task replaces; the tape flush uses its own local
	 * instance.
	 */
	HttpDownload httpdownload;

	/**
	 * Queues an event stamped with device time in seconds at the moment it is queued, so a later
	 * flush still reports when it happened; 1,234,567,890 ms becomes timestamp 1234567.
	 */
	public void registerCustomEvent(final int event_id, final int event_param, final int event_duration) {
        TaskParams params = new TaskParams() {
            private int error_code = 0;
            private String error_msg = "";
            private AppResponse response;
            
            @Override
            public void execute() {
                Galdetia.this.httpdownload = new HttpDownload();

                try {
					device_id = HardwareId.getDeviceId(activity);
				} catch (Exception e) {
					return;
				}
                String uri = Galdetia.URL_BASE + "register_event.php" + "?action=register_event";
				uri += "&aid=" + APP_ID + "&scid=" + APP_SECRET;
                uri += "&device_id=" + device_id;
                uri += "&id=" + event_id;
                uri += "&param=" + event_param;
                int timestamp = (int) (System.currentTimeMillis() / 1000);
                uri += "&timestamp=" + timestamp;
                uri += "&duration=" + event_duration;
                
                putRequestOnTape(uri);
            }
            
            @SuppressWarnings("unused")
            public void onCompleted() {
            }
            
            @SuppressWarnings("unused")
            public void onException(Exception e) {
            }
        };

        new ExecuteTask(params).execute();
	}
	
	// queues a usage record; device type, GCM id and country are only sent when changed
	private void registerAppUsage(int timestamp, int duration) {
		String uri;

		try {
			device_id = HardwareId.getDeviceId(activity);
		} catch (Exception e) {
			return;
		}

		// An empty value means no GCM id is stored yet, and the parameter is then left out.
		String GCM_device_id = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("GCM_device_id", "");
		
		uri = URL_BASE + "appdata.php" + "?aid=" + APP_ID + "&scid=" + APP_SECRET;
		uri += "&device_id=" + device_id;
		uri += "&av=" + APP_VERSION;
		uri += "&timestamp=" + timestamp;
		uri += "&duration=" + duration;
		uri += "&platform=a";
		
		String dt = Uri.encode(device_type);
		// The last_ fields start empty, so the first record from an instance carries each known
		// value and later records omit unchanged ones. They advance when the URL is queued, not
		// when the server confirms it.
		if (!"".equals(dt) && !last_dt.equals(dt)) {
			uri += "&dt=" + dt;
			last_dt = dt;
		}
		if (!"".equals(GCM_device_id) && !last_GCM_device_id.equals(GCM_device_id)) {
			uri += "&GCM_device_id=" + GCM_device_id;
			last_GCM_device_id = GCM_device_id;
		}
		if (!"".equals(country_code) && !last_country_code.equals(country_code)) {
			uri += "&geo=" + country_code;
			last_country_code = country_code;
		}

		// keep the app secret out of the log
		String logged_uri = (APP_SECRET != null && !APP_SECRET.equals("")) ? uri.replace(APP_SECRET, "***") : uri;
		GaldetiaLog.i("registerAppUsage", "URI: " + logged_uri);
		putRequestOnTape(uri);
	}
	
	/**
	 * Set only by updateLastLoginTime from an OK reply.
	 */
	private int sessid = 0;
	private boolean dont_reset_session_id = false;
	
	// last data sent to server
	private String last_GCM_device_id = "";
	private String last_dt = "";
	private String last_country_code = "";
	
	/**
	 * Seconds since the epoch at the latest onResume; onPause subtracts it to get the session
	 * length.
	 */
	private int session_timestamp = 0;

	public void registerEmail(final String email, final GaldetiaCallback callback) {
		if (callback == null) {
			return;
		}
        TaskParams param = new TaskParams() {
            private int error_code = 0;
            private String error_msg = "";
            private AppResponse response;
            
            @Override
            public void execute() {            	
            	try {
            		device_id = HardwareId.getDeviceId(activity);
                } catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
                }
            	
                Galdetia.this.httpdownload = new HttpDownload();

                String uri = Galdetia.URL_BASE + "entrypoint.php" + "?action=register_email";
                uri += "&device_id=" + device_id;
                try {
	                uri += "&email=" + URLEncoder.encode(email, "UTF-8");
                } catch (Exception e) {
	                error_code = -1;
	                error_msg = "Malformed string";
	                return;
                }
                
        		String json = "";
        		try {
        			json = Galdetia.this.httpdownload.DownloadText(uri, activity);
        		} catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
        		}
                
        		try {
        			Gson gson = new Gson();
        			response = gson.fromJson(json, AppResponse.class);
        		} catch (Exception e) {
        			response = new AppResponse(Galdetia.this);
                	response.result = "Error";
                	response.message = "Bad formatted JSON response";
        		}
                
                if (response != null && response.result.equals("OK")) {
                	error_code = 0;
                	error_msg = "OK";
                } else {
                	error_code = -1;
                	error_msg = response.message;
                }
            }
            
            @SuppressWarnings("unused")
            public void onCompleted() {
            	callback.onComplete(error_code, "{\"error_code\":" + error_code + ",\"error_msg\":\"" + error_msg + "\",\"error_msg\":\"" + error_msg + "\"}", "{}");
            }
            
            @SuppressWarnings("unused")
            public void onException(Exception e) {
            	callback.onComplete(error_code, "{\"error_code\":" + error_code + ",\"error_msg\":\"" + error_msg + "\"}", "{}");
            }
        };

        new ExecuteTask(param).execute();
	}

	public void isDeviceRegistered(final GaldetiaCallback callback) {
		// A null callback means no request is made. Success here is judged on the reply's numeric
		// error_code instead of result, and on success error_msg carries the server's result text,
		// so the caller reads the answer from error_msg.
		if (callback == null) {
			return;
		}
        TaskParams param = new TaskParams() {
            private int error_code = 0;
            private String error_msg = "";
            private AppResponse response;
            
            @Override
            public void execute() {            	
            	try {
            		device_id = HardwareId.getDeviceId(activity);
                } catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
                }
            	
                Galdetia.this.httpdownload = new HttpDownload();

                String uri = Galdetia.URL_BASE + "entrypoint.php" + "?action=is_device_registered";
                uri += "&device_id=" + device_id;
                
        		String json = "";
        		try {
        			json = Galdetia.this.httpdownload.DownloadText(uri, activity);
        		} catch (Exception e) {
                	error_code = -1;
                	error_msg = e.getMessage();
        		}
                
        		try {
        			Gson gson = new Gson();
        			response = gson.fromJson(json, AppResponse.class);
        		} catch (Exception e) {
        			response = new AppResponse(Galdetia.this);
                	response.result = "Error";
                	response.message = "Bad formatted JSON response";
        		}
                
                if (response != null && response.error_code == 0) {
                	error_code = 0;
                	error_msg = response.result;
                } else {
                	error_code = -1;
                	error_msg = response.message;
                }
            }
            
            @SuppressWarnings("unused")
            public void onCompleted() {
            	callback.onComplete(error_code, "{\"error_code\":" + error_code + ",\"error_msg\":\"" + error_msg + "\",\"error_msg\":\"" + error_msg + "\"}", "{}");
            }
            
            @SuppressWarnings("unused")
            public void onException(Exception e) {
            	callback.onComplete(error_code, "{\"error_code\":" + error_code + ",\"error_msg\":\"" + error_msg + "\"}", "{}");
            }
        };

        new ExecuteTask(param).execute();
	}

	/** Sets the app credentials used by the SDK. */
	public void setCredentials(int app_id, int app_version, String app_secret, String sender_id, String publicKey, Class activity_class) {
		// Must run before the first onResume, which reads SENDER_ID and INAPPBILLING_PUBLICKEY.
		// The values are static, so they apply to every instance.
		APP_ID = app_id;
		APP_VERSION = app_version;
		APP_SECRET = app_secret;
		SENDER_ID = sender_id;
		INAPPBILLING_PUBLICKEY = publicKey;

		app_class = activity_class;
	}

	
    /**
     * In onResume the thrown NullPointerException is caught, so its message goes to the log
     * instead of ending the app.
     */
    private void checkNotNull(Object reference, String name) {
        if (reference == null) {
            throw new NullPointerException(
                    "Please set the " + name + " constant and recompile the app.");
        }
    }

	/**
	 * Stores a fully built URL for later delivery, which needs the adapter opened by the first
	 * onResume. Only sendRequestsFromTape sends stored URLs.
	 */
	final void putRequestOnTape(String request) {
		tapeDbAdapter.insertRequest(request);
	}
    
	// request states on the tape: 0 = not traversed, 1 = in progress, 2 = confirmed
	private void sendRequestsFromTape() {
        // Flushes the tape in two walks over one cursor. The first sends each new or in-progress
        // row and sets its state from the reply; the second deletes rows the cursor shows as
        // confirmed.
        TaskParams params = new TaskParams() {
            @SuppressWarnings("unused")
            public void execute() {
                HttpDownload httpdownload = new HttpDownload();
            	tapeCursor = tapeDbAdapter.getAllRequests();

            	if (tapeCursor != null && tapeCursor.moveToFirst()) {
            		do {
						long id = tapeCursor.getLong(TapeDbAdapter.ID_COLUMN);
						String outstandingRequest = tapeCursor.getString(TapeDbAdapter.URL_COLUMN);
						int traversed_state = tapeCursor.getInt(TapeDbAdapter.COMPLETED_COLUMN);
						
						if (traversed_state == TapeDbAdapter.COMPLETED_NEW || traversed_state == TapeDbAdapter.COMPLETED_INPROGRESS) { // not traversed, or left in progress by a killed process
		            		try {
		            			// The row is marked in progress before the network call, so if the
		            			// process dies mid-request the row stays in state 1, which the
		            			// check above retries.
		            			tapeDbAdapter.updateRequest(id, outstandingRequest, TapeDbAdapter.COMPLETED_INPROGRESS);
		            			
		            			String response = "";
		            			response = httpdownload.DownloadText(outstandingRequest, activity);
		            			
		            			Gson gson = new Gson();
		            	        try {
		            	        	AppResponse appresponse = gson.fromJson(response, AppResponse.class);
		            	        	// error_code 0 or 1 counts as confirmed and 2 resets the row
		            	        	// to new; any other code leaves it in progress, which the next
		            	        	// flush also retries.
		            	        	if (appresponse.error_code == 0 || appresponse.error_code == 1) {
		            	        		tapeDbAdapter.updateRequest(id, outstandingRequest, TapeDbAdapter.COMPLETED_DONE);
		            	        	} else if (appresponse.error_code == 2) {
		            	        		tapeDbAdapter.updateRequest(id, outstandingRequest, TapeDbAdapter.COMPLETED_NEW);
		            	        	}
		            	        }
		            	        catch (Exception e) {
		            	        	// unparsable response is considered as not confirmed
		            	        	tapeDbAdapter.updateRequest(id, outstandingRequest, TapeDbAdapter.COMPLETED_NEW);
		            	        }
		            		} catch (Exception e) {
		            			// A download failure resets the row to new, so the request is
		            			// retried next time.
		            			tapeDbAdapter.updateRequest(id, outstandingRequest, TapeDbAdapter.COMPLETED_NEW);
		            		}
						}
					} while (tapeCursor.moveToNext());

					if (tapeCursor != null && tapeCursor.moveToFirst()) {
						do {
							int traversed_state = tapeCursor.getInt(TapeDbAdapter.COMPLETED_COLUMN);
							
							// Only rows the cursor reports as confirmed are deleted; new and
							// in-progress rows stay for a later flush.
							if (traversed_state == TapeDbAdapter.COMPLETED_DONE) {
								long id = tapeCursor.getLong(TapeDbAdapter.ID_COLUMN);
								tapeDbAdapter.deleteRequest(id);
							}
						} while (tapeCursor.moveToNext());
					}
				}
				// The cursor is closed after both walks and also when the tape is empty.
				if (tapeCursor != null)
					tapeCursor.close();
            }

            @SuppressWarnings("unused")
            public void onCompleted() {
            }

            @Override
            public void onException(Exception e) {
            }
        };
        new ExecuteTask(params).execute();
	}

    void complain(String message) {
        // Logs the message at error level and then passes it to alert.
        Log.e(LOGTAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    void alert(String message) {
    }

	/**
	 * Static, so the anonymous listeners and tasks log under the same tag.
	 */
	static String LOGTAG = "GALDETIA SDK";

	/**
	 * Each reply reaches the caller through onComplete. error_code is 0 on success and -1 on
	 * failure in the request methods, while login passes login_progress's own code; data holds the
	 * raw server JSON for getAppItems, the status JSON for getCoinsAmount, and "{}" or ""
	 * elsewhere.
	 */
	public interface GaldetiaCallback {
		void onComplete(int error_code, String json_string, String data);
	}
}
