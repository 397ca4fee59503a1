/*
 * Robolectric tests of Main. They cover the page chosen by launch count, operator and ID entry,
 * the USSD codes dialled for each operator and service, tip dialogs, contact picks, the custom
 * keyboard, paste and voice input, and when the ad is requested again. Before each test, a
 * contacts ContentProvider is registered whose cursor returns a Uri's last segment, so pick can
 * return any number as the chosen contact. The static helpers are shared with AdTest and
 * BackServiceTest. They idle the main looper after clicks so posted work runs, and they consume
 * intents from the activity's started-activity queue.
 */
package com.meltarel.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/** The phone's contacts: a picked Uri's last segment is the contact's number. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The row has one value, and MatrixCursor needs as many values as there are columns.
			// The caller's projection must therefore name exactly one column, which then holds the
			// number.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { uri.getLastPathSegment() });
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Main.PREFS_NAME, 0);
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Polls at most 600 times, 25 ms apart (about 15 s). It idles the main looper each round
		// so results posted back to the main thread get delivered. The final assert fails the test
		// on timeout.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	/** A later launch (page 2) with the given operator; tips as saved. */
	static Main later(int operator) {
		prefs().edit().putInt("launchCount", 2).putInt("operator", operator).commit();
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void answer(int button) {
		// Presses the given button on the newest dialog, then runs whatever that press posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String dialled(Activity a) {
		// getNextStartedActivity removes the intent from the queue, so each call sees the next
		// start. It returns null when nothing started, and this then throws a
		// NullPointerException.
		return shadowOf(a).getNextStartedActivity().getDataString();
	}

	static int page(Main m) {
		return ((ViewAnimator) m.findViewById(R.id.VA)).getDisplayedChild();
	}

	static void pick(Main m, String number) {
		Intent picker = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		// Uri.encode escapes '+' and spaces, and getLastPathSegment decodes them. "+966 50 123
		// 4567" therefore reaches the provider unchanged.
		shadowOf(m).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(
				Uri.withAppendedPath(Uri.parse("content://com.android.contacts/data"), Uri.encode(number))));
	}

	static void assertUnsupported(Main m, int service) {
		// Clearing old toasts makes the latest toast come from this click, which must also start
		// no activity.
		ShadowToast.reset();
		click(m, service);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("هذه الخاصية غير مدعومة"));
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void startShowsPageByLaunchCountsLaunchesAndAsksForTheAd() throws Exception {
		// The first launch shows page 0 and leaves launchCount at 2. The next launch opens on page
		// 2, starts no activity and fills the ad container with a banner.
		Main first = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(0, page(first));
		assertEquals(2, prefs().getInt("launchCount", 0));
		Main second = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(2, page(second));
		assertNull(shadowOf(second).getNextStartedActivity());
		ViewGroup ads = second.findViewById(R.id.ad_container);
		waitUntil(() -> ads.getChildCount() == 1 && ads.getChildAt(0) instanceof AdView);

		// At a count of 6, launch opens a share chooser.
		prefs().edit().putInt("launchCount", 6).commit();
		Main sixth = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(sixth).getNextStartedActivity().getAction());
	}

	@Test
	public void operatorAndIdNumberAreSavedAndLeadPageByPage() {
		Main m = Robolectric.buildActivity(Main.class).setup().get();
		// Selecting an operator shows its highlighted drawable and restores the plain one on the
		// others. Zain is saved as operator 3 when Next1 is pressed.
		click(m, R.id.mobily_icon);
		assertEquals(R.drawable.dmobily2, drawable(m, R.id.mobily_icon));
		assertEquals(R.drawable.dstc, drawable(m, R.id.stc_icon));
		click(m, R.id.zain_icon);
		assertEquals(R.drawable.dzain2, drawable(m, R.id.zain_icon));
		assertEquals(R.drawable.dmobily, drawable(m, R.id.mobily_icon));
		click(m, R.id.Next1);
		assertEquals(1, page(m));
		assertTrue(m.idNumberET.isFocused());
		assertEquals(3, prefs().getInt("operator", 0));

		// The ID number is saved on Next2, and focus moves to the card field on page 2.
		m.idNumberET.setText("1012345678");
		click(m, R.id.Next2);
		assertEquals(2, page(m));
		assertTrue(m.rechargeNumberET.isFocused());
		assertEquals("1012345678", prefs().getString("idNumber", ""));
	}

	static int drawable(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rechargeDialsTheCardCodeAfterTheTipUntilToldNotToShowIt() {
		Main m = later(2);
		m.rechargeNumberET.setText("1234");
		click(m, R.id.recharge);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Operator 2 recharges through *1400*. %23 is the encoded '#'. Both dialog buttons dial,
		// and the negative one also sets showRechargeTip to 0, so no dialog appears after that.
		assertEquals("tel:*1400*1234%23", dialled(m));
		click(m, R.id.recharge);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("tel:*1400*1234%23", dialled(m));
		assertEquals(0, prefs().getInt("showRechargeTip", 1));
		ShadowAlertDialog.reset();
		click(m, R.id.recharge);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("tel:*1400*1234%23", dialled(m));
		// The editor action on the card field dials the same code as the button.
		m.rechargeNumberET.onEditorAction(0);
		assertEquals("tel:*1400*1234%23", dialled(m));
	}

	@Test
	public void callMeDialsThePickedContactOrSaysUnsupported() {
		Main m = later(1);
		click(m, R.id.call_me);
		answer(AlertDialog.BUTTON_POSITIVE);
		pick(m, "+966 50 123 4567");
		// filterNumber turns the picked international number into its local form inside the
		// operator-1 code.
		assertEquals("tel:*177*0501234567%23", dialled(m));
		for (int operator : new int[] { 4, 5 }) {
			m.operator = operator;
			// Setting the operator field directly bypasses the selection screen. For 4 and 5, the
			// code table still returns the bare number, but the button shows the unsupported toast
			// instead.
			assertUnsupported(m, R.id.call_me);
		}
	}

	@Test
	public void callOnMeDialsThePickedContactOrSaysUnsupported() {
		Main m = later(1);
		click(m, R.id.call_onme);
		// Even the negative answer proceeds to the contact picker, after it stores the tip as off.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, prefs().getInt("showCallOnMeTip", 1));
		pick(m, "0551112222");
		assertEquals("tel:*199*0551112222%23", dialled(m));
		for (int operator : new int[] { 3, 4, 5 }) {
			m.operator = operator;
			assertUnsupported(m, R.id.call_onme);
		}
	}

	@Test
	public void balanceTransferAsksAmountThenContactOrDialsFixedCodeOrSaysUnsupported() {
		Main m = later(1);
		click(m, R.id.forward_balance);
		answer(AlertDialog.BUTTON_POSITIVE);
		// List item 1 gives the amount 10 that ends the dialled code.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pick(m, "00966501234567");
		assertEquals("tel:*133*0501234567*10%23", dialled(m));
		m.operator = 4;
		// Operator 4 dials a fixed code without asking for an amount or a contact.
		click(m, R.id.forward_balance);
		assertEquals("tel:*103%23", dialled(m));
		m.operator = 3;
		assertUnsupported(m, R.id.forward_balance);
	}

	@Test
	public void myBalanceAndServiceCentreDialTheOperatorsCodes() {
		Main m = later(1);
		click(m, R.id.my_balance);
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("tel:*166%23", dialled(m));
		click(m, R.id.my_balance);
		// After the negative answer the tip is off, so the second tap dials at once.
		assertEquals("tel:*166%23", dialled(m));
		assertEquals(0, prefs().getInt("showMyBalanceTip", 1));
		click(m, R.id.call_service_center);
		assertEquals("tel:902", dialled(m));
	}

	@Test
	public void codesPerOperatorAndService() {
		Main m = later(1);
		m.rechargeNumber = "12";
		m.balanceAmount = "5";
		// recharge is indexed by operator, and operator 0 gives an empty code. service[s -
		// 1][operator - 1] is the code for service s. "+966 5" filters to "05", so service 3 for
		// operator 1 is *133*05*5#.
		String[] recharge = { "", "*155*12%23", "*1400*12%23", "*141*12%23", "*101*12%23", "*111*12%23" };
		String[][] service = {
				{ "*177*05%23", "*199*05%23", "*123*05%23", "05", "05" },
				{ "*199*05%23", "*905", "05", "05", "05" },
				{ "*133*05*5%23", "*123*05*5%23", "05", "*103%23", "*111*2*05*5%23" },
				{ "*166%23", "*1411%23", "*142%23", "*102%23", "*110%23" },
				{ "902", "1100", "959", "1789", "1755" } };
		for (int operator = 0; operator <= 5; operator++) {
			m.operator = operator;
			assertEquals(recharge[operator], m.getRechargeNumber());
			for (int s = 1; s <= 5 && operator > 0; s++) {
				m.chosenService = s;
				// The message s/operator names the failing pair.
				assertEquals(s + "/" + operator, service[s - 1][operator - 1], m.getServiceNumberFormat("+966 5"));
			}
		}
	}

	@Test
	public void filterNumberGivesTheLocalForm() {
		Main m = later(1);
		// Both a +966 and a 00966 prefix become a leading 0, and spaces are dropped. Without the
		// 966 prefix, only the '+' is removed, and no 0 is added.
		assertEquals("0501234567", m.filterNumber("+966 50 123 4567"));
		assertEquals("0501234567", m.filterNumber("00966501234567"));
		assertEquals("0501234567", m.filterNumber("050 123 4567"));
		assertEquals("12345", m.filterNumber("+12345"));
	}

	@Test
	public void clearButtonsAndMicFollowTheFields() {
		Main m = later(1);
		View clear = m.findViewById(R.id.clearField), clearId = m.findViewById(R.id.clearFieldid), mic = m.findViewById(R.id.mic_btn);
		m.rechargeNumberET.setText("55");
		// Text in the card field shows its clear button and hides the mic. The ID field's clear
		// button follows that field alone.
		assertEquals(View.VISIBLE, clear.getVisibility());
		assertEquals(View.INVISIBLE, mic.getVisibility());
		assertEquals(View.INVISIBLE, clearId.getVisibility());
		m.idNumberET.setText("7");
		assertEquals(View.VISIBLE, clearId.getVisibility());
		click(m, R.id.clearField);
		assertEquals("", m.rechargeNumberET.getText().toString());
		assertEquals(View.INVISIBLE, clear.getVisibility());
		assertEquals(View.VISIBLE, mic.getVisibility());
		click(m, R.id.clearFieldid);
		assertEquals("", m.idNumberET.getText().toString());
		assertEquals(View.INVISIBLE, clearId.getVisibility());
	}

	@Test
	public void optionsMenuResetsSharesAndRates() {
		Main m = later(3);
		m.rechargeNumberET.setText("99");
		// Reset returns to page 0 with operator 1 and empties the card field.
		shadowOf(m).clickMenuItem(R.id.reset);
		assertEquals(0, page(m));
		assertEquals(1, m.operator);
		assertEquals("", m.rechargeNumberET.getText().toString());
		shadowOf(m).clickMenuItem(R.id.share);
		Intent share = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The shared text ends with the app's store id.
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("details?id=com.meltarel.recharge"));
		shadowOf(m).clickMenuItem(R.id.rateApp);
		assertEquals("market://details?id=com.meltarel.recharge", dialled(m));
		// The second rate click runs with no market activity to resolve, and it must not throw.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(m).clickMenuItem(R.id.rateApp);
	}

	@Test
	public void resetIconAsksFirst() {
		Main m = later(2);
		m.idNumberET.setText("5");
		click(m, R.id.reset_icon);
		// The negative answer leaves page and operator as they were. The positive one resets them
		// and clears the ID.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, page(m));
		assertEquals(2, m.operator);
		click(m, R.id.reset_icon);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, page(m));
		assertEquals(1, m.operator);
		assertEquals("", m.idNumberET.getText().toString());
	}

	@Test
	public void eachSimKeepsItsOwnOperatorAndIdNumber() {
		Main m = later(2);
		// Switching to SIM 2 starts it at page 0 with operator 1. Its choices are saved under
		// operator2 and idNumber2, while SIM 1's operator stays 2.
		click(m, R.id.sim2_icon);
		assertEquals(R.drawable.sim2_icon2, drawable(m, R.id.sim2_icon));
		assertEquals(R.drawable.sim1_icon, drawable(m, R.id.sim1_icon));
		assertEquals(0, page(m));
		assertEquals(1, m.operator);
		click(m, R.id.lebara_icon);
		click(m, R.id.Next1);
		m.idNumberET.setText("222");
		click(m, R.id.Next2);
		assertEquals(5, prefs().getInt("operator2", 0));
		assertEquals("222", prefs().getString("idNumber2", ""));
		assertEquals(2, prefs().getInt("operator", 0));

		// Going back to SIM 1 restores operator 2 at page 0. Returning to SIM 2 restores operator
		// 5, ID "222" and page 2.
		click(m, R.id.sim1_icon);
		assertEquals(R.drawable.sim1_icon2, drawable(m, R.id.sim1_icon));
		assertEquals(2, m.operator);
		assertEquals(0, page(m));
		click(m, R.id.sim2_icon);
		assertEquals(5, m.operator);
		assertEquals("222", m.idNumber);
		assertEquals(2, page(m));
	}

	static void touch(View v) {
		// A down and up pair at (1, 1). The keyboard is tested as opening on touch, not on a
		// click.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static void key(Main m, String label) {
		ViewGroup rows = m.findViewById(R.id.customKeyboardKeysSet);
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				// Every child of each row is cast to Button, so any other view there fails with
				// ClassCastException.
				Button b = (Button) row.getChildAt(j);
				if (b.getText().toString().equals(label)) {
					b.performClick();
					return;
				}
			}
		}
		// No key with that label exists, so the test fails.
		throw new AssertionError("no key " + label);
	}

	@Test
	public void customKeyboardEditsAtTheCursorAndHides() {
		Main m = later(1);
		View keyboard = m.findViewById(R.id.customKeyboard);
		EditText card = m.rechargeNumberET;
		touch(card);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		// Typing leaves "123" with the cursor at 3. "<" moves it to 2. "x" deletes the character
		// before the cursor, giving "13" with the cursor at 1. "5" then inserts there, giving
		// "153" with the cursor at 2.
		for (String k : new String[] { "1", "2", "3" })
			key(m, k);
		assertEquals("123", card.getText().toString());
		key(m, "<");
		key(m, "x");
		assertEquals("13", card.getText().toString());
		assertEquals(1, card.getSelectionEnd());
		key(m, "5");
		assertEquals("153", card.getText().toString());
		assertEquals(2, card.getSelectionEnd());
		card.setSelection(0);
		// At position 0, "x" deletes nothing and "<" wraps the cursor to the end, 3.
		key(m, "x");
		assertEquals("153", card.getText().toString());
		key(m, "<");
		assertEquals(3, card.getSelectionEnd());
		// Back hides the custom keyboard and reports the key as handled. A tap on the main layout
		// hides it too.
		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.INVISIBLE, keyboard.getVisibility());

		touch(card);
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		m.mainLayoutClicked(null);
		assertEquals(View.INVISIBLE, keyboard.getVisibility());
	}

	@Test
	public void pasteFillsTheFocusedField() {
		Main m = later(1);
		((ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "777"));
		m.rechargeNumberET.requestFocus();
		// Paste goes to the field that has focus.
		m.onContextItemSelected(new RoboMenuItem(R.id.paste));
		assertEquals("777", m.rechargeNumberET.getText().toString());
	}

	@Test
	public void voiceInputAppendsTheTopResultWhenOnline() {
		Main m = later(1);
		touch(m.rechargeNumberET);
		m.rechargeNumberET.setText("9");
		click(m, R.id.speech_to_txt_btn);
		Intent speech = shadowOf(m).getNextStartedActivity();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
		ArrayList<String> results = new ArrayList<>(Arrays.asList("1 2 3", "one two"));
		shadowOf(m).receiveResult(speech, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, results));
		// The spaces are removed from the top result and it is appended to the existing "9". The
		// second result is ignored.
		assertEquals("9123", m.rechargeNumberET.getText().toString());

		// With no active network, the mic starts no recognizer and opens a dialog with the given
		// title instead.
		shadowOf((ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(m, R.id.mic_btn);
		assertNull(shadowOf(m).getNextStartedActivity());
		assertEquals("ادخال الأرقام بالصوت", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void cameraScanSaysTheServiceIsUnavailable() {
		Main m = later(1);
		click(m, R.id.cam_ocr);
		// The camera button opens a dialog and does not start CamOCR.
		assertEquals("الخدمة غير متوفرة", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void resumeAsksForTheAdAgainOnlyAfterALongPause() throws Exception {
		prefs().edit().putInt("launchCount", 2).commit();
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		ViewGroup ads = controller.get().findViewById(R.id.ad_container);
		waitUntil(() -> ads.getChildCount() == 1);
		ads.removeAllViews();
		// A short pause does not request the ad again, so the emptied container stays empty after
		// 300 ms.
		controller.pause().resume();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(0, ads.getChildCount());
		controller.pause();
		// Moving appPauseTime back by 3 makes the pause count as long, so resume requests the ad
		// again.
		controller.get().appPauseTime -= 3;
		controller.resume();
		waitUntil(() -> ads.getChildCount() == 1);
	}
}
