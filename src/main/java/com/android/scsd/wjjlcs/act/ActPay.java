/*
 * Shows the order id, total price and product name of an order. These are read from the starting
 * intent's "model" and "subject" extras and put into three formatted strings.
 */
package com.android.scsd.wjjlcs.act;

import android.os.Bundle;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDBaseActivity;
import com.android.scsd.wjjlcs.bean.ChoseProductBean;
import com.android.scsd.wjjlcs.bean.SubmitOrderReturnEntity;

/**
 * The pay screen: the order ("model") and the product ("subject") it was handed.
 */
public class ActPay extends SCSDBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pay);
		// Comes after setContentView because initTitleBar looks the bar up in layout_pay.
		initTitleBar(getString(R.string.text_pay));
		// Both extras are required: a missing one is null here, and the setText calls below
		// dereference it.
		SubmitOrderReturnEntity.SubmitOrderReturnModel model = (SubmitOrderReturnEntity.SubmitOrderReturnModel) getIntent()
				.getSerializableExtra("model");
		ChoseProductBean subject = (ChoseProductBean) getIntent().getSerializableExtra("subject");
		((TextView) findViewById(R.id.tv_orderId)).setText(getString(R.string.text_order_id, model.getOrderId()));
		((TextView) findViewById(R.id.tv_total)).setText(getString(R.string.text_order_total, model.getTotalPrice()));
		((TextView) findViewById(R.id.tv_subject)).setText(getString(R.string.text_order_subject, subject.getProductName()));
	}
}
