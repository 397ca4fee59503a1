/*
 * Main screen of a prepaid recharge helper. The user picks one of five operators (codes 1 to 5),
 * enters an ID number and a card number, and the activity builds USSD strings for the phone
 * dialer. The ViewAnimator shows three screens: child 0 is where a fresh start lands, child 1
 * holds the ID field and child 2 holds the card field. Settings persist in the "rechargeSettings"
 * preferences, with "2"-suffixed keys for the second SIM. An in-layout numeric keyboard stands in
 * for the soft keyboard, and its listeners share currentEditText. An ad is either fetched from a
 * server by an AsyncTask or loaded from a saved image or video file, and ad clicks are logged to
 * an XML file.
 */
package com.meltarel.recharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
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

public class Main extends Activity implements OnClickListener, OnTouchListener {
	/**
	 * Name of the SharedPreferences file that every setting, tip flag, SIM value and ad value in
	 * this activity is read from and written to.
	 */
	public static final String PREFS_NAME = "rechargeSettings";
	/**
	 * Sent to the ad server as the appVersion query parameter in DoInBackGetAd.
	 */
	public static final String APP_VERSION = "14";

	ViewAnimator va;
	ImageView stcIcon, mobilyIcon, zainIcon, virginIcon, lebaraIcon;
	Button next1, next2, recharge, begin, callMe, callOnMe, myBalance,
			forwardBalance, callServiceCenter;

	TextView clearField, clearFieldid;

	/**
	 * Operator code from 1 to 5. It picks the prefix in getRechargeNumber and
	 * getServiceNumberFormat, and onClick uses it to block services an operator does not support.
	 */
	int operator = 1;
	String idNumber, rechargeNumber;
	SharedPreferences sp;
	Typeface myFont;
	EditText idNumberET, rechargeNumberET;

	/**
	 * Stored as 0 or 1 under "firstlaunch". Together with launchCount == 1 it sends the very first
	 * start to screen 0.
	 */
	int firstLaunch;
	int launchCount = 1;

	/**
	 * Each tip flag is 1 while its explanation dialog should appear before the service runs. It
	 * becomes 0, in memory and in preferences under the same name, once the user picks the "don't
	 * show again" button.
	 */
	int showRechargeTip;
	int showCallMeTip;
	int showCallOnMeTip;
	int showForwardBalanceTip;
	int showMyBalanceTip;

	int tessertactCopyFilesTries = 0;
	/**
	 * Gates openCamOCR. It starts false, and no code in this class sets it to true.
	 */
	Boolean tessAvailable = false;

	LinearLayout adContainer;
	String mediaFileName;
	/**
	 * Read from preferences. Image and video ads use the saved media file only while this is true,
	 * and otherwise fall back to the AdView banner.
	 */
	boolean mediaDownloadComplete = false;

	/**
	 * Video ad player. onPause releases it and sets it to null, and onResume then rebuilds the
	 * video ad.
	 */
	MediaPlayer mp = null;
	/**
	 * Set by playVideoTimerTask only after mp.start(), so onPause releases the player only once
	 * playback has actually begun.
	 */
	boolean videoAdPlaying = false;

	/**
	 * True while the custom keyboard layout is visible. The back key, onPause and taps on the main
	 * layout hide the keyboard only when this is set.
	 */
	boolean customKeyboardShown = false;
	/**
	 * Time of the last ACTION_DOWN on an input field. A drag more than 500 ms after it counts as a
	 * long press.
	 */
	long touchTime;
	/**
	 * Field that custom keyboard keys, paste and speech results write into. It is set by the focus
	 * and touch listeners.
	 */
	EditText currentEditText;
	boolean longClickPerformed = false;
	/**
	 * Selected service: 0 recharge, 1 call-me, 2 call-on-me, 3 forward balance, 4 balance query, 5
	 * service center. The tip dialog buttons and getServiceNumberFormat switch on it, so it must
	 * be set before either runs.
	 */
	int chosenService = 0;
	/**
	 * Phone number read from the last contact pick. It is "" when nothing was picked or the read
	 * failed.
	 */
	String chosenContactNumber = "";

	ImageView sim1, sim2;
	public static final int SIM_1 = 1;
	public static final int SIM_2 = 2;
	/**
	 * Selects whether next1 and next2 write the SIM 1 keys or the "2"-suffixed SIM 2 keys.
	 */
	int currentSim = SIM_1;

	private final int REQ_CODE_SPEECH_INPUT = 100;
	private static final int CONTACT_PICKER_RESULT = 1002;
	/**
	 * Whole minutes since the epoch, kept as an int, at the last pause. isPauseTooLong compares
	 * against it.
	 */
	int appPauseTime;

	ImageView micBtn;
	/**
	 * URL-encoded "#" ("%23"). It is appended to USSD codes so the character survives being parsed
	 * as part of a tel: Uri instead of starting a fragment.
	 */
	String squareSymbol = null;

	// for ad related info
	private AdView adView;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	InterstitialAd intAd;
	String adID;

	/**
	 * Values written to the "action" attribute of each ad-stats record. Only the click value is
	 * written in this class.
	 */
	private static final String AD_ACTION_VIEW = "1";
	private static final String AD_ACTION_CLICK = "2";
	/**
	 * Ad kind read from preferences: AD_TYPE_ADSENSE (0) asks the server, AD_TYPE_IMAGE (1) and
	 * AD_TYPE_VIDEO (2) use the saved media file.
	 */
	int adType;
	/**
	 * Click target for image and video ads. resolveAdTargetUrl decides from its content whether it
	 * opens the store, a share sheet or the browser.
	 */
	String adTargetUrl;
	int adViewCount;
	int adClickCount;
	static int AD_TYPE_ADSENSE = 0;
	static int AD_TYPE_IMAGE = 1;
	static int AD_TYPE_VIDEO = 2;

	/**
	 * Amount picked in the forward-balance dialog. It is inserted into the forward-balance code
	 * and stays "0" until an amount is picked.
	 */
	String balanceAmount = "0";
	String capturedNumber = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before setContentView so a process whose resources are unavailable is killed before
		// any layout inflation is attempted.
		checkAppReplacingState();
		setContentView(R.layout.main);
		// Mode 0 is private mode, so only this app reads these preferences.
		sp = getSharedPreferences(PREFS_NAME, 0);

		tessertactCopyFilesTries = sp.getInt("tessertactCopyFilesTries", 0);
		// The default here is non-empty, unlike loadSimInfo's default of "". On later starts with
		// no saved ID, screen 2 opens rather than screen 0.
		idNumber = sp.getString("idNumber", "45453");
		operator = sp.getInt("operator", 1);
		firstLaunch = sp.getInt("firstlaunch", 0);
		launchCount = sp.getInt("launchCount", 1);

		showRechargeTip = sp.getInt("showRechargeTip", 1);
		showCallMeTip = sp.getInt("showCallMeTip", 1);
		showCallOnMeTip = sp.getInt("showCallOnMeTip", 1);
		showForwardBalanceTip = sp.getInt("showForwardBalanceTip", 1);
		showMyBalanceTip = sp.getInt("showMyBalanceTip", 1);

		adType = sp.getInt("adType", AD_TYPE_ADSENSE);
		adViewCount = sp.getInt("adViewCount", 0);
		adClickCount = sp.getInt("adClickCount", 0);
		adTargetUrl = sp.getString("adTargetUrl", "");
		adID = sp.getString("adID", "0");
		mediaDownloadComplete = sp.getBoolean("mediaDownloadComplete", false);

		// Stores launchCount + 1 and firstlaunch = 1, but the in-memory fields keep the values
		// read above. On a first run, for example, launchCount stays 1 for the rest of onCreate
		// while 2 is saved.
		doLaunchCount();

		int result = 0;
		// The version code of the com.google.android.gms package is only logged. It stays 0 when
		// that package is not installed.
		try {
			result = getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.v("vvvv", "" + result);

		va = (ViewAnimator) findViewById(R.id.VA);
		stcIcon = (ImageView) findViewById(R.id.stc_icon);
		mobilyIcon = (ImageView) findViewById(R.id.mobily_icon);
		zainIcon = (ImageView) findViewById(R.id.zain_icon);
		virginIcon = (ImageView) findViewById(R.id.virgin_icon);
		lebaraIcon = (ImageView) findViewById(R.id.lebara_icon);
		next1 = (Button) findViewById(R.id.Next1);
		next2 = (Button) findViewById(R.id.Next2);
		recharge = (Button) findViewById(R.id.recharge);
		begin = (Button) findViewById(R.id.begin);
		callMe = (Button) findViewById(R.id.call_me);
		callOnMe = (Button) findViewById(R.id.call_onme);
		myBalance = (Button) findViewById(R.id.my_balance);
		forwardBalance = (Button) findViewById(R.id.forward_balance);
		callServiceCenter = (Button) findViewById(R.id.call_service_center);
		clearField = (TextView) findViewById(R.id.clearField);
		clearFieldid = (TextView) findViewById(R.id.clearFieldid);
		adContainer = (LinearLayout) findViewById(R.id.ad_container);
		micBtn = (ImageView) findViewById(R.id.mic_btn);
		sim1 = (ImageView) findViewById(R.id.sim1_icon);
		sim2 = (ImageView) findViewById(R.id.sim2_icon);

		// Every one of these views goes to onClick below, which tells them apart by comparing view
		// IDs.
		stcIcon.setOnClickListener(this);
		mobilyIcon.setOnClickListener(this);
		zainIcon.setOnClickListener(this);
		virginIcon.setOnClickListener(this);
		lebaraIcon.setOnClickListener(this);
		next1.setOnClickListener(this);
		next2.setOnClickListener(this);
		recharge.setOnClickListener(this);
		begin.setOnClickListener(this);
		clearField.setOnClickListener(this);
		clearFieldid.setOnClickListener(this);

		callMe.setOnClickListener(this);
		callOnMe.setOnClickListener(this);
		forwardBalance.setOnClickListener(this);
		myBalance.setOnClickListener(this);
		callServiceCenter.setOnClickListener(this);

		idNumberET = (EditText) findViewById(R.id.idNumberET);
		rechargeNumberET = (EditText) findViewById(R.id.cardNumberET);
		// Sets a numeric input class for any system keyboard that does appear, although the touch
		// listener normally shows the custom keyboard instead.
		idNumberET.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		rechargeNumberET.setRawInputType(InputType.TYPE_CLASS_NUMBER);

		// The focus listener records the focused field and its paste menu. The touch listener
		// opens the custom keyboard and handles long presses.
		idNumberET.setOnFocusChangeListener(new editorOnFocusChangedListener());
		rechargeNumberET
				.setOnFocusChangeListener(new editorOnFocusChangedListener());
		idNumberET.setOnTouchListener(new editorOnTouchListener());
		rechargeNumberET.setOnTouchListener(new editorOnTouchListener());

		va.setInAnimation(this, R.anim.in_anim);
		va.setOutAnimation(this, R.anim.out_anim);

		// Startup screen: the first run (count 1, flag 0) goes to screen 0. Otherwise an empty
		// saved ID goes to screen 0, and a saved ID skips straight to the card screen 2.
		if (launchCount == 1 && firstLaunch == 0) {
			va.setDisplayedChild(0);
		} else {
			if (idNumber.equals("")) {
				va.setDisplayedChild(0);
			} else {
				va.setDisplayedChild(2);
			}

		}
		// The font must be loaded here, before setFonts and setCustomKeyboardOnClickListeners,
		// because both apply myFont to views.
		myFont = Typeface.createFromAsset(getAssets(), "fonts/hsa.ttf");

		rechargeNumberET.setOnEditorActionListener(new editorAction());

		// The same watcher class serves both fields. Each change re-checks both fields, so the
		// clear buttons stay in step whichever field was edited.
		rechargeNumberET.addTextChangedListener(new myTextWatcher());
		idNumberET.addTextChangedListener(new myTextWatcher());
		try {
			// URLEncoder turns "#" into "%23". If UTF-8 were unsupported, squareSymbol would stay
			// null and the codes would end in "null".
			squareSymbol = URLEncoder.encode("#", "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		setFonts();

		// fetch the ad to display from the server
		getAdType();
		// Starts BackService on every creation of this activity.
		startService(new Intent(this, BackService.class));

		setCustomKeyboardOnClickListeners();
		// Seeds the pause time with the current minute. Without this, the onResume that follows
		// onCreate would compare against 0, see a long pause and request a second ad.
		appPauseTime = (int) TimeUnit.MILLISECONDS.toMinutes(System
				.currentTimeMillis());

		// ask the user to share the app on certain launch counts
		if (launchCount == 6 || launchCount == 25 || launchCount == 85
				|| launchCount == 125 || launchCount == 300 || launchCount == 500)
			shareApp();

	}

	/**
	 * When getResources() returns null, the process is killed at once rather than going on to
	 * inflate the layout.
	 */
	private void checkAppReplacingState() {
		// stop app from running if it's currently being replaced
		if (getResources() == null) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Reset returns to screen 0 and clears both fields and the in-memory operator. Saved
		// preferences are left unchanged, and no confirmation is asked, unlike showResetDialog.
		if (item.getItemId() == R.id.reset) {
			va.setDisplayedChild(0);
			operator = 1;
			idNumberET.setText("");
			rechargeNumberET.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(rechargeNumberET.getWindowToken(), 0);
		}
		if (item.getItemId() == R.id.share) {
			shareApp();

		}
		if (item.getItemId() == R.id.rateApp) {
			// A market: URI opens the app store. When no app handles it, the
			// ActivityNotFoundException is dropped and nothing happens.
			String url = "market://details?id=com.meltarel.recharge";
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(rateIntent);
			} catch (ActivityNotFoundException e) {
			}

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends the Arabic description with the store link appended as plain text through a chooser,
	 * so the user picks the target app.
	 */
	public void shareApp() {
		String appLink = "http://play.google.com/store/apps/details?id=com.meltarel.recharge";
		String desc = "استخدم تطبيق اشحن! لسهولة الشحن برقم الهوية  ، مع تسهيل الخدمات الأخرى مثل تحويل الرصيد ، خليها علي ، اتصل بي و غيرها.  "
				+ appLink;
		// Start Intent
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, desc);
		startActivity(Intent.createChooser(share, "شارك تطبيق اشحن! مع الأصدقاء و الأهل"));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Clears the flag so the next drag past 500 ms can trigger another long press. The paste
		// item is applied to whichever field currentEditText points to.
		longClickPerformed = false;
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.paste:
			currentEditText.onTextContextMenuItem(android.R.id.paste);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	public void onClick(View v) {
		int vID = v.getId();

		// Saves the first-launch flag, then shows screen 0 when no ID is known, or else the card
		// screen.
		if (vID == begin.getId()) {
			Editor editor = sp.edit();
			editor.putInt("firstlaunch", 1);
			editor.commit();

			if (idNumber.equals(""))
				va.setDisplayedChild(0);
			else
				va.setDisplayedChild(2);
		}

		// The chosen operator's icon switches to its "2" drawable and the other four reset. The
		// operator is saved only when next1 is pressed.
		if (vID == stcIcon.getId()) {
			stcIcon.setImageResource(R.drawable.dstc2);
			mobilyIcon.setImageResource(R.drawable.dmobily);
			zainIcon.setImageResource(R.drawable.dzain);
			virginIcon.setImageResource(R.drawable.dvirgin);
			lebaraIcon.setImageResource(R.drawable.dlebara);
			operator = 1;
		}

		if (vID == mobilyIcon.getId()) {
			stcIcon.setImageResource(R.drawable.dstc);
			mobilyIcon.setImageResource(R.drawable.dmobily2);
			zainIcon.setImageResource(R.drawable.dzain);
			virginIcon.setImageResource(R.drawable.dvirgin);
			lebaraIcon.setImageResource(R.drawable.dlebara);
			operator = 2;
		}

		if (vID == zainIcon.getId()) {
			stcIcon.setImageResource(R.drawable.dstc);
			mobilyIcon.setImageResource(R.drawable.dmobily);
			zainIcon.setImageResource(R.drawable.dzain2);
			virginIcon.setImageResource(R.drawable.dvirgin);
			lebaraIcon.setImageResource(R.drawable.dlebara);
			operator = 3;

		}

		if (vID == virginIcon.getId()) {
			stcIcon.setImageResource(R.drawable.dstc);
			mobilyIcon.setImageResource(R.drawable.dmobily);
			zainIcon.setImageResource(R.drawable.dzain);
			virginIcon.setImageResource(R.drawable.dvirgin2);
			lebaraIcon.setImageResource(R.drawable.dlebara);
			operator = 4;
		}

		if (vID == lebaraIcon.getId()) {
			stcIcon.setImageResource(R.drawable.dstc);
			mobilyIcon.setImageResource(R.drawable.dmobily);
			zainIcon.setImageResource(R.drawable.dzain);
			virginIcon.setImageResource(R.drawable.dvirgin);
			lebaraIcon.setImageResource(R.drawable.dlebara2);
			operator = 5;
		}

		// Moves to the ID screen and saves the chosen operator under "operator" or "operator2",
		// depending on the current SIM.
		if (vID == next1.getId()) {
			va.setDisplayedChild(1);
			idNumberET.requestFocus();

			Editor editor = sp.edit();
			if (currentSim == SIM_1)
				editor.putInt("operator", operator);
			else if (currentSim == SIM_2)
				editor.putInt("operator2", operator);
			editor.commit();
		}

		// The ID is read from the field only here. The operator-5 branch of getRechargeNumber
		// reads the idNumber field that this step sets.
		if (vID == next2.getId()) {
			va.setDisplayedChild(2);
			rechargeNumberET.requestFocus();

			idNumber = idNumberET.getText().toString();

			Editor editor = sp.edit();
			if (currentSim == SIM_1)
				editor.putString("idNumber", idNumber);
			else if (currentSim == SIM_2)
				editor.putString("idNumber2", idNumber);
			editor.commit();
		}

		// chosenService is set first because the tip dialog's buttons switch on it to decide which
		// action follows.
		if (vID == recharge.getId()) {
			chosenService = 0;
			if (showRechargeTip == 1) {
				String tipString = getResources()
						.getString(R.string.rechargeTip);
				showTipDialog("طريقة الشحن", tipString);
			} else {
				doRechargeAction();
			}
		}

		if (vID == clearField.getId()) {
			rechargeNumberET.setText("");
		}

		if (vID == clearFieldid.getId()) {
			idNumberET.setText("");
		}

		if (vID == callMe.getId()) {
			chosenService = 1;
			// Operators 4 and 5 have no call-me code in getServiceNumberFormat, so a toast is
			// shown instead.
			if (operator == 4 || operator == 5) {
				Toast t = Toast
						.makeText(
								this,
								"هذه الخاصية غير مدعومة لمشغل الاتصالات الحالي حاليا",
								Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			} else {
				if (showCallMeTip == 1) {
					String tipString = getResources().getString(
							R.string.callMeTip);
					showTipDialog("طريقة استخدام خدمة  اتصل بي", tipString);
				} else {
					openContactPicker();
				}

			}
		}

		if (vID == callOnMe.getId()) {
			chosenService = 2;
			// Call-on-me is offered only for operators 1 and 2. Every other operator gets the
			// toast.
			if (operator == 3 || operator == 4 || operator == 5) {
				Toast t = Toast
						.makeText(
								this,
								"هذه الخاصية غير مدعومة لـمشغل الإتصالات هذا حاليا",
								Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			} else {
				if (showCallOnMeTip == 1) {
					String tipString = getResources().getString(
							R.string.callOnMeTip);
					showTipDialog("طريقة استخدام خدمة خليها علي (على حسابي)",
							tipString);
				} else {
					openContactPicker();
				}
			}
		}

		if (vID == forwardBalance.getId()) {
			chosenService = 3;
			// Operator 4 dials its fixed forward-balance code at once, with no tip, amount or
			// contact. Operator 3 gets a toast. The others go through tip, amount dialog, contact
			// picker and then dial.
			if (operator == 3 || operator == 4) {
				if (operator == 4) {
					doServiceAction();
				} else {
					Toast t = Toast
							.makeText(this,
									"هذه الخاصية غير مدعومة لـ زين حاليا",
									Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}

			} else {
				if (showForwardBalanceTip == 1) {
					String tipString = getResources().getString(
							R.string.forwardBalanceTip);
					showTipDialog("طريقة استخدام خدمة تحويل الرصيد", tipString);
				} else {
					showForwardBalanceAmountDialog();
				}
			}

		}

		// The balance query needs no contact, so after the optional tip it dials the fixed code
		// for the operator.
		if (vID == myBalance.getId()) {
			chosenService = 4;
			if (showMyBalanceTip == 1) {
				String tipString = getResources()
						.getString(R.string.myBalanceTip);
				showTipDialog("طريقة معرفة الرصيد", tipString);
			} else {
				doServiceAction();
			}

		}

		// The service center has no tip and dials a fixed number. getServiceNumberFormat ignores
		// the contact number for this service.
		if (vID == callServiceCenter.getId()) {
			chosenService = 5;
			doServiceAction();
		}

	}

	/**
	 * Builds the recharge code from the operator prefix, the card digits and "%23". For example,
	 * operator 2 with card "123456" gives "*1400*123456%23". An operator outside 1 to 5 returns
	 * "".
	 */
	public String getRechargeNumber() {
		String fullRechargeNumber = "";
		switch (operator) {
		case 1:
			fullRechargeNumber = "*155*" + rechargeNumber + squareSymbol;
			break;
		case 2:
			fullRechargeNumber = "*1400*" + rechargeNumber + squareSymbol;
			break;
		case 3:
			fullRechargeNumber = "*141*" + rechargeNumber + squareSymbol;
			break;
		case 4:
			fullRechargeNumber = "*101*" + rechargeNumber + squareSymbol;
			break;
		case 5:
			String newRechargeNumber = "*111*" + rechargeNumber + "*"
					+ idNumber + squareSymbol;
			fullRechargeNumber = "*111*" + rechargeNumber + squareSymbol;
			break;
		}

		return fullRechargeNumber;
	}

	public void doRechargeAction() {
		// The card number is read from the field when the code is dialled, so edits made after
		// next2 are included.
		rechargeNumber = rechargeNumberET.getText().toString();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(rechargeNumberET.getWindowToken(), 0);

		// Recharge opens the tel: Uri with ACTION_VIEW, while doServiceAction uses ACTION_DIAL.
		Intent reIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
				+ getRechargeNumber()));
		startActivity(reIntent);
	}

	public void doServiceAction() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(rechargeNumberET.getWindowToken(), 0);

		// Uses the last picked contact. Services 4 and 5, and operator 4's forwarding, replace it
		// with a fixed code.
		String serviceActionNumber = getServiceNumberFormat(chosenContactNumber);
		Intent reIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ Uri.parse(serviceActionNumber)));
		startActivity(reIntent);
	}

	/**
	 * Normalizes the number with filterNumber, then wraps it in the code for the service and
	 * operator pair. For example, service 3, operator 1, contact "+966 50 111 2222" and amount
	 * "10" give "0501112222", then "*133*0501112222*10%23". An unmatched pair returns the
	 * normalized number unchanged.
	 */
	public String getServiceNumberFormat(String number) {
		String s = filterNumber(number);
		if (chosenService == 1) {
			switch (operator) {
			case 1:
				s = "*177*" + s + squareSymbol;
				break;
			case 2:
				s = "*199*" + s + squareSymbol;
				break;
			case 3:
				s = "*123*" + s + squareSymbol;
				break;
			}
		} else if (chosenService == 2) {
			switch (operator) {
			case 1:
				s = "*199*" + s + squareSymbol;
				break;
			case 2:
				// This pair prefixes "*9" and adds no trailing "%23".
				s = "*9" + s;
				break;
			case 3:
				s = "" + s;
				break;
			}
		} else if (chosenService == 3) {
			switch (operator) {
			case 1:
				s = "*133*" + s + "*" + balanceAmount + squareSymbol;
				break;
			case 2:
				s = "*123*" + s + "*" + balanceAmount + squareSymbol;
				break;
			case 3:
				s = "" + s;
				break;
			case 4:
				s = "*103" + squareSymbol;
				break;
			case 5:
				s = "*111*2*" + s + "*" + balanceAmount + squareSymbol;
				break;

			}
		} else if (chosenService == 4) {
			switch (operator) {
			case 1:
				s = "*166" + squareSymbol;
				break;
			case 2:
				s = "*1411" + squareSymbol;
				break;
			case 3:
				s = "*142" + squareSymbol;
				break;
			case 4:
				s = "*102" + squareSymbol;
				break;
			case 5:
				s = "*110" + squareSymbol;
				break;
			}
		} else if (chosenService == 5) {
			switch (operator) {
			case 1:
				s = "902";
				break;
			case 2:
				s = "1100";
				break;
			case 3:
				s = "959";
				break;
			case 4:
				s = "1789";
				break;
			case 5:
				s = "1755";
				break;
			}
		}
		return s;
	}

	/**
	 * Applies myFont to the inputs, buttons and heading views. Each heading ID must exist in the
	 * main layout, or the cast view is null and setTypeface throws.
	 */
	public void setFonts() {

		rechargeNumberET.setTypeface(myFont);
		idNumberET.setTypeface(myFont);
		recharge.setTypeface(myFont);
		clearField.setTypeface(myFont);
		clearFieldid.setTypeface(myFont);

		TextView h1 = (TextView) findViewById(R.id.h1);
		h1.setTypeface(myFont);

		TextView h2 = (TextView) findViewById(R.id.h2);
		h2.setTypeface(myFont);

		TextView h3 = (TextView) findViewById(R.id.h3);
		h3.setTypeface(myFont);

		TextView h4 = (TextView) findViewById(R.id.h4);
		h4.setTypeface(myFont);

		TextView h2_1 = (TextView) findViewById(R.id.h2_1);
		h2_1.setTypeface(myFont);

		next2.setTypeface(myFont);
		next1.setTypeface(myFont);

		TextView h6 = (TextView) findViewById(R.id.h6);
		h6.setTypeface(myFont);

		callMe.setTypeface(myFont);
		callOnMe.setTypeface(myFont);
		forwardBalance.setTypeface(myFont);
		myBalance.setTypeface(myFont);
		callServiceCenter.setTypeface(myFont);
	}

	/**
	 * Removes all whitespace, drops one leading "+", then rewrites a "966" or "00966" country
	 * prefix as a leading "0". For example, "+966 50 111 2222" becomes "966501112222" and then
	 * "0501112222". Other characters, such as dashes, are kept.
	 */
	public String filterNumber(String number) {
		String s = number.replaceAll("\\s+", "");
		if (s.startsWith("+")) {
			s = s.substring(1);
		}

		if (s.startsWith("966")) {
			s = "0" + s.substring(3);
		} else if (s.startsWith("00966")) {
			s = "0" + s.substring(5);
		}

		return s;
	}

	/**
	 * Shows only contacts that have phone numbers. The pick comes back to onActivityResult under
	 * CONTACT_PICKER_RESULT.
	 */
	public void openContactPicker() {

		Intent pickContactIntent = new Intent(Intent.ACTION_PICK,
				Uri.parse("content://contacts"));
		pickContactIntent.setType(Phone.CONTENT_TYPE); // Show user only
														// contacts w/ phone
														// numbers
		startActivityForResult(pickContactIntent, CONTACT_PICKER_RESULT);

	}

	/**
	 * Its View parameter is unused. It only opens the confirmation dialog, whose OK button
	 * performs the reset.
	 */
	public void resetApp(View v) {
		showResetDialog("إعادة تعيين", "هل تريد فعلا إعادة تعيين الإعدادات ؟");

	}

	public void doCallMeService() {

	}

	public void doCallOnMeService() {

	}

	public void doForwardBalanceService() {

	}

	/**
	 * Only the SIM 1 keys are written. Because firstlaunch is also set to 1 here, the first-launch
	 * branch in onCreate can match only on the very first run.
	 */
	public void doLaunchCount() {
		Editor editor = sp.edit();
		editor.putInt("launchCount", launchCount + 1);
		editor.putInt("firstlaunch", 1);
		editor.commit();
	}

	/**
	 * Persists a tip flag under its own name so the choice holds across launches.
	 */
	public void doShownTipStatus(String shownTip, int status) {
		Editor editor = sp.edit();
		editor.putInt(shownTip, status);
		editor.commit();
	}

	/**
	 * The dialog cannot be cancelled, so one of its two buttons always runs the chosen service.
	 * The second button also turns off this service's tip, in the field and in preferences. There
	 * is no case for service 5 because the service-center button never opens a tip.
	 */
	public void showTipDialog(String title, String message) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setTitle(title).setCancelable(false)
				.setPositiveButton("حسنا", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						switch (chosenService) {
						case 0:
							doRechargeAction();
							break;
						case 1:
							openContactPicker();
							break;
						case 2:
							openContactPicker();
							break;
						case 3:
							showForwardBalanceAmountDialog();
							break;
						case 4:
							doServiceAction();
							break;
						}
					}
				})
				.setNegativeButton("حسنا ، لا تعرض هذا مرة أخرى",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								switch (chosenService) {
								case 0:
									showRechargeTip = 0;
									doShownTipStatus("showRechargeTip", 0);
									doRechargeAction();
									break;
								case 1:
									showCallMeTip = 0;
									doShownTipStatus("showCallMeTip", 0);
									openContactPicker();
									break;
								case 2:
									showCallOnMeTip = 0;
									doShownTipStatus("showCallOnMeTip", 0);
									openContactPicker();
									break;
								case 3:
									showForwardBalanceTip = 0;
									doShownTipStatus("showForwardBalanceTip", 0);
									showForwardBalanceAmountDialog();
									break;
								case 4:
									showMyBalanceTip = 0;
									doShownTipStatus("showMyBalanceTip", 0);
									doServiceAction();
									break;
								}

							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * A single OK button dismisses the dialog. Callers use it for notices that need no follow-up
	 * action.
	 */
	private void showCancelableDialog(String title, String message) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setTitle(title).setCancelable(false)
				.setPositiveButton("حسنا", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * OK does what the reset menu item does: screen 0, operator 1, empty fields and a hidden
	 * keyboard. Saved preferences are not touched.
	 */
	public void showResetDialog(String title, String message) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setTitle(title).setCancelable(false)
				.setPositiveButton("حسنا", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						va.setDisplayedChild(0);
						operator = 1;
						idNumberET.setText("");
						rechargeNumberET.setText("");
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								rechargeNumberET.getWindowToken(), 0);
					}
				})
				.setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Lists the entries of R.array.amount. The tapped index selects the stored amount, which is
	 * set before the contact picker opens so the dial step that follows can use it.
	 */
	public void showForwardBalanceAmountDialog() {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("اختر المبلغ المراد تحويله").setItems(R.array.amount,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String[] amount = getResources().getStringArray(
								R.array.amount);
						balanceAmount = amount[which];
						openContactPicker();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Results other than RESULT_OK are ignored. A contact result may dial at once, and a speech
	 * result appends digits to the current field.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {

			if (requestCode == CONTACT_PICKER_RESULT) {
				Cursor cursor = null;
				// Any failure while reading the contact, such as no data, an empty cursor or a
				// missing column, clears chosenContactNumber, so the service below dials nothing.
				try {
					String phoneNo = null;
					Uri uri = data.getData();
					String[] field = { Phone.NUMBER };
					cursor = getContentResolver().query(uri, field, null, null,
							null);
					cursor.moveToFirst();
					int phoneIndex = cursor.getColumnIndex(Phone.NUMBER);
					phoneNo = cursor.getString(phoneIndex);
					chosenContactNumber = phoneNo;
					Log.v("errorrrrr", phoneNo);

				} catch (Exception e) {
					chosenContactNumber = "";
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

				// Dials only when a number was read, so a failed or empty pick returns silently.
				if (!chosenContactNumber.equals("")) {
					doServiceAction();
				}

			}
			// The contact code and the speech code differ, so a contact result never reaches the
			// speech branch.
			switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				if (resultCode == RESULT_OK && null != data) {

					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

					// Takes the top recognition result, removes spaces and appends it to the end
					// of the field rather than at the cursor. For example, "0 5 5" becomes "055".
					currentEditText.append(result.get(0).replace(" ", ""));
				}
				break;
			}

			}
		}

	}

	/**
	 * A null reply (request failed) or "0" shows the AdView banner, and a reply starting with
	 * "http" loads that page in a WebView. Any other reply leaves the container's current content
	 * in place.
	 */
	public void showAds(String ad) {
		if (ad != null) {
			if (ad.equals("0"))
				createAdsenseAd();
			else if (ad.startsWith("http"))
				createWebViewAd(ad);
		} else
			createAdsenseAd();

	}

	/**
	 * A new AdView replaces whatever the container held. The adView field now refers to this
	 * banner, so pause, resume and destroy reach only the latest one.
	 */
	public void createAdsenseAd() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adView.setAdUnitId(AD_UNIT_ID);
		adContainer.removeAllViews();
		adContainer.addView(adView);

		AdRequest adRequest = new AdRequest.Builder()
				.addKeyword("موبايلي")
				.addKeyword("stc")
				.addKeyword("zain")
				.addKeyword("libara")
				.build();

		adView.loadAd(adRequest);
	}

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		// Applies the activity's custom transition when the screen goes away.
		overridePendingTransition(R.anim.in_anim_ac, R.anim.out_anim_ac);

		// The pause minute is stored here and checked by isPauseTooLong in onResume.
		appPauseTime = (int) TimeUnit.MILLISECONDS.toMinutes(System
				.currentTimeMillis());
		if (adView != null) {
			adView.pause();
		}
		// Releases the video player only once playback has started. After this, mp is null, and
		// onResume creates the video ad again with a new player.
		if (videoAdPlaying) {
			mp.pause();
			mp.release();
			mp = null;
			videoAdPlaying = false;

		}
		// Hides the keyboard without animation so it is not left open when the user comes back.
		if (customKeyboardShown) {
			hideCustomKeyboardASAP();
		}

		super.onPause();

	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		overridePendingTransition(R.anim.in_anim_ac, R.anim.out_anim_ac);

		if (adView != null) {
			adView.resume();
		}

		// The ad is fetched again after a long pause, or when onPause released the video ad's
		// player, so a quick switch away and back keeps any other ad.
		if (isPauseTooLong()
				|| (adType == AD_TYPE_VIDEO && mediaDownloadComplete && mp == null)) {
			getAdType();
		}
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		// Releases the banner and any video player that onPause did not already release.
		if (adView != null) {
			adView.destroy();
		}
		if (mp != null)
			mp.release();

		super.onDestroy();
	}

	/**
	 * Logs the touch and returns false, so the view still gets its normal touch handling.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("touched", "toucheddddd!!!");
		if (v.getId() == rechargeNumberET.getId()) {
			rechargeNumberET.setText("x: " + event.getX());
		}
		return false;
	}

	/**
	 * An in-house image or video ad saved by BackService is shown directly; for any other ad type
	 * the server is asked which ad to show.
	 */
	private void getAdType() {
		// Image and video ads read the saved media file. Any other value runs the server request
		// off the UI thread.
		if (adType == AD_TYPE_IMAGE) {
			createImageAd();
		} else if (adType == AD_TYPE_VIDEO) {
			createVideoAd();
		} else {
			DoInBackGetAd dibga = new DoInBackGetAd();
			dibga.execute("");
		}
	}

	/**
	 * The WebView is full width, with a height of 336 converted by getdp, so it also scales with
	 * the user's font size. JavaScript is enabled so script-driven ad pages can run.
	 */
	private void createWebViewAd(String adUrl) {
		WebView wv = new WebView(this);
		LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, getdp(336));
		wv.setLayoutParams(lp);
		adContainer.removeAllViews();
		adContainer.addView(wv);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(adUrl);
	}

	public void displayInterstitial() {
		Toast.makeText(this, "called", Toast.LENGTH_SHORT).show();
		if (intAd.isLoaded()) {
			intAd.show();
		} else
			Toast.makeText(this, "no show", Toast.LENGTH_SHORT).show();

	}

	/**
	 * Decodes the file for the current adID and sizes the view to the display width minus
	 * getpx(20), keeping the aspect ratio. For example, a 1080 px display at density 3 with a
	 * 600x300 image gives (1080-60)*300/600 = 510 px. If decoding fails, the height stays 300.
	 */
	public void createImageAd() {
		if (mediaDownloadComplete) {
			Bitmap adImage = BitmapFactory
					.decodeFile(getMediaFile().getPath());
			ImageView iv = new ImageView(this);
			iv.setImageBitmap(adImage);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);

			int scaledHieght = 300;
			try {
				scaledHieght = scaledImageHeight(adImage.getWidth(),
						adImage.getHeight());
			} catch (Exception e) {
				e.printStackTrace();
			}
			LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					scaledHieght);

			iv.setLayoutParams(lp);
			adContainer.removeAllViews();
			adContainer.addView(iv);

			iv.setOnClickListener(new imageAdOnclickListener());
		} else {
			createAdsenseAd();
		}

	}

	/**
	 * prepare() is synchronous here, so the video's width and height are known when the surface is
	 * sized, using the same arithmetic as scaledImageHeight. Any failure along the way falls back
	 * to the AdView banner.
	 */
	public void createVideoAd() {
		if (mediaDownloadComplete) {
			mp = new MediaPlayer();
			mp.setOnPreparedListener(new myOnpreparedListener());
			try {
				mp.setDataSource(getMediaFile().getPath());
				mp.prepare();
				int videoH = mp.getVideoHeight();
				int videoW = mp.getVideoWidth();
				double newVideoHeight = (double) ((Main.this
						.getWindowManager().getDefaultDisplay().getWidth() - getpx(20)) * videoH)
						/ videoW;

				SurfaceView sv = new SurfaceView(getApplicationContext());
				SurfaceHolder sh = sv.getHolder();
				LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, (int) newVideoHeight);
				sv.setLayoutParams(lp);
				adContainer.removeAllViews();
				adContainer.addView(sv);
				// The callback attaches the player to the surface once it exists, since the
				// SurfaceView has no drawing surface yet at this point.
				sh.addCallback(new mySurfaceHolderCallback(mp));
				sv.setOnClickListener(new videoAdOnclickListener());

				// Starts muted and looping. This matches the mute listener's initial muted = true
				// state and the sound_mute_icon2 drawable.
				mp.setVolume(0, 0);
				mp.setLooping(true);

				// create utility lay
				FrameLayout videoUtilityLay = new FrameLayout(
						getApplicationContext());
				LayoutParams lp4 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				videoUtilityLay.setLayoutParams(lp4);
				videoUtilityLay.setBackgroundResource(R.drawable.custom_kyeboard_back);

				// mute
				ImageView soundMute = new ImageView(getApplicationContext());

				FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
						getdp(20), getdp(20));
				lp2.gravity = Gravity.LEFT;
				lp2.setMargins(getdp(2), getdp(5), getdp(2), getdp(2));
				soundMute.setLayoutParams(lp2);
				soundMute.setBackgroundResource(R.drawable.sound_mute_icon2);
				soundMute
						.setOnClickListener(new videoControlMuteOnClickListener());

				videoUtilityLay.addView(soundMute);

				// enlarge

				ImageView videoEnlarge = new ImageView(getApplicationContext());

				FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(
						getdp(20), getdp(20));
				lp3.gravity = Gravity.RIGHT;
				lp3.setMargins(getdp(2), getdp(5), getdp(2), getdp(2));
				videoEnlarge.setLayoutParams(lp3);
				videoEnlarge.setBackgroundResource(R.drawable.video_enlarge_icon);
				videoEnlarge
						.setOnClickListener(new videoControlEnlargeOnClickListener());

				videoUtilityLay.addView(videoEnlarge);

				adContainer.addView(videoUtilityLay);
			} catch (Exception e) {
				e.printStackTrace();
				createAdsenseAd();
			}
		} else
			createAdsenseAd();

	}

	/**
	 * Computes (display width - getpx(20)) * height / width. For example, a 720 px display at
	 * density 2 with a 400x200 image gives (720-40)*200/400 = 340.
	 */
	public int scaledImageHeight(int width, int height) {
		return (int) ((double) ((Main.this.getWindowManager()
				.getDefaultDisplay().getWidth() - getpx(20)) * height) / width);

	}

	public void resolveAdTargetUrl() {
		// The click is logged before routing, so it is recorded even when no activity handles the
		// target.
		saveAdStats(AD_ACTION_CLICK);
		// Order matters. A store URL is checked first, then the share marker, and anything else
		// goes to the browser.
		if (adTargetUrl.contains("play.google.com")) {
			// it's a market link
			String packageStr = getAppPackage(adTargetUrl);
			String url = "market://details?id=" + packageStr;
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(rateIntent);
			} catch (ActivityNotFoundException e) {
			}
		} else if (adTargetUrl.contains("shareRechargeNow")) {
			// special case for Recharge app, start share intent
			launchShareAction();
		} else {
			// not a market link, must be a browserable link
			OpenInBrowser(adTargetUrl);
		}

	}

	private void launchShareAction() {
		// The marker is removed and the rest becomes the share text. For example, "Try it
		// shareRechargeNow" becomes "Try it " followed by a newline and the store link.
		String sharePhrase = adTargetUrl.replace("shareRechargeNow", "");
		String appLink = "https://play.google.com/store/apps/details?id=com.meltarel.recharge";
		String desc = sharePhrase + " \n  " + appLink;
		// Start Intent
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, desc);
		startActivity(Intent.createChooser(share, "مشاركة تطبيق اشحن"));
	}

	public String getAppPackage(String url) {
		// market link, isolate the package id

		String packageStr = "";
		// Group 1 lazily matches up to the first "id=", and group 2 takes everything after it. For
		// example, "...details?id=a.b.c&x=1" yields "a.b.c&x=1". When nothing matches, "" is
		// returned.
		String pattern = "(.+?id=)(.+)";

		try {
			Pattern r = Pattern.compile(pattern);

			// Now create matcher object.
			Matcher m = r.matcher(url);
			if (m.find()) {

				packageStr = m.group(2);
			}

		} catch (Exception e) {
		}
		return packageStr;
	}

	/**
	 * Failures to start the browser, for example when no handler exists, are dropped without
	 * notice.
	 */
	public void OpenInBrowser(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		try {
			startActivity(browserIntent);
		} catch (Exception e) {
		}
	}

	public String getMediaFileName() {
		// The file name follows adID, so a new ad ID points to a different file. The default ID
		// "0" gives "media_0".
		return "media_" + adID;
	}

	public File getMediaFile() {
		File f = new File(getApplicationContext().getFilesDir(),
				getMediaFileName());
		return f;
	}

	/**
	 * Converts a value in scaled-pixel units to pixels, so the result also follows the user's font
	 * size. getpx below uses density only.
	 */
	public int getdp(int scaledPixels) {
		int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				scaledPixels, getResources().getDisplayMetrics());
		return pixel;
	}

	/**
	 * Multiplies by screen density only. For example, 20 at density 2.0 gives 40 px.
	 */
	public int getpx(int dp) {
		int pixel = (int) (dp * getApplicationContext().getResources().getDisplayMetrics().density);
		return pixel;
	}

	/**
	 * currentEditText must already be set, because the system keyboard is hidden through that
	 * field's window token before the custom layout slides in.
	 */
	private void showCustomKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(currentEditText.getWindowToken(), 0);

		LinearLayout linlay = (LinearLayout) this
				.findViewById(R.id.customKeyboard);
		linlay.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.keyboard_in_anim));
		linlay.setVisibility(View.VISIBLE);
		customKeyboardShown = true;
	}

	/**
	 * The animated hide is used for the back key and for taps on the main layout.
	 */
	private void hideCustomKeyboard() {
		LinearLayout linlay = (LinearLayout) this
				.findViewById(R.id.customKeyboard);

		linlay.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.keyboard_out_anim));
		linlay.setVisibility(View.INVISIBLE);
		customKeyboardShown = false;
	}

	/**
	 * Hides the keyboard without animation, for onPause and for the long-press path where the
	 * context menu opens at once.
	 */
	private void hideCustomKeyboardASAP() {
		LinearLayout linlay = (LinearLayout) this
				.findViewById(R.id.customKeyboard);

		linlay.setVisibility(View.INVISIBLE);
		customKeyboardShown = false;
	}

	/**
	 * Each child of the keys set must be a LinearLayout holding only Buttons, or the casts throw.
	 * A button's label is the key: "x" deletes, "<" moves the cursor, and any other label is
	 * inserted.
	 */
	private void setCustomKeyboardOnClickListeners() {
		LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.customKeyboard);

		LinearLayout keyboardLettersLinlay = (LinearLayout) this
				.findViewById(R.id.customKeyboardKeysSet);

		for (int i = 0; i < keyboardLettersLinlay.getChildCount(); i++) {

			LinearLayout subLinLay = (LinearLayout) keyboardLettersLinlay
					.getChildAt(i);
			for (int j = 0; j < subLinLay.getChildCount(); j++) {
				Button btn = (Button) subLinLay.getChildAt(j);
				btn.setOnClickListener(new editorOnClickListener());
				btn.setTypeface(myFont);
			}

		}

		// speechToTxt
		LinearLayout layout1 = (LinearLayout) this
				.findViewById(R.id.customKeyboardSpeech);
		TextView tvSpeech = (TextView) this.findViewById(R.id.speech_info);

		// Matches locale strings with a region, such as "ar_SA". A plain "ar" without a region
		// shows the English tip.
		if (Locale.getDefault().toString().contains("ar_"))
			tvSpeech.setText(getResources().getString(R.string.speech_tip_ar));
		else
			tvSpeech.setText(getResources().getString(R.string.speech_tip_en));

		// Speech input requires a network connection. When offline, a notice dialog is shown
		// instead.
		Button speechToTxtBtn = (Button) findViewById(R.id.speech_to_txt_btn);
		speechToTxtBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (isOnline())
					promptSpeechInput();
				else
					showCancelableDialog("ادخال الأرقام بالصوت",
							"استخدام هذه الخاصية يتطلب الإتصال بالإنترنت ، تحقق من اتصالك ثم حاول مرة أخرى.");
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the custom keyboard first, and only when it is hidden does back go to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && customKeyboardShown) {
			hideCustomKeyboard();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Posts an empty body to the ad endpoint with the launch count and app version in the query.
	 * onPostExecute runs on the UI thread, and a null result, meaning the request did not report
	 * success, makes showAds fall back to the banner.
	 */
	private class DoInBackGetAd extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String result = null;
			String url = "https://ads.example/recharge/get_ad_android.php?launch_count="
					+ launchCount + "&appVersion=" + APP_VERSION;
			MyUrlData mud = new MyUrlData(url);
			String postData = urls[0];
			if (mud.postUrlData(postData)) {
				String dd = mud.getStringResult();
				result = dd;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			showAds(result);
		}

	}

	/**
	 * Records the focused field and gives it a context menu with a single paste item.
	 * onContextItemSelected applies that item to currentEditText.
	 */
	public class editorOnFocusChangedListener implements OnFocusChangeListener {

		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				currentEditText = (EditText) v;
				currentEditText
						.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {

							public void onCreateContextMenu(ContextMenu menu,
									View v, ContextMenuInfo menuInfo) {
								getMenuInflater().inflate(R.menu.paste, menu);

							}
						});
			}

		}
	}

	/**
	 * Edits the field's text around the cursor directly, because the field receives no system
	 * keyboard input.
	 */
	public class editorOnClickListener implements OnClickListener {

		public void onClick(View v) {
			Button btn = (Button) v;
			String btnText = btn.getText().toString();

			// "x" removes the character before the cursor. For example, "12345" with the cursor at
			// 3 becomes "12" + "45" = "1245", and the cursor goes to 4 - 2 = 2. "<" moves the
			// cursor one place left and wraps to the end when already at 0.
			if (btnText.equals("x") || btnText.equals("<")) {
				if (btnText.equals("x")) {
					String currentString = currentEditText.getText().toString();

					if (currentString.length() > 0
							&& (currentEditText.getSelectionEnd() - 1) >= 0) {
						String newString = currentString.substring(0,
								currentEditText.getSelectionEnd() - 1);

						// get the string after cursor
						String imp = currentString.substring(
								currentEditText.getSelectionEnd(),
								currentString.length());

						newString = newString + imp;

						currentEditText.setText(newString);

						// set the new selection
						currentEditText.setSelection(newString.length()
								- imp.length());
					}
				} else if (btnText.equals("<")) {
					if (currentEditText.getSelectionEnd() - 1 >= 0) {
						currentEditText.setSelection(currentEditText
								.getSelectionEnd() - 1);
					} else {
						currentEditText.setSelection(currentEditText.getText()
								.length());
					}

				}

			} else {

				Log.v("" + currentEditText.getSelectionStart(), ""
						+ currentEditText.getSelectionEnd());
				int selectionAt = 0;
				// Inserts the key label at the cursor. For example, "1245" with the cursor at 2
				// and key "9" gives "12" + "9" + "45", with the cursor at 3. With no cursor
				// position (-1), the label is appended instead.
				if (currentEditText.getSelectionEnd() >= 0) {
					String currentString = currentEditText.getText().toString();

					String newString = currentString.substring(0,
							currentEditText.getSelectionEnd());

					selectionAt = newString.length();

					// get the string after cursor
					String imp = currentString.substring(
							currentEditText.getSelectionEnd(),
							currentString.length());

					newString = newString + btnText + imp;
					currentEditText.setText(newString);

				} else {
					currentEditText.append(btnText);
				}
				currentEditText.setSelection(selectionAt + 1);
			}

		}

	}

	/**
	 * Returns true for every event, so the field never gets its default touch handling. This
	 * custom logic alone opens the keyboard and triggers long presses.
	 */
	public class editorOnTouchListener implements OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {

			// A press opens the custom keyboard for the touched field when it is hidden. If the
			// keyboard is already open, currentEditText is not changed here.
			if ((event.getAction() == MotionEvent.ACTION_DOWN)
					&& event.getAction() != MotionEvent.ACTION_MOVE) {
				touchTime = System.currentTimeMillis();
				if (!customKeyboardShown) {
					currentEditText = (EditText) v;
					showCustomKeyboard();
				}

			}

			// A drag more than 500 ms after the press hides the keyboard and performs one long
			// click, which opens the paste menu. longClickPerformed prevents repeats until the
			// finger lifts.
			if ((event.getAction() == MotionEvent.ACTION_MOVE)
					&& System.currentTimeMillis() - touchTime > 500
					&& !longClickPerformed) {
				hideCustomKeyboardASAP();
				currentEditText.performLongClick();
				touchTime = 0;
				longClickPerformed = true;

			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				longClickPerformed = false;
			}

			return true;
		}

	}

	/**
	 * When the player reports it is prepared, playback is scheduled 600 ms later on a Timer
	 * thread.
	 */
	public class myOnpreparedListener implements OnPreparedListener {

		public void onPrepared(MediaPlayer player) {
			Timer t = new Timer();
			t.schedule(new playVideoTimerTask(), 600);

		}

	}

	/**
	 * Appends one <ad> record per call to adStats.xml in the files directory. The document is
	 * created when the file is absent or unreadable, and otherwise the existing file is parsed and
	 * extended. The whole file is rewritten each time.
	 */
	public void saveAdStats(String action) {
		File adDocFile = getAdStatsFile();
		Document doc = null;
		if (!adDocFile.exists()) {
			doc = creatNewAdDoc(action);
		} else {
			doc = modifyNewAdDoc(action);
		}
		if (doc == null) {
			doc = creatNewAdDoc(action);
		}

		// write the content into xml file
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
	 * Builds a new document with an "adDoc" root and one "ad" element carrying id, action, device
	 * and date.
	 */
	private Document creatNewAdDoc(String action) {
		DocumentBuilder docBuilder = null;
		try {
			docBuilder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// root elements
		Document doc = docBuilder.newDocument();
		Element adRoot = doc.createElement("adDoc");
		doc.appendChild(adRoot);

		// ad elements
		Element adElement = doc.createElement("ad");
		adElement.setAttribute("id", adID);
		adElement.setAttribute("action", action);
		adElement.setAttribute("device", getDeviceInfo());
		adElement.setAttribute("date", getDateTime());

		adRoot.appendChild(adElement);

		return doc;
	}

	/**
	 * Parses the existing stats file and appends one "ad" element with the same attributes as
	 * creatNewAdDoc to its root.
	 */
	private Document modifyNewAdDoc(String action) {
		DocumentBuilder docBuilder = null;
		try {
			docBuilder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// If the existing file cannot be parsed, doc stays null, and saveAdStats writes a new
		// document in its place.
		Document doc = null;
		try {
			doc = docBuilder.parse(getAdStatsFile());
			Element adRoot = doc.getDocumentElement();

			// ad elements
			Element adElement = doc.createElement("ad");
			adElement.setAttribute("id", adID);
			adElement.setAttribute("action", action);
			adElement.setAttribute("device", getDeviceInfo());
			adElement.setAttribute("date", getDateTime());

			adRoot.appendChild(adElement);

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return doc;

	}

	private File getAdStatsFile() {
		File f = new File(getApplicationContext().getFilesDir(), "adStats.xml");
		return f;

	}

	/**
	 * Returns "manufacturer product model-operatorName-countryIso". On devices without a phone
	 * radio, the operator and country are "na".
	 */
	private String getDeviceInfo() {
		String deviceModel = Build.MANUFACTURER + " " + Build.PRODUCT + " "
				+ Build.MODEL;
		TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String userOperator = "";
		String operatorCountry = "";

		if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
			userOperator = manager.getNetworkOperatorName(); // get
																// user's
																// operator
																// Ex TMN,
																// Zain ..
			operatorCountry = manager.getNetworkCountryIso(); // sa , us
		} else {
			userOperator = "na";
			operatorCountry = "na";
		}

		String deviceInfo = deviceModel + "-" + userOperator + "-"
				+ operatorCountry;

		return deviceInfo;
	}

	private String getDateTime() {

		// The US locale keeps the digits ASCII, and GMT makes records from different devices
		// comparable. A single "y" still prints the full year.
		SimpleDateFormat myformat = new SimpleDateFormat("y-MM-dd HH:mm:ss",
				Locale.US);
		myformat.setTimeZone(TimeZone.getTimeZone("GMT"));
		String myDate = myformat.format(new Date());
		return myDate;
	}

	/**
	 * Runs on the Timer thread. The flag is set only after start() returns, so onPause never
	 * releases a player that has not started.
	 */
	public class playVideoTimerTask extends TimerTask {

		@Override
		public void run() {
			mp.start();

			videoAdPlaying = true;

		}

	}

	/**
	 * Compares whole minutes. For example, a pause at minute 100 and a resume at minute 103 return
	 * true, while a resume at 102 returns false.
	 */
	public boolean isPauseTooLong() {
		int nowTime2 = (int) TimeUnit.MILLISECONDS.toMinutes(System
				.currentTimeMillis());

		if (nowTime2 - appPauseTime > 2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Highlights the chosen SIM icon with its "2" drawable and loads that SIM's saved values.
	 */
	public void pickSim(View v) {
		if (v.getId() == sim1.getId()) {
			sim1.setImageResource(R.drawable.sim1_icon2);
			sim2.setImageResource(R.drawable.sim2_icon);
			loadSimInfo(SIM_1);
		} else if (v.getId() == sim2.getId()) {
			sim1.setImageResource(R.drawable.sim1_icon);
			sim2.setImageResource(R.drawable.sim2_icon2);
			loadSimInfo(SIM_2);
		}

	}

	/**
	 * SIM 2 reads the "idNumber2", "operator2", "firstlaunch2" and "launchCount2" keys. An empty
	 * ID opens screen 0 so the operator and ID can be entered for that SIM.
	 */
	public void loadSimInfo(int pickedSIM) {
		currentSim = pickedSIM;
		if (pickedSIM == SIM_1) {
			idNumber = sp.getString("idNumber", "");
			operator = sp.getInt("operator", 1);
			firstLaunch = sp.getInt("firstlaunch", 0);
			launchCount = sp.getInt("launchCount", 1);
		} else if (pickedSIM == SIM_2) {
			idNumber = sp.getString("idNumber2", "");
			operator = sp.getInt("operator2", 1);
			firstLaunch = sp.getInt("firstlaunch2", 0);
			launchCount = sp.getInt("launchCount2", 1);

		}

		if (idNumber.equals(""))
			va.setDisplayedChild(0);
		else
			va.setDisplayedChild(2);
	}

	public class myTextWatcher implements TextWatcher {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		/**
		 * An empty card field hides the clear button and shows the mic, and a non-empty one does
		 * the opposite. The ID field only toggles its clear button.
		 */
		public void afterTextChanged(Editable s) {
			if (rechargeNumberET.getEditableText().toString().equals("")) {
				clearField.setVisibility(View.INVISIBLE);
				micBtn.setVisibility(View.VISIBLE);
			} else {
				clearField.setVisibility(View.VISIBLE);
				micBtn.setVisibility(View.INVISIBLE);
			}

			if (idNumberET.getEditableText().toString().equals("")) {
				clearFieldid.setVisibility(View.INVISIBLE);
			} else {
				clearFieldid.setVisibility(View.VISIBLE);
			}

		}

	}

	public class editorAction implements OnEditorActionListener {

		/**
		 * Any editor action on the card field dials the recharge code. Returning false lets the
		 * default action handling run as well.
		 */
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			doRechargeAction();
			return false;
		}
	}

	private void showFileStats() {
		File f = getAdStatsFile();
		MyFile mf = new MyFile(this);
		String fCont = mf.openFile(f);
		Log.i("adStasts", fCont);

	}

	public void keyBoardLayoutClicked(View v) {

	}

	/**
	 * A tap on the main layout closes the custom keyboard with its animation.
	 */
	public void mainLayoutClicked(View v) {
		if (customKeyboardShown) {
			hideCustomKeyboard();

		}
	}

	/**
	 * Showing google speech input dialog
	 * */
	private void promptSpeechInput() {
		// An Arabic device locale is passed to the recognizer as is, for example "ar_SA". Every
		// other locale uses "en_US". The result returns under REQ_CODE_SPEECH_INPUT.
		boolean isEnglish = true;

		String defaultSpeech = Locale.US.toString();
		if (Locale.getDefault().toString().contains("ar_")) {
			defaultSpeech = Locale.getDefault().toString();
			isEnglish = false;
		}

		Log.i("locale", Locale.getDefault().toString());
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, defaultSpeech);
		// Asks the recognizer to keep listening for at least 5000 ms so a long number can be
		// spoken in full.
		intent.putExtra(
				RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 5000);
		if (!isEnglish)
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "قل الأرقام بالعربي");
		else
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "قل الأرقام بالإنجليزي");

		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(),
					"هذه الخاصية غير مدعومة", Toast.LENGTH_SHORT).show();
		}
	}

	private void availabelLocals() {
		Locale[] localList = Locale.getAvailableLocales();
		for (Locale locale : localList) {
			Log.i("locale", locale.getLanguage());
		}
	}

	/**
	 * Returns true only when there is an active network and it reports being connected.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Holds the player it was built with and attaches it to the surface when the surface is
	 * created.
	 */
	public class mySurfaceHolderCallback implements
			android.view.SurfaceHolder.Callback {

		public MediaPlayer mediaPlayer;

		public mySurfaceHolderCallback(MediaPlayer mp) {
			mediaPlayer = mp;
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		public void surfaceCreated(SurfaceHolder holder) {
			mediaPlayer.setDisplay(holder);
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
		}

	}

	/**
	 * Each control bar has its own muted state. It starts true to match the volume of 0 set in
	 * createVideoAd, and each tap toggles the volume and the icon.
	 */
	public class videoControlMuteOnClickListener implements OnClickListener {

		boolean muted = true;

		public void onClick(View v) {
			if (muted) {
				mp.setVolume(1, 1);
				muted = false;
				v.setBackgroundResource(R.drawable.sound_mute_icon1);
			} else {
				mp.setVolume(0, 0);
				muted = true;
				v.setBackgroundResource(R.drawable.sound_mute_icon2);
			}

		}

	}

	/**
	 * NO_HISTORY keeps VideoDisplay off the back stack once the user leaves it.
	 */
	public class videoControlEnlargeOnClickListener implements OnClickListener {

		public void onClick(View v) {
			Intent videoDisplay = new Intent(getApplicationContext(),
					VideoDisplay.class);
			videoDisplay.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(videoDisplay);
		}

	}

	/**
	 * Same online check and dialog as the keyboard's speech button, for the mic button next to the
	 * card field.
	 */
	public void doMicSpeech(View v) {
		if (isOnline())
			promptSpeechInput();
		else
			showCancelableDialog("ادخال الأرقام بالصوت",
					"استخدام هذه الخاصية يتطلب الإتصال بالإنترنت ، تحقق من اتصالك ثم حاول مرة أخرى.");
	}

	/**
	 * The camera scanner opens only when tessAvailable is true. Otherwise a notice dialog is
	 * shown.
	 */
	public void openCamOCR(View v) {
		if (tessAvailable) {
			Intent intent = new Intent(Main.this, CamOCR.class);
			startActivity(intent);
		} else {
			showCancelableDialog("الخدمة غير متوفرة",
					"خدمة مسح الرقم بإستخدام الكاميرا غير متوفرة على هاتفك");
		}
	}

	/**
	 * Image ad taps are logged and routed through resolveAdTargetUrl.
	 */
	public class imageAdOnclickListener implements OnClickListener {

		public void onClick(View v) {
			resolveAdTargetUrl();
		}

	}

	public class videoAdOnclickListener implements OnClickListener {

		public void onClick(View v) {
			resolveAdTargetUrl();
		}
	}

	/**
	 * Creates files/tesseract/tessdata/ and copies the asset into en.traineddata in 1 KB chunks
	 * until read returns no more bytes. An IOException is thrown to the caller.
	 */
	public void copyTessFiles() throws IOException {
		AssetManager assetManager = getAssets();

		InputStream in = null;
		OutputStream out = null;

		in = assetManager.open("tesseract/tessdata/en.traineddata");

		File nfile = new File(getFilesDir() + "/tesseract/tessdata/");
		nfile.mkdirs();
		File nfile2 = new File(nfile, "en.traineddata");
		nfile2.createNewFile();
		out = new FileOutputStream(nfile2);

		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * Stores "" under "capturedNumber", clearing any saved value.
	 */
	private void resetCapturedNumber() {
		Editor editor = sp.edit();
		editor.putString("capturedNumber", "");
		editor.commit();
	}

	/**
	 * Reports whether the device declares the camera feature.
	 */
	private Boolean hasCamera() {
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

}
