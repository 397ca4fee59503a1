package com.meltarel.recharge;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Service that, on an hourly timer, asks the server for a new ad, downloads its media into the
 * app's files dir and keeps the ad state in shared preferences so it survives restarts.
 */
public class BackService extends IntentService {
	// shared preferences
	public static final String PREFS_NAME = "rechargeSettings";
	SharedPreferences sp;
	
	/**
	 * Sent as "av" on every ad request.
	 */
	public static final int APP_VERSION = 10;
	
	// app counters
	int launchCount;
	
	// recharge ad variables
	static int AD_TYPE_ADSENSE = 0;
	/**
	 * getNewAd only tests for AD_TYPE_ADSENSE; any other type, including values outside these
	 * constants, counts as a media ad and triggers a download.
	 */
	static int AD_TYPE_IMAGE = 1;
	static int AD_TYPE_VIDEO = 2;
	
	/**
	 * Persisted; while false, every online timer pass calls downloadMedia again.
	 */
	boolean mediaDownloadComplete = false;
	boolean adStatsSavedSuccess = false;
	
	// server communication
	String cookie = "";
	String adDownloadUrl;
	String mediaFileName;
	/**
	 * Kept so onDestroy can abort a download that is still running.
	 */
	DownloadBigFile dbf;
	
	// ad property declaration
	int adType;
	int adViewCount;
	int adClickCount;
	/**
	 * Unix seconds as a decimal string; the default "0" makes the first timer pass fetch an ad at
	 * once.
	 */
	String adLastUpdate;
	
	String adTargetUrl;
	String adID;
	
	/**
	 * Replaced rather than reused, because a cancelled java.util.Timer cannot schedule again.
	 */
	Timer t1 = new Timer();

	public BackService() {
		super("Backservice");
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		// TODO find out if this method has anything to do.
		
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// get preferences from the shared file
		
		sp = getSharedPreferences(PREFS_NAME, 0);
		
		// Only read here and reported as "lc"; this class never writes it back.
		launchCount = sp.getInt("launchCount", 1);
		adType = sp.getInt("adType", AD_TYPE_ADSENSE);
		adViewCount = sp.getInt("adViewCount", 0);
		adClickCount = sp.getInt("adClickCount", 0);
		adTargetUrl = sp.getString("adTargetUrl", "");
		adDownloadUrl = sp.getString("adDownloadUrl", "");
		// Defaults to "0" so clearOldMediaFiles can parse it before any ad has arrived.
		adID = sp.getString("adID", "0");
		mediaDownloadComplete = sp.getBoolean("mediaDownloadComplete", false);
		adLastUpdate = sp.getString("adLastUpdate", "0");

		
		t1.cancel();
		t1 = new Timer();
		Log.i("recharge", "created backservice");
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Cancel before rescheduling, so repeated start calls leave a single hourly task.
		t1.cancel();
		t1.purge();
		// do this thing every new hour
		t1 = new Timer();
		// Runs at once (delay 0), then every 3,600,000 ms, which is one hour.
		t1.schedule(new MyTask(this),0, 3600000);
		Log.i("recharge", "started backservice");
		// Asks the system to recreate the service after it is killed, which schedules the timer
		// again.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		t1.cancel();
		if (dbf != null) {
			if (dbf.status != DownloadBigFile.DOWNLOAD_COMPLETE) {
				// cancel the download
				dbf.abortDownload();
			}
		}
	}
	
	
	/**
	 * Posts the saved stats XML and expects a five-part reply. A failed post, an empty reply or
	 * "0" leaves all ad state, adLastUpdate included, unchanged, so the next pass asks again.
	 */
	public void getNewAd() {
		cookie = getCookie();
		String url = "http://adserver.example/recharge/get_ad.php?" + cookie;
		
		String adDoc = getAdDocContents();
		
		String postData = "ads_xml=" + Uri.encode(adDoc);	
		
		MyUrlData mud = new MyUrlData(url);
		
		String dd = "";
		String[] adParts = null;
		if (mud.postUrlData(postData)) {
			dd = mud.getStringResult();
			if (dd.equals("0")) {
				dd = "";
			}
		}
		if (!dd.equals("")) {
			// parse the result [adType<>adID<>adTargetUrl<>adDownloadUrl<>statsSaved]
			
			adParts = dd.split("<>");
			Log.i("recharge", "started getting new ad");
		}
		if (adParts != null) {
			// Only a reply of exactly five fields is applied; anything else is ignored.
			if (adParts.length == 5) {
				try {
					adType = Integer.parseInt(adParts[0]);
				} catch (NumberFormatException e) {
					// An unparsable type falls back to AD_TYPE_ADSENSE, so no media is downloaded.
					adType = AD_TYPE_ADSENSE;
				}
				if (adType == AD_TYPE_ADSENSE) {
					// if it is not an ad file then we should go on with something else.
				} else {
					// if it is an ad file then.
					// check if the ad is the same as the current one.
					if (!adParts[1].equals(adID)) {
						// not same so download new media.
						adID = adParts[1];
						adTargetUrl = adParts[2];
						adDownloadUrl = adParts[3];
						// Reset before downloading so a partial download is retried on later
						// passes.
						mediaDownloadComplete = false;
						downloadMedia();
					} else {
						// Same so don't download the media again. bce its already been downloaded.
					}
				}
				
				// update the app the local file with the new ad.
				long timeUnix = System.currentTimeMillis() / 1000;
	       		// Stamped even for AD_TYPE_ADSENSE or an unchanged ad, which starts the next
	       		// five-hour wait.
	       		adLastUpdate = timeUnix + "";
	       		saveAdPrefs();
	       		
	       		// The stats file is deleted only when the server answers "1"; otherwise the same
	       		// stats are posted again next time.
	       		if (adParts[4].equals("1")) {
	       			// previous ad stats have been saved successfully 
	       			adStatsSavedSuccess = true;
	       			// do final file cleanup
	       			File adDocXml = getAdStatsFile();
	       			if (adDocXml.exists()) {
	       				// delete the file
	       				adDocXml.delete();
	       			}
	       			
	       		}
			}
		}
		
	}
	
	/**
	 * Saves the media as "media_<adID>" in the files dir and resumes from whatever bytes are
	 * already there. mediaDownloadComplete is stored only after a full download.
	 */
	public void downloadMedia() {
		mediaFileName = "media_" + adID;
		File f = new File(this.getApplicationContext().getFilesDir(), mediaFileName);
		// adID comes from the server, so a name that resolves outside the files dir is refused.
		if (!isInsideFilesDir(f)) {
			Log.i("downloadM", "media file name out of files dir");
			return;
		}
		dbf = new DownloadBigFile(this.getApplicationContext(), adDownloadUrl, f);
		dbf.downloadFile();
		Log.i("downloadM", dbf.progress+"");
		// A paused or failed download keeps the flag false, so the next online pass resumes from
		// the bytes on disk.
		if (dbf.status == DownloadBigFile.DOWNLOAD_COMPLETE) {
			// set the mediaDownloadComplete
			mediaDownloadComplete = true;
			saveAdPrefs();
		} else {
			// add the code for resume download.
		}
	}
	
	public void saveAdPrefs() { 
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("adType", adType);
		editor.putString("adTargetUrl", adTargetUrl);
		editor.putString("adID", adID);
		editor.putString("adDownloadUrl", adDownloadUrl);
		editor.putBoolean("mediaDownloadComplete", mediaDownloadComplete);
		editor.putString("adLastUpdate", adLastUpdate);
		
		// commit writes synchronously and returns false on failure; that result is ignored here.
		editor.commit();
		// TODO find out if there are any exceptions thrown.
	}
	
	private String getAdDocContents() {
		MyFile mf = new MyFile(this.getApplicationContext());
		
		File adDocFile = getAdStatsFile();
		String adDoc = "";
		
		if (adDocFile.exists()) {
			// open the file and post the contents.
			adDoc = mf.openFile(adDocFile);
		}
		return adDoc;
	}
	
	private boolean isInsideFilesDir(File f) {
		try {
			String base = this.getApplicationContext().getFilesDir().getCanonicalPath();
			String path = f.getCanonicalPath();
			// Canonical paths resolve ".." and symlinks first. The separator is appended so that a
			// sibling such as "files2" fails the prefix test, and so does the files dir itself.
			return path.startsWith(base + File.separator);
		} catch (java.io.IOException e) {
			return false;
		}
	}
	
	private File getAdStatsFile() {
		File f = new File(this.getApplicationContext().getFilesDir(), "adStats.xml");
		return f;
	}
	
	private String getCookie() {
		String deviceModel = Build.MANUFACTURER + "-" + Build.PRODUCT + "-" + Build.MODEL;
		TelephonyManager manager= (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String userOperator = "";
		if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
			userOperator = manager.getNetworkOperatorName();
		} else {
			userOperator = "na";
		}
		// Example with no phone radio: "d=<encoded model>&op=na&lc=1&av=10".
		return "d=" + Uri.encode(deviceModel) + "&op=" + Uri.encode(userOperator) + "&lc=" + launchCount + "&av=" + APP_VERSION;
	}
	
	public boolean isOnline() {
		ConnectivityManager cm =
		(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected()) {
				return true;
		}
		return false;
	}
	
	/**
	 * adID must parse as an int, or NumberFormatException is thrown. With adID 12 this deletes
	 * media_7 down to media_0 and keeps media_8 to media_12.
	 */
	public void clearOldMediaFiles() {
		// delete media files that are 5 or more ids older than the current ad.
		int n = Integer.parseInt(adID);
		for (int i = n - 5; i >= 0; i--) {
			mediaFileName = "media_" + i;
			File f = new File(this.getApplicationContext().getFilesDir(), mediaFileName);
			if (f.exists()) {
				// delete the file
				f.delete();
			}
		}
	}
	
	/**
	 * Runs on the Timer's thread, not the main thread.
	 */
	public class MyTask extends TimerTask {

		public Context ctx;
		public MyTask(Context ctx) {
			this.ctx = ctx;
		}
		
		@Override
		public void run() {
			// run the rechargeAd Service
			long timeUnix = System.currentTimeMillis() / 1000;
			int ntl;
			try {
				 
				ntl = Integer.parseInt(adLastUpdate);
			} catch (Exception e) {
				// An unparsable timestamp counts as now, so the gap is 0 and no fetch happens on
				// this pass.
				ntl = (int) timeUnix;
			}
			// 18000 s is 5 hours; the task runs hourly but fetches at most once every five hours.
			if ((timeUnix - ntl) > 18000) {
				// if you haven't done an update in the last 5 hours, get a new ad and post the current ad data status to the server.
				// if online then get a new ad.
				if (isOnline()) {
					// get a new ad.
					getNewAd();
				}
				// clear old media files that are no longer necessary.
				clearOldMediaFiles();
			} 
			// Checked on every pass, independent of the five-hour gate.
			if (isOnline()) {
				// if we haven't downloaded any media then do it now.
				if (mediaDownloadComplete == false) {
					downloadMedia();
				}
			}
		} 
	}	
}
