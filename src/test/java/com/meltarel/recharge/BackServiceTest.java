package com.meltarel.recharge;

import static com.meltarel.recharge.MainTest.prefs;
import static com.meltarel.recharge.MainTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BackServiceTest {
	/**
	 * 29 ASCII bytes. The partial file below holds the first 11. A resume with Range bytes=11-
	 * gets a 206 reply carrying bytes 11 to 28 (18 bytes), which completes the file.
	 */
	static final byte[] MEDIA = "twenty-nine bytes of an ad..!".getBytes(StandardCharsets.UTF_8);
	AdServer server;

	@After
	public void tearDown() {
		if (server != null)
			server.stop();
	}

	static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	@Test
	public void passResumesTheNewAdsDownloadClearsOldMediaAndLaterPostsClicks() throws Exception {
		server = new AdServer(1, "7", "http://example.com/offer", MEDIA);
		server.useAsProxy();
		ShadowBuild.setModel("Pixel 7");
		// Media left over from earlier ads. After the pass, media_1 (the saved adID) and media_2
		// are gone, while media_3 stays.
		for (String old : new String[] { "media_1", "media_2", "media_3" })
			Files.write(file(old).toPath(), MEDIA);
		// a download of the new ad cut short, which the pass resumes
		Files.write(file("media_7").toPath(), "twenty-nine".getBytes(StandardCharsets.UTF_8));
		prefs().edit().putString("adID", "1").putBoolean("mediaDownloadComplete", true).commit();

		Robolectric.buildService(BackService.class).create().startCommand(0, 1);
		// The pass runs asynchronously, so the test waits for both the completion flag and the
		// deletion.
		waitUntil(() -> prefs().getBoolean("mediaDownloadComplete", false) && !file("media_2").exists());
		assertArrayEquals(MEDIA, Files.readAllBytes(file("media_7").toPath()));
		assertEquals(1, prefs().getInt("adType", 0));
		assertEquals("7", prefs().getString("adID", ""));
		assertEquals("http://example.com/offer", prefs().getString("adTargetUrl", ""));
		assertFalse(file("media_1").exists());
		assertTrue(file("media_3").exists());
		// No stats file existed, so the form carried no ads_xml and postedStats kept its empty
		// default.
		assertEquals("", server.postedStats);
		// The device model set through ShadowBuild goes into the request query after a hyphen and
		// before the op parameter.
		assertTrue(server.query.contains("-Pixel 7&op="));

		// a click on the ad, then a pass when the ad is over 5 hours old
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.saveAdStats("2");
		assertTrue(file("adStats.xml").exists());
		// 18001 s is five hours and one second, which makes the saved update older than 18000 s.
		prefs().edit().putString("adLastUpdate", "" + (System.currentTimeMillis() / 1000 - 18001)).commit();
		Robolectric.buildService(BackService.class).create().startCommand(0, 1);
		// Once posted, the stats file is deleted, so its absence marks the end of the pass.
		waitUntil(() -> !file("adStats.xml").exists());
		assertTrue(server.postedStats.contains("action=\"2\""));
	}

	@Test
	public void fileAndUrlHelpersReportFailuresAndKeepLineBreaks() {
		MyFile mf = new MyFile(RuntimeEnvironment.getApplication());
		assertEquals("", mf.openFile("missing.xml"));
		assertNull(mf.openByteFile("missing.xml"));
		assertFalse(mf.saveFile("<adDoc/>", new File(file("no-such-dir"), "adStats.xml")));
		// a full disk
		assertFalse(mf.saveFile("<adDoc/>", new File("/dev/full")));
		assertFalse(mf.saveFile(MEDIA, new File("/dev/full")));
		assertTrue(mf.saveFile("<adDoc>\n<ad/>\n</adDoc>", file("adStats.xml")));
		// Reading back must keep the newlines, not join the lines.
		assertEquals("<adDoc>\n<ad/>\n</adDoc>", mf.openFile(file("adStats.xml")));
		// An address with no scheme cannot be posted, so postUrlData reports false.
		assertFalse(new MyUrlData("adserver.example/recharge/get_ad.php").postUrlData(""));
	}
}
