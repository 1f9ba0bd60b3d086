/*
 * Inflates layout_titlebar into itself and wires its back view to finish the hosting Activity; the
 * setters change the title text, hide the back view, or swap its left icon.
 */
package com.android.scsd.wjjlcs.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;

/**
 * A screen's title bar: a back button that closes the screen, and the title.
 */
public class AppTitleBar extends LinearLayout implements View.OnClickListener {

	private TextView mTvBack;
	private TextView mTvTitle;

	public AppTitleBar(Context context) {
		this(context, null);
	}

	public AppTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this);
		mTvBack = findViewById(R.id.tv_back);
		mTvTitle = findViewById(R.id.tv_title);
		mTvBack.setOnClickListener(this);
	}

	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	public void setEnableBack(boolean enable) {
		// INVISIBLE rather than GONE keeps the back view's space, so the title does not shift
		// sideways.
		mTvBack.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setTitleIcon(int resId) {
		mTvBack.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// When the context is not an Activity, for example a wrapped context, the click does
		// nothing.
		if (getContext() instanceof Activity) {
			((Activity) getContext()).finish();
		}
	}
}
