/*
 * Sets layout_search as the content and titles its bar with text_hot_search; the layout must
 * contain id_titlebar for initTitleBar to find it.
 */
package com.android.scsd.wjjlcs.act;

import android.os.Bundle;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDBaseActivity;

/**
 * The search screen: a title bar over the hot search keys (FrmHotSearch, in its layout).
 */
public class ActSearch extends SCSDBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search);
		initTitleBar(getString(R.string.text_hot_search));
	}
}
