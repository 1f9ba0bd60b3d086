/*
 * Sets layout_home as the content and does nothing else; unlike the other screens, it sets up no
 * title bar.
 */
package com.android.scsd.wjjlcs.act;

import android.os.Bundle;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDBaseActivity;

/**
 * The home screen; its layout holds FrmMarket.
 */
public class ActHome extends SCSDBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home);
	}
}
