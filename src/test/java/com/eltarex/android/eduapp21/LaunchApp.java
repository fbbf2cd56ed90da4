package com.eltarex.android.eduapp21;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import example.vendor.VendorServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: plays the host's part. Starts the vendor's stand-in server, starts the app's launcher
 * activity, lets the ad rotation run for a few seconds, prints what the ad area holds and saves
 * what the window shows as target/screen.png. Run it with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		VendorServer server = new VendorServer();
		try {
			UnityPlayerActivity activity = AppHost.launch();
			// 30 rounds of 100 ms, about 3 s. The sleeps let worker threads answer between idles.
			for (int i = 0; i < 30; i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
			FrameLayout ads = (FrameLayout) activity.findViewById(R.id.ads);
			for (int i = 0; i < ads.getChildCount(); i++) {
				View ad = ads.getChildAt(i);
				System.out.println("ads[" + i + "]: " + ad.getClass().getName() + " " + ad.getWidth() + "x" + ad.getHeight());
			}
			View window = activity.getWindow().getDecorView();
			Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(screen));
			// The path is relative to the working directory, which under Maven is the project
			// folder.
			try (OutputStream out = new FileOutputStream("target/screen.png")) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: target/screen.png " + screen.getWidth() + "x" + screen.getHeight());
		} finally {
			// Closed even on failure, so port 80 is free for the next run.
			server.close();
		}
	}
}
