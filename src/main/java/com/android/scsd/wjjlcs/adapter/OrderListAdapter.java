/*
 * Lists the products of an order in two-line rows and totals them. getAllprice walks the current
 * rows and adds up price times quantity as a float.
 */
package com.android.scsd.wjjlcs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.scsd.wjjlcs.bean.ChoseProductBean;

/**
 * The order's products: name, then spec, price and count.
 */
public class OrderListAdapter extends SCSDBaseAdapter<ChoseProductBean> {

	public OrderListAdapter(Context context) {
		super(context);
	}

	/** The sum of price times count. */
	public float getAllprice() {
		float all = 0;
		for (ChoseProductBean bean : mListData) {
			// e.g. 2 × 9.9 plus 1 × 5 gives about 24.8, since float sums can carry small rounding
			// digits.
			all += bean.getSalePrice() * bean.getProductNum();
		}
		return all;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates a row only when there is no recycled view to reuse.
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		ChoseProductBean bean = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getProductName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getSkuValue() + "  ￥"
				+ bean.getSalePrice() + " ×" + bean.getProductNum());
		return convertView;
	}
}
