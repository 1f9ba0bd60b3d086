/*
 * Fills item_goods rows with a product's image, name and price, reusing recycled row views. All
 * images load through one ImageLoader, built with img_loading_default.
 */
package com.android.scsd.wjjlcs.adapter;

import android.content.Context;
import android.support.v4.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.wjjlcs.bean.RecomProBean;

/**
 * A goods list row: the product's image, name and price.
 */
public class MarketGoodsGridAdapter extends SCSDBaseAdapter<RecomProBean> {

	private ImageLoader mImageLoader;

	public MarketGoodsGridAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context, R.drawable.img_loading_default);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates a row only when there is no recycled view to reuse.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods, parent, false);
		}
		RecomProBean bean = getItem(position);
		mImageLoader.loadImage(bean.getImageUrl(), convertView.findViewById(R.id.iv_pic));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getProductName());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + bean.getSalePrice());
		return convertView;
	}
}
