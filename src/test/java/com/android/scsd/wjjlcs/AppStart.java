/*
 * Drives the app from its launch intent through Robolectric: open builds each started activity to
 * the resumed state and prints its class name with the texts of its decor view. Three virtual
 * seconds on the main looper let the first screen start the next one; a screen holding vp_welcome
 * is paged to its end and its start button clicked. On home it waits for goods rows and two more
 * real seconds, then draws the window into a PNG.
 */
package com.android.scsd.wjjlcs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.android.scsd.the2wjjlcs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, not a test: opens the app as a user does, under Robolectric as its host and against
 * the shop server stand-in. It launches the launcher activity, lets the splash pass, goes through
 * the intro to home and prints each screen; the home screen is drawn to target/home.png.
 * Run: mvn -B -ntp test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ShopTestBase {

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
	}

	private static Activity open(Intent intent) throws Exception {
		// The class is loaded by name from the intent's component, so the intent must name one
		// explicitly.
		Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
		print(screen);
		return screen;
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		screen = open(shadowOf(screen).getNextStartedActivity());
		if (screen.findViewById(R.id.vp_welcome) != null) {
			ViewPager pager = screen.findViewById(R.id.vp_welcome);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			print(screen);
			screen.findViewById(R.id.btn_start).performClick();
			screen = open(shadowOf(screen).getNextStartedActivity());
		}
		ListView goods = screen.findViewById(R.id.gl_goods);
		// getCount includes header rows, so this waits until at least one goods row is present.
		waitFor(() -> goods.getCount() > goods.getHeaderViewsCount());
		// the images come from the stand-in on other threads
		long end = System.currentTimeMillis() + 2000;
		// The deadline is wall-clock time, not the looper's virtual clock.
		waitFor(() -> System.currentTimeMillis() > end);
		print(screen);

		View root = screen.getWindow().getDecorView().getRootView();
		// setup has laid out the decor view, so its width and height size the bitmap; PNG is
		// lossless, so the quality 100 has no effect.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen drawn to " + png.getAbsolutePath());
	}
}
