/*
 * Opens ActHome through Robolectric controllers and checks the banner pager, the goods list, the
 * shop dialog, the banner timer and the links to other screens. openHome builds home fully and
 * waits until banner and goods counts match the first shop, so later assertions see loaded data.
 * Time is moved by idling the main looper for virtual seconds, while waits on wall-clock time let
 * work on other threads finish.
 */
package com.android.scsd.wjjlcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.wjjlcs.act.ActGroupBuying;
import com.android.scsd.wjjlcs.act.ActHome;
import com.android.scsd.wjjlcs.act.ActIntegral;
import com.android.scsd.wjjlcs.act.ActNewsCenter;
import com.android.scsd.wjjlcs.act.ActPanicBuying;
import com.android.scsd.wjjlcs.act.ActSearch;
import com.android.scsd.wjjlcs.cookie.ShareCookie;
import com.android.scsd.wjjlcs.view.PullListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The home screen against the shop server stand-in. */
public class HomeTest extends ShopTestBase {

	private ActivityController<ActHome> controller;
	private ActHome home;
	private ViewPager pager;
	private PullListView goods;

	/** Opens home on a first run and waits for the first shop's banners and goods. */
	private void openHome(int banners, int products) {
		controller = Robolectric.buildActivity(ActHome.class).setup();
		home = controller.get();
		pager = home.findViewById(R.id.vp_pager);
		goods = home.findViewById(R.id.gl_goods);
		// Goods counts leave out the list's header rows; in these tests the first shop gives 3
		// banners and 3 goods, the second 2 and 2.
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == banners
				&& goods.getCount() - goods.getHeaderViewsCount() == products);
	}

	private String shopName() {
		return ((TextView) home.findViewById(R.id.tv_shopName)).getText().toString();
	}

	private GridView openShopDialog() {
		home.findViewById(R.id.layout_shops).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		GridView grid = dialog.findViewById(R.id.gv_shops);
		// populateItems lays out the grid's children, so getChildAt can reach each shop's
		// CheckBox.
		shadowOf(grid).populateItems();
		return grid;
	}

	@Test
	public void firstRunKeepsFirstShopAndTheDialogSwitchesShop() {
		openHome(3, 3);
		assertEquals("一号店", shopName());
		assertEquals("一号店", ShareCookie.getIpAddress().getName());

		GridView grid = openShopDialog();
		assertTrue(((CheckBox) grid.getChildAt(0)).isChecked());
		assertFalse(((CheckBox) grid.getChildAt(1)).isChecked());
		assertEquals("当前商店：一号店", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_currShopName)).getText().toString());
		// Choosing another shop closes the dialog and reloads banners and goods, which the wait
		// below sees as both counts dropping to 2.
		grid.getChildAt(1).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> pager.getAdapter().getCount() == 2 && goods.getCount() - goods.getHeaderViewsCount() == 2);
		assertEquals("二号店", shopName());
		assertEquals("二号店", ShareCookie.getIpAddress().getName());
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.ll_point)).getChildCount());

		// Keeps the adapter to show that choosing the current shop again closes the dialog without
		// replacing it.
		Object banners = pager.getAdapter();
		grid = openShopDialog();
		assertTrue(((CheckBox) grid.getChildAt(1)).isChecked());
		grid.getChildAt(1).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Idling runs any queued reload, so assertSame would catch a replaced adapter.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(banners, pager.getAdapter());
		assertEquals("二号店", shopName());
	}

	private int currentDot() {
		LinearLayout dots = home.findViewById(R.id.ll_point);
		int current = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			// The current dot is the one drawn from ic_point1; the assertion inside lets at most
			// one qualify.
			if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.ic_point1) {
				assertEquals("one current dot", -1, current);
				current = i;
			}
		}
		return current;
	}

	private void waitSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void bannersAdvanceEveryFiveSecondsWrapAndStopWhilePaused() {
		openHome(3, 3);
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.ll_point)).getChildCount());
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, currentDot());
		// After 4 virtual seconds the pager is still on 0 and one second later it is on 1, so the
		// period is 5 seconds; from 2 it wraps back to 0.
		waitSeconds(4);
		assertEquals(0, pager.getCurrentItem());
		waitSeconds(1);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, currentDot());
		waitSeconds(5);
		assertEquals(2, pager.getCurrentItem());
		waitSeconds(5);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, currentDot());

		// Pausing stops the timer, so 15 seconds change nothing; after resume the first step again
		// takes 5 seconds.
		controller.pause();
		waitSeconds(15);
		assertEquals(0, pager.getCurrentItem());
		controller.resume();
		waitSeconds(5);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void pullingTheListDownRefreshesTheGoods() {
		openHome(3, 3);
		waitSeconds(1);
		TextView header = (TextView) ((LinearLayout) goods.getChildAt(0)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// A down at y 10 with the header in view and a move to y 300 give 290 px, past the pull
		// distance, so the release text shows and the up starts a refresh.
		goods.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		goods.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 300, 0));
		assertEquals(home.getString(R.string.text_pull_release), header.getText().toString());
		goods.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 300, 0));
		assertEquals(home.getString(R.string.text_refreshing), header.getText().toString());
		assertTrue(header.isShown());
		// The header hides once the refresh finishes, and the reloaded list still holds 3 goods.
		waitFor(() -> !header.isShown());
		assertEquals(3, goods.getCount() - goods.getHeaderViewsCount());
	}

	@Test
	public void anAnswerHandledBeforeHomeIsShownIsKept() {
		// Only create runs before the goods arrive, so the answer is handled before home is
		// started; start, resume and visible must keep those rows.
		chooseShop(1);
		controller = Robolectric.buildActivity(ActHome.class).create();
		goods = controller.get().findViewById(R.id.gl_goods);
		waitFor(() -> goods.getCount() - goods.getHeaderViewsCount() == 2);
		home = controller.start().resume().visible().get();
		assertEquals(Arrays.asList("精酿啤酒", "￥8.0", "坚果零食", "￥29.9"), texts(goods));
	}

	@Test
	public void tilesTheirLabelsAndTheSearchBoxOpenTheirScreens() {
		openHome(3, 3);
		Object[][] targets = { { R.id.ll_grouppurchase, ActGroupBuying.class }, { R.id.tv_grouppurchase, ActGroupBuying.class },
				{ R.id.ll_scarebuying, ActPanicBuying.class }, { R.id.tv_scarebuying, ActPanicBuying.class },
				{ R.id.ll_creditsexchange, ActIntegral.class }, { R.id.tv_creditsexchange, ActIntegral.class },
				{ R.id.ll_newscenter, ActNewsCenter.class }, { R.id.tv_newscenter, ActNewsCenter.class },
				{ R.id.et_search, ActSearch.class } };
		// Each tile and its label are both clicked, so either view alone must open the screen.
		for (Object[] target : targets) {
			home.findViewById((Integer) target[0]).performClick();
			next(home, (Class<? extends Activity>) target[1]);
		}
	}

	@Test
	public void leavingHomeBeforeTheBannersArriveDropsThem() {
		chooseShop(0);
		// Only create runs, so the banner answer is still pending when destroy comes; a real
		// second lets it arrive and six virtual seconds pass the banner period, yet the pager must
		// have no adapter.
		controller = Robolectric.buildActivity(ActHome.class).create();
		pager = controller.get().findViewById(R.id.vp_pager);
		controller.destroy();
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
		waitSeconds(6);
		assertNull(pager.getAdapter());
	}
}
