/*
 * Shows a screen with only a title bar and back button, named by text_credits_exchange and built
 * by showTitleOnly.
 */
package com.android.scsd.wjjlcs.act;

import android.os.Bundle;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDBaseActivity;

/**
 * The credits exchange screen: its title bar.
 */
public class ActIntegral extends SCSDBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleOnly(R.string.text_credits_exchange);
	}
}
