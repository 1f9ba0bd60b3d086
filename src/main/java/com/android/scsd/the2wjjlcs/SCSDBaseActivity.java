/*
 * Shared screen plumbing. Subclasses call initTitleBar after setContentView, or showTitleOnly to
 * build a screen that is only a title bar. One lazily built ProgressDialog is shown and hidden
 * through showWaitingDialog and dismissWaitingDialog, and fragments reach these through
 * SCSDBaseFragment. WaitingCallBack ties the dialog to an HTTP request: it appears when the
 * request starts and closes on failure, but each subclass's onHttpSuccess must dismiss it itself.
 */
package com.android.scsd.the2wjjlcs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.android.scsd.wjjlcs.ui.AppTitleBar;
import com.android.scsd.wjjlcs.util.ToastUtil;
import com.android.support.httpclient.HttpCallBack;

/**
 * Base of every screen: the title bar, starting the next screen and the waiting dialog.
 */
public class SCSDBaseActivity extends Activity {

	/**
	 * Set by initTitleBar; stays null until that runs.
	 */
	protected AppTitleBar mTitleBar;

	/**
	 * Built on the first showWaitingDialog and reused afterwards, so each screen has at most one
	 * dialog.
	 */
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
		// Needs setContentView first, and the current layout must contain a view with id_titlebar.
		mTitleBar = findViewById(R.id.id_titlebar);
		mTitleBar.setTitle(title);
		mTitleBar.setEnableBack(true);
		mTitleBar.setTitleIcon(R.drawable.icon_back);
	}

	/**
	 * A screen that is only a title bar with its name and a back button.
	 */
	protected void showTitleOnly(int titleId) {
		AppTitleBar titleBar = new AppTitleBar(this);
		// Gives the new bar the id that initTitleBar looks up, so the shared setup can find it.
		titleBar.setId(R.id.id_titlebar);
		setContentView(titleBar);
		initTitleBar(getString(titleId));
	}

	public void showWaitingDialog() {
		if (mWaitingDialog == null) {
			mWaitingDialog = new ProgressDialog(this);
			// A touch outside the dialog is ignored, but the back key can still close it because
			// it is cancelable.
			mWaitingDialog.setCanceledOnTouchOutside(false);
			mWaitingDialog.setMessage(getString(R.string.action_waiting));
			mWaitingDialog.setCancelable(true);
		}
		// Skips show when the dialog is already up, so repeated or overlapping requests don't show
		// it twice.
		if (!mWaitingDialog.isShowing())
			mWaitingDialog.show();
	}

	public void dismissWaitingDialog() {
		// Does nothing before the first show or when the dialog is already closed.
		if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
			mWaitingDialog.dismiss();
		}
	}

	/**
	 * A request's callback that shows the waiting dialog while it runs, and the server's message,
	 * or the given one, when it fails. onHttpSuccess closes the dialog itself.
	 */
	protected abstract class WaitingCallBack implements HttpCallBack {
		/**
		 * String resource that is shown when the server gives no message.
		 */
		private final int mFailMessageId;

		protected WaitingCallBack(int failMessageId) {
			mFailMessageId = failMessageId;
		}

		@Override
		public void onHttpStarted() {
			showWaitingDialog();
		}

		@Override
		public void onHttpFailure(Exception error, String msg) {
			dismissWaitingDialog();
			// A null or empty msg falls back to the resource, e.g. msg "" shows
			// getString(mFailMessageId).
			ToastUtil.showMessage(TextUtils.isEmpty(msg) ? getString(mFailMessageId) : msg);
		}
	}
}
