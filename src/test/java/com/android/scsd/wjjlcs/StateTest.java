package com.android.scsd.wjjlcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.scsd.wjjlcs.bean.AddressEntity;
import com.android.scsd.wjjlcs.bean.BaseToken;
import com.android.scsd.wjjlcs.cookie.Constant;
import com.android.scsd.wjjlcs.cookie.ShareCookie;
import com.android.scsd.wjjlcs.view.CScrollview;
import com.android.support.httpclient.HttpClientAsync;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The local state across restarts, and the scroll view. */
public class StateTest extends ShopTestBase {

	private boolean savedLoginFlag() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.COOKIE_FILE, Context.MODE_PRIVATE)
				.getBoolean(Constant.IS_LOGIN_AUTH, false);
	}

	@Test
	public void theLoginFlagHoldsOnlyWhileTheTokenIsUsable() {
		signIn();
		HttpClientAsync.setmToken("token-1");
		assertTrue(ShareCookie.isLoginAuth());

		ShareCookie.saveTokenInfo(new BaseToken("token-1", System.currentTimeMillis() - 1000));
		assertFalse(ShareCookie.isLoginAuth());
		assertNull(ShareCookie.getTokenInfo().getToken());
		assertNull(HttpClientAsync.getmToken());
		assertFalse(savedLoginFlag());

		ShareCookie.setLoginAuth(true);
		ShareCookie.saveTokenInfo(new BaseToken("", System.currentTimeMillis() + 60000));
		assertFalse(ShareCookie.isLoginAuth());
		assertFalse(savedLoginFlag());
	}

	@Test
	public void savedStateReadsBackAndMissingFilesClearTheLoginFlag() {
		ShareCookie.setLoginAuth(true);
		assertNull(ShareCookie.getUserInfo());
		assertFalse(savedLoginFlag());
		ShareCookie.setLoginAuth(true);
		assertNull(ShareCookie.getIpAddress());
		assertFalse(savedLoginFlag());

		signIn();
		assertEquals("1", ShareCookie.getUserId());
		assertEquals("token-1", ShareCookie.getTokenInfo().getToken());
		assertEquals(chooseShop(1).getIpAddress(), ShareCookie.getIpAddress().getIpAddress());
		ShareCookie.saveAddressInfo(json("{AddressId:7,ShipName:'张三'}", AddressEntity.AddressBean.class), "1");
		assertEquals(7, ShareCookie.getAddressInfo("1").getAddressId());
		assertNull(ShareCookie.getAddressInfo("2"));
		ShareCookie.delAddress("1");
		assertNull(ShareCookie.getAddressInfo("1"));

		assertEquals("#F66072", ShareCookie.getPersonBackgroundColor());
		assertTrue(ShareCookie.getSatellitemenu());
		assertEquals("", ShareCookie.getNickName("13800000001"));
		ShareCookie.saveNickName("13800000001", "小张");
		assertEquals("小张", ShareCookie.getNickName("13800000001"));
		assertTrue(ShareCookie.isFirstEnter());
		ShareCookie.setFirstEnter();
		assertFalse(ShareCookie.isFirstEnter());
	}

	@Test
	public void theScrollViewTakesADragOnlyOnceAllowed() {
		CScrollview scrollView = new CScrollview(RuntimeEnvironment.getApplication());
		View content = new View(RuntimeEnvironment.getApplication());
		content.setMinimumHeight(3000);
		scrollView.addView(content, new ViewGroup.LayoutParams(100, 3000));
		scrollView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
		scrollView.layout(0, 0, 100, 500);
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 400, 0);
		MotionEvent move = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 100, 0);

		assertFalse(scrollView.onInterceptTouchEvent(down));
		assertFalse(scrollView.onInterceptTouchEvent(move));
		scrollView.setInterceptTouch(true);
		assertFalse(scrollView.onInterceptTouchEvent(down));
		assertTrue(scrollView.onInterceptTouchEvent(move));
	}
}
