/*
 * Confirmation dialog for deleting one address. Either button closes it, and only the confirm
 * button then notifies the handler. The message is empty, and its what code is the bean's address
 * id, so the handler has to read the code itself as the id to delete.
 */
package com.android.scsd.wjjlcs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.wjjlcs.bean.AddressEntity.AddressBean;

public class DeleteAddressDialog extends Dialog implements View.OnClickListener {

	private Handler mHandler;

	private AddressBean mBean;

	private Button btnSure;
	private Button btnCancel;

	public DeleteAddressDialog(Context context, Handler handler,
			AddressBean bean) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.mHandler = handler;
		this.mBean = bean;

		initViews(context);
	}

	public void initViews(Context mContext) {
		View parent = LayoutInflater.from(mContext).inflate(
				R.layout.layout_delete_address, null);

		btnCancel = parent.findViewById(R.id.btn_cancel);
		btnSure = parent.findViewById(R.id.btn_sure);

		btnCancel.setOnClickListener(this);
		btnSure.setOnClickListener(this);

		setContentView(parent);

		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void onClick(View v) {

		// Dismissing before the branch is what closes the dialog for cancel too; the cancel branch
		// has nothing further to do.
		this.dismiss();

		if (v == btnCancel) {
			return;
		} else if (v == btnSure) {
			// Nothing is sent on cancel, so the handler receives a message only when deletion is
			// confirmed.
			mHandler.sendEmptyMessage(mBean.getAddressId());

		}

	}
}
