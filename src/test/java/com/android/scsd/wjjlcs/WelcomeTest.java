package com.android.scsd.wjjlcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.android.scsd.wjjlcs.act.ActHome;
import com.android.scsd.wjjlcs.act.ActScroWelcome;
import com.android.scsd.wjjlcs.act.ActWelcome;
import com.android.scsd.wjjlcs.cookie.Constant;
import com.android.scsd.wjjlcs.cookie.ShareCookie;
import com.android.scsd.the2wjjlcs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Splash, intro on a first launch or after an upgrade, else home. */
public class WelcomeTest extends ShopTestBase {

	private ActWelcome launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(ActWelcome.class, intent).setup().get();
	}

	@Test
	public void firstLaunchShowsIntroThenHomeAndUpgradeShowsIntroAgain() {
		ActWelcome splash = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ActScroWelcome intro = next(splash, ActScroWelcome.class);
		assertTrue(splash.isFinishing());
		assertEquals(1, ShareCookie.getLastVersion());

		ViewPager pager = intro.findViewById(R.id.vp_welcome);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		intro.findViewById(R.id.btn_start).performClick();
		next(intro, ActHome.class);
		assertTrue(intro.isFinishing());

		ActWelcome again = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		next(again, ActHome.class);

		RuntimeEnvironment.getApplication().getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE).edit()
				.putInt(Constant.LAST_VERSION, 0).commit();
		ActWelcome upgraded = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		next(upgraded, ActScroWelcome.class);
		assertEquals(1, ShareCookie.getLastVersion());
	}

	@Test
	public void leavingTheSplashBeforeThreeSecondsOpensNothing() {
		ActivityController<ActWelcome> controller = Robolectric.buildActivity(ActWelcome.class).setup();
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
