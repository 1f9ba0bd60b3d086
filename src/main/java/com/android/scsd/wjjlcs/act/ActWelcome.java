/*
 * Shows the splash layout, then after three seconds opens either the scrolling intro or the home
 * screen.
 */
package com.android.scsd.wjjlcs.act;

import android.os.Bundle;
import android.os.Handler;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDBaseActivity;
import com.android.scsd.wjjlcs.cookie.ShareCookie;
import com.android.scsd.wjjlcs.util.StringUtil;

/**
 *启动页
 *
 */
public class ActWelcome extends SCSDBaseActivity {
	private Handler handler;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_welcome);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The intro opens when the app has never been entered, or when the installed
				// version number is above the one saved at the last intro. Both paths record the
				// first-entry flag and the current version, so the intro shows once per version.
				if (ShareCookie.isFirstEnter()) {
					ShareCookie.setFirstEnter();
					showActivity(ActScroWelcome.class, true);
					ShareCookie.setLastVersion();
				} else {
					if(StringUtil.getLocalVersion(ActWelcome.this)>ShareCookie.getLastVersion())
					{
						ShareCookie.setFirstEnter();
						showActivity(ActScroWelcome.class, true);
						ShareCookie.setLastVersion();
					}else
					showActivity(ActHome.class, true);
				}
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		// A splash left before the delay ends opens nothing.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
