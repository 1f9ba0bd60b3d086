/*
 * Gives fragments the screen-starting and waiting-dialog helpers by forwarding to the host
 * activity. The dialog calls do nothing when the host is not an SCSDBaseActivity or when the
 * fragment is detached.
 */
package com.android.scsd.the2wjjlcs;

import android.app.Fragment;
import android.content.Intent;

/**
 * Base of the fragments: starting a screen and the host screen's waiting dialog.
 */
public class SCSDBaseFragment extends Fragment {

	public void showActivity(Class<?> cls) {
		// getActivity() must be non-null here, so call this only while the fragment is attached.
		startActivity(new Intent(getActivity(), cls));
	}

	public void showWaitingDialog() {
		if (getActivity() instanceof SCSDBaseActivity) {
			((SCSDBaseActivity) getActivity()).showWaitingDialog();
		}
	}

	public void dismissWaitingDialog() {
		if (getActivity() instanceof SCSDBaseActivity) {
			((SCSDBaseActivity) getActivity()).dismissWaitingDialog();
		}
	}
}
