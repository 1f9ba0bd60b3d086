/*
 * Builds a title-less dialog whose only content is a ListView of names, taken from
 * ActSubmitOrder.prefixStrs for PREFIX or read from each bean for the other types. A name's list
 * position equals its bean's position, so the index sent to the handler lets the caller look up
 * the chosen bean; every click dismisses the dialog.
 */
package com.android.scsd.wjjlcs.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.scsd.wjjlcs.act.ActSubmitOrder;
import com.android.scsd.wjjlcs.bean.ExpressEntity;
import com.android.scsd.wjjlcs.bean.PaymentEntity;

import java.util.ArrayList;

/**
 * Lists the express companies, the payments or the invoice titles of the order. A pick of the
 * first two goes to the handler as message 1001 or 1002 with its index; an invoice title is put in
 * the TextView.
 */
public class SubmitSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

	public enum SelectType {
		FREIGHT, PAY, PREFIX
	}

	private SelectType mType;
	private TextView mTextView;
	private Handler mHandler;
	private ArrayList<String> mNames = new ArrayList<String>();

	public SubmitSelectDialog(Context context, SelectType type, TextView textView, ArrayList<?> beans,
			Handler handler) {
		super(context);
		// requestWindowFeature must come before setContentView, which runs later in this
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mType = type;
		mTextView = textView;
		mHandler = handler;
		if (type == SelectType.PREFIX) {
			for (String prefix : ActSubmitOrder.prefixStrs) {
				mNames.add(prefix);
			}
		} else {
			for (Object bean : beans) {
				// beans must hold ExpressBean items for FREIGHT and PaymentBean items for PAY, or
				// the cast throws ClassCastException; for PREFIX beans is not read.
				mNames.add(type == SelectType.FREIGHT ? ((ExpressEntity.ExpressBean) bean).getExpressCompanyName()
						: ((PaymentEntity.PaymentBean) bean).getPaymentName());
			}
		}
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mNames));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mType == SelectType.PREFIX) {
			mTextView.setText(mNames.get(position));
		} else {
			mHandler.sendMessage(mHandler.obtainMessage(mType == SelectType.FREIGHT ? 1001 : 1002, position));
		}
		dismiss();
	}
}
