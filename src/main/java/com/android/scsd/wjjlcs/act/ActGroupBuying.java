/*
 * Shows a screen with only a title bar and back button, named by text_group_buying and built by
 * showTitleOnly.
 */
package com.android.scsd.wjjlcs.act;

import android.os.Bundle;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDBaseActivity;

/**
 * The group buying screen: its title bar.
 */
public class ActGroupBuying extends SCSDBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleOnly(R.string.text_group_buying);
	}
}
