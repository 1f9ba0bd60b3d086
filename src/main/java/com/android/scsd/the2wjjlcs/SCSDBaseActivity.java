package com.android.scsd.the2wjjlcs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.android.scsd.wjjlcs.ui.AppTitleBar;

/**
 * Base of every screen: the title bar, starting the next screen and the waiting dialog.
 */
public class SCSDBaseActivity extends Activity {

	protected AppTitleBar mTitleBar;

	private ProgressDialog mWaitingDialog;

	/**
	 * Starts the given screen; with finish true this screen closes behind it.
	 */
	public void showActivity(Class<?> cls, boolean finish) {
		startActivity(new Intent(this, cls));
		if (finish) {
			finish();
		}
	}

	/**
	 * Sets up the layout's title bar (id_titlebar) with the title and a back button.
	 */
	protected void initTitleBar(String title) {
		mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
		mTitleBar.setTitle(title);
		mTitleBar.setEnableBack(true);
		mTitleBar.setTitleIcon(R.drawable.icon_back);
	}

	/**
	 * A screen that is only a title bar with its name and a back button.
	 */
	protected void showTitleOnly(int titleId) {
		AppTitleBar titleBar = new AppTitleBar(this);
		titleBar.setId(R.id.id_titlebar);
		setContentView(titleBar);
		initTitleBar(getString(titleId));
	}

	public void showWaitingDialog() {
		if (mWaitingDialog == null) {
			mWaitingDialog = new ProgressDialog(this);
			mWaitingDialog.setCanceledOnTouchOutside(false);
			mWaitingDialog.setMessage(getString(R.string.action_waiting));
			mWaitingDialog.setCancelable(true);
		}
		if (!mWaitingDialog.isShowing())
			mWaitingDialog.show();
	}

	public void dismissWaitingDialog() {
		if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
			mWaitingDialog.dismiss();
		}
	}
}
