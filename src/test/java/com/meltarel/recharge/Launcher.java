package com.meltarel.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import adserver.AdServer;

/**
 * The README's start command (mvn -B test -Dtest=Launcher): plays the launcher's part in
 * Robolectric, which stands in for the device. It starts Main as a tap on the app's icon would,
 * saves what the first screen shows to target/main.png, then starts BackService as Android does
 * on Main's startService, against the stand-in ad server serving an image ad.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		AdServer adServer = new AdServer(1, "1", "https://play.google.com/store/apps/details?id=com.meltarel.recharge",
				getClass().getResourceAsStream("/ad.png").readAllBytes());
		adServer.useAsProxy();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Runs posted UI work so the screenshot shows the finished first screen.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = main.getWindow().getDecorView();
		// Real pixels need the NATIVE graphics mode set on the class.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// Builds the service from the intent Main started, as Android would.
		Robolectric.buildService(BackService.class, shadowOf(main.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);
		SharedPreferences sp = main.getSharedPreferences(Main.PREFS_NAME, 0);
		// Waits up to 100 × 100 ms = 10 s and prints the outcome either way, rather than failing.
		for (int i = 0; i < 100 && !sp.getBoolean("mediaDownloadComplete", false); i++)
			Thread.sleep(100);
		System.out.println("Saved target/main.png; BackService downloaded in-house ad "
				+ sp.getString("adID", "") + ": " + sp.getBoolean("mediaDownloadComplete", false));
		// stop clears the proxy properties as well as stopping the server.
		adServer.stop();
	}
}
