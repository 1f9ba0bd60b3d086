/*
 * Draws one row per spec group, with a tappable label for each option, and tracks the chosen
 * option of each group. A tap records the option in inIds and inNames and redraws the list, so the
 * chosen label takes the theme colour. It then sends the ChanageReceiver broadcast, so a listener
 * can read the new choice from these public maps. names is refilled on every updateAdapter and
 * mirrors the groups in order.
 */
package com.android.scsd.wjjlcs.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.wjjlcs.bean.Product1SkusBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A row per spec group with its options; a tap chooses one option of the group and tells the goods
 * dialog through the broadcast it listens for.
 */
public class GoodsSizeAdapter extends SCSDBaseAdapter<Product1SkusBean> {

	/** One name per spec group. */
	public ArrayList<String> names = new ArrayList<String>();
	/** Group id to chosen option id. */
	public HashMap<String, String> inIds = new HashMap<String, String>();
	/** Group name to chosen option name. */
	public HashMap<String, String> inNames = new HashMap<String, String>();

	public GoodsSizeAdapter(Context context) {
		super(context);
	}

	@Override
	public void updateAdapter(List<Product1SkusBean> list, int pageIndex) {
		// Cleared first so a new product's group names replace the old ones instead of being added
		// after them.
		names.clear();
		for (Product1SkusBean group : list) {
			names.add(group.getAttributeName());
		}
		super.updateAdapter(list, pageIndex);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		final Product1SkusBean group = getItem(position);
		// A new row is built on every call, so the colours always follow the current inIds.
		LinearLayout row = new LinearLayout(mContext);
		TextView tvName = new TextView(mContext);
		tvName.setText(group.getAttributeName() + "：");
		row.addView(tvName);
		for (final Product1SkusBean.SkuValueBean value : group.getValues()) {
			TextView tvValue = new TextView(mContext);
			tvValue.setText(value.getValue());
			tvValue.setPadding(20, 10, 20, 10);
			// TextUtils.equals copes with a group that has no choice yet, where get returns null.
			boolean chosen = TextUtils.equals(inIds.get(group.getAttributeId()), value.getValueId());
			tvValue.setBackgroundResource(chosen ? R.color.theme : R.color.light_gray);
			tvValue.setTextColor(chosen ? Color.WHITE : Color.BLACK);
			tvValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// put replaces the group's earlier choice, so each group keeps one option,
					// e.g. tapping M after S leaves only M.
					inIds.put(group.getAttributeId(), value.getValueId());
					inNames.put(group.getAttributeName(), value.getValue());
					// Redraws every row so the old choice loses its highlight and the new one
					// gains it.
					notifyDataSetChanged();
					// The action string must match the receiver's filter exactly, or the choice
					// change goes unheard.
					mContext.sendBroadcast(new Intent("com.android.scsd.wjjlcs.view.ChanageReceiver"));
				}
			});
			row.addView(tvValue);
		}
		return row;
	}
}
