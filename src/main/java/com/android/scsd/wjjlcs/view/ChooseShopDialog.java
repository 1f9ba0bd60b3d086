/*
 * Top-anchored dialog that lists shops in a grid of check boxes, built from the address beans it
 * is given. Each cell compares its bean's IP address with the one stored in ShareCookie to decide
 * whether to tick itself. The ticked cell also writes its name into the header. Tapping a
 * different shop saves it to ShareCookie and sends message 0, carrying the shop name as obj, to
 * the caller's handler. Any tap then closes the dialog.
 */
package com.android.scsd.wjjlcs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.wjjlcs.adapter.SCSDBaseAdapter;
import com.android.scsd.wjjlcs.bean.IpAddressEntity.IpAddressBean;
import com.android.scsd.wjjlcs.cookie.ShareCookie;

import java.util.ArrayList;

public class ChooseShopDialog extends Dialog {

	private Handler mHandler;
	private ArrayList<IpAddressBean> mBeans;

	private GridView mGvShops;
	
	private TextView mTvCurrShopName;
	
	public ChooseShopDialog(Context context,Handler handler, ArrayList<IpAddressBean> beans) {
		super(context);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.mHandler = handler;
		this.mBeans = beans;
		
		initViews(context);
	}
	
	public void initViews(Context mContext) {
		View parent = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_shop, null);
		
		mGvShops = parent.findViewById(R.id.gv_shops);
		
		mTvCurrShopName = parent.findViewById(R.id.tv_currShopName);
		
		ShopAdapter adapter = new ShopAdapter(mContext);
		adapter.updateAdapter(mBeans, 0);
		mGvShops.setAdapter(adapter);
		
		setContentView(parent);
		
		Window window = getWindow();
		window.setGravity(Gravity.TOP);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}
	
	class ShopAdapter extends SCSDBaseAdapter<IpAddressBean> {

		public ShopAdapter(Context ctx) {
			super(ctx);
		}

		/**
		 * Reuses convertView when the grid recycles a cell. The item layout's root must be a
		 * CheckBox, or both casts fail.
		 */
		@Override
		public View getItemView(int position, View convertView, ViewGroup parent) {

			CheckBox shop;

			if (convertView == null) {
				shop = (CheckBox) LayoutInflater.from(mContext).inflate(
						R.layout.item_choose_shop, null);
				convertView = shop;
			} else {
				shop = (CheckBox) convertView;
			}

			IpAddressBean bean = getItem(position);
			shop.setText(bean.getName());
			
			IpAddressBean currBean = ShareCookie.getIpAddress();
			// Matching is by IP address rather than by object, so a freshly loaded list still
			// ticks the saved shop. If nothing is saved, every box stays unchecked and the header
			// keeps its layout text.
			if (currBean != null && TextUtils.equals(bean.getIpAddress(), currBean.getIpAddress())) {
				shop.setChecked(true); 
				mTvCurrShopName.setText("当前商店："+bean.getName());
			} else {
				shop.setChecked(false); 
			}
			
			// The bean travels on the tag, so the listener reads the bean the cell currently
			// shows, even after recycling rebinds it.
			shop.setTag(bean);
			shop.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					IpAddressBean b = (IpAddressBean) v.getTag();
					IpAddressBean currBean = ShareCookie.getIpAddress();
					// Re-tapping the current shop skips both the save and the message, but the
					// dialog still closes.
					if (currBean == null || !TextUtils.equals(b.getIpAddress(), currBean.getIpAddress())) {
						ShareCookie.saveIpAddress(b);
						mHandler.sendMessage(mHandler.obtainMessage(0, b.getName()));
					}
					
					dismiss();
				}
			});

			return convertView;
		}
	}
	

}
