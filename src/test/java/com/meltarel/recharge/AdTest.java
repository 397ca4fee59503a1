/*
 * Robolectric tests of the ad area on Main's later-launch page and of the VideoDisplay screen.
 * withAd writes shared preferences and a media file in the state a finished ad download leaves
 * them, then builds Main through setup. Each test clicks the children of ad_container and checks
 * the next started activity's data, a share chooser, or the click records in adStats.xml.
 * corruptStats truncates that file before a click, so the tests also check that a click is still
 * recorded when the old stats cannot be parsed. The shared helpers prefs, waitUntil and dialled
 * come from MainTest.
 */
package com.meltarel.recharge;

import static com.meltarel.recharge.MainTest.dialled;
import static com.meltarel.recharge.MainTest.prefs;
import static com.meltarel.recharge.MainTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

	/** A later launch with the in-house ad 7 of the given type saved and downloaded, as BackService leaves it. */
	static ActivityController<Main> withAd(int adType, String target) throws Exception {
		// The name media_7 matches the adID saved below. The three bytes are never decoded:
		// playback is simulated from the MediaInfo registered for this path.
		File media = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media_7");
		Files.write(media.toPath(), new byte[] { 1, 2, 3 });
		// Robolectric's ShadowMediaPlayer plays only data sources that have registered MediaInfo.
		// Here the duration is 5000 ms and the preparation delay is 0 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		// launchCount 2 makes this a later launch, which opens on page 2. commit writes
		// synchronously, so the values are in place before the activity reads them.
		prefs().edit().putInt("launchCount", 2).putInt("adType", adType).putString("adID", "7")
				.putString("adTargetUrl", target).putBoolean("mediaDownloadComplete", true).commit();
		return Robolectric.buildActivity(Main.class).setup();
	}

	/** A stats file left unreadable, as by a write cut short. */
	static void corruptStats() throws Exception {
		// The content stops inside an unclosed element, so it is not well-formed XML.
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "adStats.xml").toPath(), "<adDoc><ad".getBytes());
	}

	static String clicksRecorded() throws Exception {
		// Returns the whole stats file as text. Callers count records by splitting on an
		// attribute: a text with two occurrences splits into three parts, and 3 - 1 gives 2.
		return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "adStats.xml").toPath()));
	}

	@Test
	public void imageAdShowsAndATapOpensItsTargetAndRecordsTheClick() throws Exception {
		Main m = withAd(1, "https://play.google.com/store/apps/details?id=com.example.game").get();
		// Before any click, the launch must already have asked Android to start BackService.
		assertEquals(BackService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		ViewGroup ads = m.findViewById(R.id.ad_container);
		assertEquals(1, ads.getChildCount());
		corruptStats();
		ads.getChildAt(0).performClick();
		// An https store link is opened with the market scheme and the same id query.
		assertEquals("market://details?id=com.example.game", dialled(m));
		assertTrue(clicksRecorded().contains("id=\"7\""));
		// a phone without a store app
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ads.getChildAt(0).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		// A target that contains the share marker opens a chooser whose text keeps the leading
		// words.
		m.adTargetUrl = "Try it shareRechargeNow";
		ads.getChildAt(0).performClick();
		Intent chooser = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Try it "));
		m.adTargetUrl = "http://example.com/offer";
		ads.getChildAt(0).performClick();
		assertEquals("http://example.com/offer", dialled(m));
		// Four clicks happened, counting the one with no store app, so there are four action="2"
		// records.
		assertEquals(4, clicksRecorded().split("action=\"2\"").length - 1);
		assertTrue(ads.getChildAt(0) instanceof ImageView);
	}

	@Test
	public void videoAdMutesEnlargesAndComesBackAfterThePlayerWasReleased() throws Exception {
		ActivityController<Main> controller = withAd(2, "http://example.com/offer");
		Main m = controller.get();
		ViewGroup ads = m.findViewById(R.id.ad_container);
		assertTrue(ads.getChildAt(0) instanceof SurfaceView);
		// Polls until the player reports that it is playing. Pause and resume must then leave a
		// player object that is not playing.
		waitUntil(() -> m.videoAdPlaying);
		controller.pause().resume();
		assertTrue(m.mp != null && !m.videoAdPlaying);

		// Child 1 of the container is the control row: the mute toggle at index 0 and the enlarge
		// button at index 1.
		ViewGroup controls = (ViewGroup) ads.getChildAt(1);
		View mute = controls.getChildAt(0);
		mute.performClick();
		// Each tap swaps the background between icon1 and icon2.
		assertEquals(R.drawable.sound_mute_icon1, shadowOf(mute.getBackground()).getCreatedFromResId());
		mute.performClick();
		assertEquals(R.drawable.sound_mute_icon2, shadowOf(mute.getBackground()).getCreatedFromResId());
		controls.getChildAt(1).performClick();
		assertEquals(VideoDisplay.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adChoiceGivesTheBannerOrAWebPage() throws Exception {
		Main m = withAd(0, "").get();
		ViewGroup ads = m.findViewById(R.id.ad_container);
		// adType 0 has no in-house media, so the test waits for the single view the launch puts in
		// the container.
		waitUntil(() -> ads.getChildCount() == 1);
		// An http address shows a WebView. "0" or null shows the banner. An unknown value such as
		// "other" leaves the WebView in place.
		m.showAds("http://example.com/ad.html");
		assertTrue(ads.getChildAt(0) instanceof WebView);
		m.showAds("0");
		assertTrue(ads.getChildAt(0) instanceof AdView);
		m.showAds(null);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		m.showAds("http://example.com/ad.html");
		m.showAds("other");
		assertTrue(ads.getChildAt(0) instanceof WebView);
	}

	@Test
	public void videoDisplayPlaysTheAdAndItsLabelOpensTheTarget() throws Exception {
		// Only the saved preferences and media file matter here; the Main built by withAd is not
		// used.
		withAd(2, "https://play.google.com/store/apps/details?id=com.example.game");
		VideoDisplay v = Robolectric.buildActivity(VideoDisplay.class).setup().get();
		VideoView video = v.findViewById(R.id.viedo_view);
		assertTrue(shadowOf(video).getVideoPath().endsWith("/media_7"));
		assertTrue(video.isPlaying());
		FrameLayout layout = v.findViewById(R.id.main_layout);
		// The label is taken to be the last child added to the main layout.
		View label = layout.getChildAt(layout.getChildCount() - 1);
		assertNotNull(label);
		corruptStats();
		label.performClick();
		assertEquals("market://details?id=com.example.game", dialled(v));
		assertTrue(clicksRecorded().contains("action=\"2\""));
		// Even with no activity to open the target, the second click still adds a record, which
		// makes two.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		label.performClick();
		assertEquals(2, clicksRecorded().split("action=\"2\"").length - 1);
	}
}
