/*
 * Plays a video ad stored in the app's files directory, with a tappable text label laid over it.
 * onCreate loads the ad's settings from shared preferences, then createVideoAd starts playback of
 * the file media_<adID> and adds the label. A tap goes through resolveAdTargetUrl: saveAdStats
 * first appends a click entry to adStats.xml, then the target opens as a store link or in a
 * browser. adID must be loaded before createVideoAd runs, because both the video path and the
 * stats entries use it.
 */
package com.meltarel.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class VideoDisplay extends Activity {

	/**
	 * Holds the "rechargeSettings" preferences that onCreate reads the ad's settings from.
	 */
	SharedPreferences sp;
	public static final String PREFS_NAME = "rechargeSettings";
	VideoView videoView;
	
	//Ad var
	boolean mediaDownloadComplete=false;
	MediaPlayer mp=null;
	/**
	 * Ad type codes; adType falls back to AD_TYPE_ADSENSE when no "adType" value has been saved.
	 */
	static int AD_TYPE_ADSENSE=0;
	static int AD_TYPE_IMAGE=1;
	static int AD_TYPE_VIDEO=2;
	String adID,adTargetUrl;
	int adType,adViewCount,adClickCount;	
	boolean videoAdPlaying=false;
	/**
	 * Action codes written to the "action" attribute of each stats entry: "1" for a view, "2" for
	 * a click.
	 */
	private static final String AD_ACTION_VIEW="1";
	private static final String AD_ACTION_CLICK="2";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_display);
		
		// Each read falls back to its default when the key was never saved.
		sp = getSharedPreferences(PREFS_NAME, 0);		
		//Fetch info from shared prefs
	 	adType=sp.getInt("adType",AD_TYPE_ADSENSE);
	 	adViewCount=sp.getInt("adViewCount",0);
	 	adClickCount=sp.getInt("adClickCount",0);
	 	adTargetUrl=sp.getString("adTargetUrl","");
	 	adID=sp.getString("adID","");
	 	mediaDownloadComplete=sp.getBoolean("mediaDownloadComplete",false);
				
		videoView=(VideoView)findViewById(R.id.viedo_view);
		
		// Must run after adID is read, since getMediaFile builds the video path from it.
		createVideoAd();
	}

	private void createVideoAd(){		
		//This videoView Ad set
		MediaController mc=new MediaController(this);
		// Anchoring to the video view places the playback controls over it.
		mc.setAnchorView(videoView);
		
		videoView.setMediaController(mc);			

		// For example, adID "42" plays the file media_42 in the app's files directory.
		videoView.setVideoPath(getMediaFile().getPath());            				            
		videoView.setKeepScreenOn(true);
		videoView.start();

		TextView tv=new TextView(this);
		LayoutParams lp2=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp2.gravity=Gravity.TOP | Gravity.LEFT;
		tv.setLayoutParams(lp2);
		tv.setText("اعرف اكثر عن الإعلان ->");
		tv.setBackgroundResource(R.drawable.custom_kyeboard_back);		 		
		// getdp(2) gives a padding of 2 sp converted to pixels.
		tv.setPadding(getdp(2), getdp(2), getdp(2), getdp(2));

		// The label's tap runs the same handler as tvAdClicked, minus the log line.
		tv.setOnClickListener(new OnClickListener() {						
			@Override
			public void onClick(View v) {
				resolveAdTargetUrl();				
			}
		});

		//Add the created tv to the main layout
		// get a reference to the already created main layout
		FrameLayout fl = (FrameLayout) findViewById(R.id.main_layout);
		// add the textview to the layout
		fl.addView(tv);
	}
	
	/**
	 * Sets the player to repeat the video once it has been prepared.
	 */
	public class myOnpreparedListener implements OnPreparedListener{
		   @Override
		   public void onPrepared(MediaPlayer mp) {
		      mp.setLooping(true);			      		   
		   }
		}
	
	public String  getMediaFileName(){
		return ("media_"+adID);
	}
	
	public File getMediaFile(){
		 File f = new File(this.getApplicationContext().getFilesDir(), getMediaFileName());
		 return f;
	}
	
	/**
	 * Takes a View argument, the signature Android uses for onClick handlers named in a layout.
	 */
	public void tvAdClicked(View v){
		resolveAdTargetUrl();
		Log.i("clicked","clicked");
	}
	
	public void resolveAdTargetUrl(){			
		saveAdStats(AD_ACTION_CLICK);
		
		if (adTargetUrl.contains("play.google.com")){
			String packageStr=getAppPackage(adTargetUrl);				
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageStr));
			// Like OpenInBrowser, a phone without a store app to open it ignores the link.
			rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try{startActivity(rateIntent);}catch(Exception e){}
		}else{
			OpenInBrowser(adTargetUrl);
		}
	}
	
	
	public void OpenInBrowser(String url){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Failures such as no app handling the URI are swallowed, and the activity stays open.
		try{startActivity(browserIntent);}catch(Exception e){}						
	}
	
	public String getAppPackage(String url){
		String packageStr="";
		// Group 1 lazily matches up to the first "id=", and group 2 takes everything after it;
		// with no "id=" the result stays an empty string.
		String pattern="(.+?id=)(.+)";
		
		try{
			Pattern r=Pattern.compile(pattern);
			Matcher m=r.matcher(url);
			
			if(m.find()){
				packageStr=m.group(2);
			}
		}catch(Exception e){
			
		}
		
		return packageStr;
	}
	
	/**
	 * Adds one event to adStats.xml: a new file if none exists, otherwise the parsed file with one
	 * more ad element.
	 */
	public void saveAdStats(String action){
		Document doc;
		File adDocFile=getAdStatsFile();

		if (!adDocFile.exists()){
			doc=creatNewAdDoc(action);
		}else{
			// If parsing fails, modifyNewAdDoc returns null, and a new document takes the place
			// of the unreadable file so that the event is kept.
			doc=modifyNewAdDoc(action);
			if (doc==null) doc=creatNewAdDoc(action);
		}

		// The transform rewrites the whole file with the full document, old entries included.
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer;
		try {
			transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(adDocFile);
			transformer.transform(source, result);
		} catch (TransformerConfigurationException e) {			
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Builds a document whose root is adDoc and which holds one ad element with id, action, device
	 * and date.
	 */
	private Document creatNewAdDoc(String action){
		DocumentBuilder docBuilder = null;
		try {
			docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document doc = docBuilder.newDocument();

		//Write root Element
		Element adRoot = doc.createElement("adDoc");
		doc.appendChild(adRoot);

		Element adElement = doc.createElement("ad");					
		adElement.setAttribute("id",adID);
		adElement.setAttribute("action",action);
		adElement.setAttribute("device",getDeviceInfo());
		adElement.setAttribute("date", getDateTime());			
		adRoot.appendChild(adElement);

		return doc;
	}

	/**
	 * Parses the stored file and appends an ad element to its root; a SAXException or IOException
	 * leaves doc null, which is what gets returned.
	 */
	private Document  modifyNewAdDoc(String action){
		DocumentBuilder docBuilder = null;
		try {
			docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}


		Document doc = null;
		try {				
			doc = docBuilder.parse(getAdStatsFile());

			Element adRoot = doc.getDocumentElement();

			Element adElement = doc.createElement("ad");					
			adElement.setAttribute("id",adID);
			adElement.setAttribute("action",action);
			adElement.setAttribute("device",getDeviceInfo());
			adElement.setAttribute("date", getDateTime());			
			adRoot.appendChild(adElement);

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;
	}


	private File getAdStatsFile(){
		File f = new File(this.getApplicationContext().getFilesDir(),"adStats.xml");						
		return f;
	}

	private String getDeviceInfo(){
		// Yields "MANUFACTURER PRODUCT-operator-country", e.g. "Maker model-OperatorName-sa".
		String deviceModel=Build.MANUFACTURER+" "+Build.PRODUCT;		
		TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String userOperator;
		String operatorCountry;
		// A device without a phone radio reports "na" for both operator and country.
		if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
			userOperator=manager.getNetworkOperatorName();
			operatorCountry=manager.getNetworkCountryIso();
		}else{
			userOperator="na";
			operatorCountry="na";
		}

		String deviceInfo=deviceModel+"-"+userOperator+"-"+operatorCountry;

		return deviceInfo;
	}

	private String getDateTime(){
		// Locale.US keeps ASCII digits, and GMT makes the entry's time independent of the device's
		// time zone.
		SimpleDateFormat myformat = new SimpleDateFormat("y-MM-dd HH:mm:ss", Locale.US);
		myformat.setTimeZone(TimeZone.getTimeZone("GMT"));
		String myDate = myformat.format(new Date());
		return myDate;
	}
	
	/**
	 * Despite the name, the value is treated as sp, so the user's font scale also applies; at a
	 * scaled density of 2.0, an input of 2 gives 4 px, and the cast truncates any fraction.
	 */
	public int getdp(int scaledPixels){
		// Convert the value from sp units to pixels
		Resources r = getResources();       
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, scaledPixels, r.getDisplayMetrics());
		return px;
	}

}
