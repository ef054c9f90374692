/*
 * Connects the game to Google Play Games for sign-in, leaderboard scores, achievement unlocks and
 * cloud save state kept through AppStateManager. Saved state is stored as the MD5 hex of the raw
 * data followed by its compressed form; loads check that sum before SavesHelper restores the
 * saves, and conflicts are decoded on both sides, merged, re-encoded and resolved. Achievement
 * keys are queued in PendingAchievements and sent on the UI thread while signed in; the queue is
 * loaded in loadFromCloud and saved in disconnect. The call order matters: initClient registers
 * this object as the client listener, loadFromCloud builds the progress dialog and starts the
 * client, and onSignInSucceeded then loads every id in loadIds, counting outstanding loads in
 * pendingOps.
 */
package net.midalor.cloudsave;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.appstate.AppStateStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.KiwanoUtils.math.CollisionUtil;
import com.telleria.Kiwano3dFramework.KiwanoUtils.compression.Compressor;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyDeterminer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.PreferencesContext;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.merge.SavesHelper;
import com.telleria.Kiwano3dFramework.services.platform.GameServices;
import com.telleria.Kiwano3dFramework.services.platform.Localizer;
import com.telleria.Kiwano3dFramework.services.platform.PlatformOperations;
import com.telleria.Kiwano3dFramework.services.platform.RestoreListener;

import java.io.IOException;
import java.security.MessageDigest;

import net.midalor.common.playservices.AccountProvider;
import net.midalor.res.AppResources;
import net.midalor.activity.ActivityProvider;
import net.midalor.platform.games.cloud.store.PendingAchievements;
import net.midalor.platform.games.helper.GameClientWrapper;
import net.midalor.platform.games.helper.GameServiceController;

public class CloudSaveManager implements GameServices, GameServiceController
{
	PlatformOperations signInListener;
	RestoreListener restoreListener;
	Localizer achievementIds;

	/**
	 * Returns an empty string if the MD5 algorithm is unavailable, and callers treat that as a
	 * failed encode. decodeCloudData expects the hex sum to take exactly the first 32 characters
	 * of a payload.
	 */
	private String md5Hex(byte [] stream)
	{
		String result = "";

		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(stream);
			byte[] byteData = md.digest();
			result = CollisionUtil.toHexString(byteData);
		} catch (java.security.NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * Returns the input unchanged when no achievementIds is set.
	 */
	private String toAchievementId(String data)
	{
		String result = data;
		if(achievementIds!=null)
		{
			result = achievementIds.translate(data);
		}
		return result;
	}
	
	// Cloud payload: 32 characters of MD5 hex of the game data, followed by the compressed game data
	private String decodeCloudData(byte[]data)
	{
		// The bytes are decoded with the platform default charset, which must match the getBytes
		// used when the payload was built.
		String stringData = new String(data);
		String outGameData = "";
		// Any payload under 32 characters cannot hold a full sum, so it yields an empty string,
		// which every caller treats as corrupt data.
		if(stringData.length()<32)
		{
			Gdx.app.log("GoogleCloud","Data received from Google cloud is to short: "+ stringData);
			outGameData = "";
		}
		else
		{
			String md5Sum = stringData.substring(0,32);
			try 
			{
				// Only the text after the 32-character sum is decompressed. For a 40-character
				// payload, characters 0 to 31 are the sum and the last 8 are passed to Compressor.
				outGameData = Compressor.decompress(stringData.substring(32));
			} catch (IOException e) 
			{
				Logger.log(this, "Error during uncopressing data!");
				e.printStackTrace();
				return "";
			}
			
			// The sum is checked against the decompressed data, not the stored text, because
			// encoding hashes the raw data before it compresses it.
			boolean isIncomingDataCorrect = md5Sum.equals(md5Hex(outGameData.getBytes()));
			
			Logger.log(this, "md5Sum: "+md5Sum);
			Logger.log(this, "gameData: "+outGameData);
			Logger.log(this, "isIncomingDataCorrect: "+isIncomingDataCorrect);
			
			if(!isIncomingDataCorrect)
			{
				outGameData = "";
			}
		}
		return outGameData;
	}
	
	private void showToast(int stringId)
	{
		// The Toast is built on the account provider's activity, so this must be called on a
		// thread that may create one.
		Context ctx = accountProvider.getActivity();
		CharSequence text = ctx.getText(stringId);
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(ctx, text, duration);
		toast.show();
	}
	
	int[] loadIds;
	
	/**
	 * Produces the same layout that decodeCloudData reads. If compression throws, the result stays
	 * an empty byte array, which resolveConflict rejects with its length check.
	 */
	private byte[] encodeCloudData(byte[] data)
	{
		String md5Sum = md5Hex(data);
		byte[] out = "".getBytes();
		if(md5Sum != "")
		{
			String stringData = new String(data);
			String dataWithSum;
			try
			{
				dataWithSum = md5Sum+Compressor.compress(stringData);
				out = dataWithSum.getBytes();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return out;
	}
	
	
	
	/**
	 * The UI-thread task sends every queued unlock and then clears the whole queue, including
	 * entries that toAchievementId turned into null or empty strings.
	 */
	private void refreshOnUiThread()
	{
		 Activity activity = accountProvider.getActivity();
 
         activity.runOnUiThread(new Runnable()
         {
             public void run()
             {
            	 uploadPendingUpdates();
 				 pendingAchievements.clear();
             }
         });
	}
	
	/**
	 * Each queued entry passes through toAchievementId. Null or empty results are skipped rather than
	 * sent.
	 */
	final void uploadPendingUpdates()
	{
		for(String update: pendingAchievements.getAll())
		{
			update = toAchievementId(update);
			if(update!=null&&!update.equals(""))
			{
				Games.Achievements.unlock(gameClient.getApiClient(), update);

			}
		}
	}
    AccountProvider accountProvider;
	
	PendingAchievements pendingAchievements;

	GameClientWrapper gameClient;
	
	@Override
	public void signIn()
	{
		Logger.log(this, "Begin sign in!");
		Activity activity = accountProvider.getActivity();
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	gameClient.signIn();
            }
        });
	}

	
	@Override
	public void submitScore(int score)
	{
		// Scores go to the single leaderboard id supplied by the account provider, and only when
		// Play services passed checkPlayServices and the client is signed in.
		if(!servicesUnavailable&&gameClient.isSignedIn())
		{
			String leaderboardId = accountProvider.getGameServicesId();
			Games.Leaderboards.submitScore(gameClient.getApiClient(), leaderboardId, score);
		}
	}

	final int requestCode = 5000;
	final int resolveRequestCode = 5001;
	
	int clientFlags;
	
	/**
	 * Activity results must be forwarded here so that the game client can finish sign-in and
	 * resolution flows it started.
	 */
	public void handleActivityResult(int requestCode, int responseCode, Intent intent) 
	{
		gameClient.onActivityResult(requestCode,responseCode,intent);
	}

	SavesHelper dataMerger;
	
	boolean servicesUnavailable = false;

	private ActivityProvider activityProvider;
	
	/**
	 * Created only in loadFromCloud, so loadFromCloud must run before loadSnapshotById or
	 * handleLoadResult touch it.
	 */
	ProgressDialog progressDialog = null;
	
	/**
	 * Counts snapshot loads still waiting for a callback. loadSnapshotById adds one per request,
	 * and each callback takes one off, so the dialog is dismissed after the last one. For example,
	 * two loadIds give 2, then 1, then 0 and a dismiss.
	 */
	int pendingOps = 0;

	public void handleLoadResult(int statusCode, int stateKey, byte[] data) 
	{
		// This decrement runs before the status is examined, so the dialog closes on the last
		// callback whether it succeeded or failed.
		pendingOps--;
		boolean stopLoading = (pendingOps==0);
		if(stopLoading)
		{
			progressDialog.dismiss();
		}
		switch(statusCode)
		{
		
			case AppStateStatusCodes.STATUS_STATE_KEY_NOT_FOUND:
				Logger.log(this, "Want to load but my cloud data is EMPTY");
				// An absent key still counts as loaded, so a later successful sign-in will not
				// request the snapshots again.
				dataLoaded = true;
			
				break;
			case AppStateStatusCodes.STATUS_OK:
			{
				dataLoaded = true;
				
				String gameData = decodeCloudData(data);
				if(gameData.equals("")) 
				{
					Gdx.app.log(this.getClass().getSimpleName(), "Data received from Google cloud is corrupted "+ new String(data));
					// dataLoaded is already true at this point, so corrupt cloud data is not
					// loaded again by later sign-ins.
					return;
				}
					
				
				// restoreListener is notified only when restoreSaves reports success.
				if(dataMerger.restoreSaves(gameData.getBytes()))
				{
					if(restoreListener!=null)
					{
						restoreListener.onRestored();
					}
				}
				else
				{
					Gdx.app.log(this.getClass().getSimpleName(), "Error during parsing json: "+ new String(data));
				}
				
				break;
			}
			
			// Status codes 2 and 4 are matched by their raw values; any status not listed here is
			// ignored.
			case 2:
				reconnect();
				break;
			case 4:
				showToast(AppResources.connection);
				break;
		}
	}
	
	boolean dataLoaded = false;
	
	
	
	/**
	 * Either decoded side may be empty here. That is only logged, and mergeJson then receives
	 * empty bytes for that side. A merge that returns an empty string aborts the resolve, and an
	 * encoded result must be longer than one byte to be sent with resolvedVersion.
	 */
	public void resolveConflict(int stateKey, String resolvedVersion, byte[]clientData, byte[]serverData)
	{
		
		String localGameData = decodeCloudData(clientData);
		String inServerData = decodeCloudData(serverData);
		
		if(localGameData.equals("") || inServerData.equals(""))
		{
			Logger.log(this, "I have conflict here, but I can't resolve due to wrong md5sums!");
			Logger.log(this, "localGameData: "+localGameData);
			Logger.log(this, "inServerData: "+inServerData);
		}
		
		String mergedJson = dataMerger.mergeJson(localGameData.getBytes(), inServerData.getBytes());
		if(!mergedJson.equals(""))
		{
			byte[]resolveData = encodeCloudData(mergedJson.getBytes());
			if(resolveData.length>1)
			{
				AppStateManager.resolve(gameClient.getApiClient(), stateKey, resolvedVersion, resolveData);
			}
		}
		else
		{
			Gdx.app.log(this.getClass().getSimpleName(), "Can't resolve conflict: error during parsing incoming data");
		}
	}
	
	
	@Override
	public void submitState(int id, byte[] data)
	{
		// Builds the same sum-plus-compressed layout as encodeCloudData, but also logs sizes and
		// returns without updating if compression fails.
		if(!servicesUnavailable&&gameClient.isSignedIn())
		{
			String md5Sum = md5Hex(data);
			if(md5Sum != "")
			{
				String dataWithSum;
				String stringData = new String(data);
				try 
				{
					String compressedData = Compressor.compress(stringData);
					dataWithSum = md5Sum+compressedData;
					
					Logger.log(this, "size before compression: "+stringData.length()+", size after compression: "+compressedData.length());
					Logger.log(this, "size with sum: "+dataWithSum.length());
					
				} catch (IOException e) 
				{
					Logger.log(this, "Erorr during compress!");
					e.printStackTrace();
					return;
				}
				

				Logger.log(this,"lenghth: "+md5Sum.length()+", md5Sum: "+md5Sum);
				
				Logger.log(this, "dataWithSum: "+dataWithSum);
				
				
				byte[]dataWithSumBytes = dataWithSum.getBytes();
				AppStateManager.update(gameClient.getApiClient(), id, dataWithSumBytes);
				
				new AppStateManager.StateLoadedResult()
				{
					@Override
					public Status getStatus()
					{
						return null;
					}

					@Override
					public void release()
					{
					}

					@Override
					public int getStateKey()
					{
						return 0;
					}

					@Override
					public byte[] getLocalData()
					{
						return null;
					}
				};
			}
		}
	}

	public void setAchievementIds(Localizer achievementIds)
	{
		this.achievementIds = achievementIds;
	}
	
	@Override
	public void setRestoreListener(RestoreListener listener)
	{
		this.restoreListener = listener;
	}
	
	@Override
	public void unlockAchievement(String achievementKey)
	{
		// The key is always queued first, so an unlock made while signed out or without Play
		// services is kept for a later flush.
		pendingAchievements.add(achievementKey);
		
		if(!servicesUnavailable&&gameClient.isSignedIn())
		{
			// Once dataLoaded is true, sign-in no longer flushes the queue, so any keys queued
			// earlier go out only when a later unlock arrives while signed in.
			refreshOnUiThread();
		}
	}

	
	@Override
	public void signOut()
	{
		Logger.log(this, "Preparing to log out!");
		Activity activity = accountProvider.getActivity();
        activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	// The sign-in state is read on the UI thread, just before the sign-out runs there.
            	if (gameClient.isSignedIn())
            	{
            		gameClient.signOut();
               	}
            }
        });
	
	}
    
    /**
     * loadIds lists the state keys loaded after sign-in, and the key determiners go to SavesHelper
     * for restoring and merging saves.
     */
    public CloudSaveManager(Activity activity, ActivityProvider activityProvider, AccountProvider _accountProvider, PreferencesContext context, int [] _loadIds,  KeyDeterminer... keyDeterminer)
    {
    	loadIds = _loadIds;
    	accountProvider = _accountProvider;
    	
    	this.activityProvider = activityProvider;
		dataMerger = new SavesHelper(context,keyDeterminer);

		clientFlags = 7;
		
		gameClient = new GameClientWrapper(activity, clientFlags);
		pendingAchievements = new PendingAchievements();
    }
    
	public void onPause()
	{
	}

	
	/**
	 * Stops the client and saves the unsent achievement queue; loadFromCloud loads that queue
	 * back.
	 */
	public void disconnect()
	{
		gameClient.stop();
		pendingAchievements.save();
	}
	
	public void reconnect()
	{
		gameClient.reconnect();
	}

	public void loadSnapshotById(int snapshotId)
	{
		if(!servicesUnavailable&&gameClient.isSignedIn())
		{
			progressDialog.show();
			// The callback handles either a loaded result or a conflict. pendingOps is raised
			// after the request is made, inside the same availability check.
			AppStateManager.load(gameClient.getApiClient(), snapshotId).setResultCallback(new ResultCallback<AppStateManager.StateResult>()
			{
				@Override
				public void onResult(AppStateManager.StateResult snapshotResult) 
				{
					
					AppStateManager.StateConflictResult conflict = snapshotResult.getConflictResult();
					AppStateManager.StateLoadedResult data = snapshotResult.getLoadedResult();
					
		
					if (data != null)
					{
						// handleLoadResult does its own pendingOps decrement and dialog dismissal
						// for this path.
						handleLoadResult(data.getStatus().getStatusCode(),data.getStateKey(),data.getLocalData());
					}
					else
					{
						// No load result follows, so this load is counted off here.
						pendingOps--;
						if (pendingOps == 0)
						{
							progressDialog.dismiss();
						}
						if (conflict != null)
						{
							resolveConflict(conflict.getStateKey(), conflict.getResolvedVersion(), conflict.getLocalData(), conflict.getServerData());
						}
					}
				}
			});
			pendingOps++;
		}
	}
    @Override
	public void showAchievements()
    {   
    	if(gameClient.isSignedIn())
    	{
    		Activity activity = accountProvider.getActivity();
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                	// Both the achievements and leaderboard screens are started with
                	// resolveRequestCode, so their results also come back through
                	// handleActivityResult.
                	activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameClient.getApiClient()), resolveRequestCode);
                }
            });
    	}
    }
    
	@Override
	public void showLeaderboards()
	{
		if(gameClient.isSignedIn())
		{
			Activity activity = accountProvider.getActivity();
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                	String leaderboardId = accountProvider.getGameServicesId();
                	activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameClient.getApiClient(), leaderboardId), resolveRequestCode);
                }
            });
		}
	}

	/**
	 * Must run before the client starts so that sign-in callbacks reach onSignInSucceeded and
	 * onSignInFailed. One sign-in attempt is allowed.
	 */
	public void initClient()
	{
		Activity activity = activityProvider.getActivity();
		gameClient.setListener(this);
		gameClient.setDebugLogEnabled(true);
		gameClient.setMaxSignInAttempts(1);

		activity.getString(AppResources.signed_in);
		activity.getString(AppResources.signed_out);
	}
	
	@Override
	public boolean isSignedIn()
	{
		// Reports signed in only when the client is connected and sign-in is not blocked, so a
		// blocked client reads as signed out even while it is connected.
		return gameClient.isSignedIn()  && isSignInAllowed();
	}

	@Override
	public void onSignInFailed()
	{
		Logger.log(this, "SIGN IN FAILED");
	}

	@Override
	public void onSignInSucceeded()
	{
		Logger.log(this, "SIGN IN SUCCESS");
		
		// Snapshot loads and the queue flush run only while dataLoaded is false. Only the STATUS_OK
		// and STATUS_STATE_KEY_NOT_FOUND branches of handleLoadResult set it.
		if(!dataLoaded)
		{
			for(int snapshotId: loadIds)
			{
				this.loadSnapshotById(snapshotId);
				
			}
			
			refreshOnUiThread();
		}
		if(signInListener!=null)
			signInListener.openStore();
	}

	public boolean isSignInAllowed()
	{
		return !gameClient.isSignInBlocked();
	}
	
	private class LoadingDialog extends ProgressDialog
	{
		public LoadingDialog(Context context)
		{
			super(context);
		}
	}
	

	public void loadFromCloud()
	{
		Activity context = activityProvider.getActivity();
		// The dialog can be cancelled by the user, including by touching outside it, which closes
		// it before pendingOps reaches zero.
		progressDialog = new LoadingDialog(context);
		progressDialog.setMessage(context.getString(AppResources.loading_from_cloud));
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		gameClient.start(context);
		pendingAchievements.load();
	}
	
	/**
	 * servicesUnavailable gates submitScore, submitState, loadSnapshotById and the refresh
	 * in unlockAchievement. showAchievements and showLeaderboards check only the sign-in state.
	 */
	public void checkPlayServices()
	{
		// Any status other than SUCCESS marks services unavailable, and a later successful check
		// clears the flag again.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activityProvider.getActivity());
		// SUCCESS means Google Play services are available
		if(status!=ConnectionResult.SUCCESS)
		{
			GooglePlayServicesUtil.getErrorDialog(status, activityProvider.getActivity(), resolveRequestCode);
			servicesUnavailable = true;
		}
		else
		{
			servicesUnavailable = false;
		}
	}
	
}
