package com.android.scsd.wjjlcs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.scsd.wjjlcs.bean.BaseToken;
import com.android.scsd.wjjlcs.bean.IpAddressEntity;
import com.android.scsd.wjjlcs.bean.LoginEntity;
import com.android.scsd.wjjlcs.cookie.ShareCookie;
import com.android.scsd.wjjlcs.url.HttpUrl;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ShopServer;

/** Starts the shop server stand-in, and the steps that tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

	@Before
	public void startShopServer() throws Exception {
		ShopServer.start(ShopServer.DATA_FILE);
	}

	/** Runs the main looper until the condition holds (the HTTP answers come from other threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static <T> T json(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}

	/** Keeps shop number index of the central list as the current shop, as the home screen does. */
	public static IpAddressEntity.IpAddressBean chooseShop(int index) {
		final List<IpAddressEntity.IpAddressBean> shops = new ArrayList<>();
		HttpClientAsync.getInstance().get(HttpUrl.getIpAddressUrl(), null, "application/json", new HttpCallBack() {
			public void onHttpStarted() {
			}

			public void onHttpSuccess(Object obj) {
				shops.addAll(((IpAddressEntity) obj).getData());
			}

			public void onHttpFailure(Exception error, String msg) {
				fail("shop list: " + error);
			}
		}, IpAddressEntity.class);
		waitFor(() -> !shops.isEmpty());
		ShareCookie.saveIpAddress(shops.get(index));
		return shops.get(index);
	}

	/** Stores user 1 with a usable token, as a sign-in would. */
	public static void signIn() {
		ShareCookie.saveUserInfo(json("{UserId:1}", LoginEntity.LoginBean.class));
		ShareCookie.saveTokenInfo(new BaseToken("token-1", System.currentTimeMillis() + 3600000));
		ShareCookie.setLoginAuth(true);
	}

	/** The activity that the given one started last, created and shown. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + cls.getSimpleName() + ", got " + intent);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The visible texts under a view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
