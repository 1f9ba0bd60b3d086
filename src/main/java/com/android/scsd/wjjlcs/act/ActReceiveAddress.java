/*
 * Lists the signed-in user's shipping addresses from the server and lets the user pick or delete
 * one. loadAddress fills the adapter. A long press opens DeleteAddressDialog, which reports the
 * chosen id back through mHandler. deleteAddress then posts the removal, forgets the locally saved
 * address if it was that one, and reloads the list. A tap acts only when the screen was started
 * with the "formOrder" extra: the choice is saved for the user and returned as this screen's
 * result.
 */
package com.android.scsd.wjjlcs.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDBaseActivity;
import com.android.scsd.wjjlcs.adapter.SCSDBaseAdapter;
import com.android.scsd.wjjlcs.bean.AddressEntity;
import com.android.scsd.wjjlcs.bean.BaseEntity;
import com.android.scsd.wjjlcs.cookie.Constant;
import com.android.scsd.wjjlcs.cookie.ShareCookie;
import com.android.scsd.wjjlcs.url.HttpUrl;
import com.android.scsd.wjjlcs.view.DeleteAddressDialog;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

/**
 * The user's receive addresses. Opened from an order ("formOrder"), a tap keeps the address as the
 * saved one and returns it under Constant.TAG; a long press asks to delete it.
 */
public class ActReceiveAddress extends SCSDBaseActivity
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Its rows always come from the server through loadAddress; they are never edited locally.
	 */
	private SCSDBaseAdapter<AddressEntity.AddressBean> mAdapter;
	/**
	 * Read once in onCreate; every request and the saved-address key use this id.
	 */
	private String mUserId;

	/** Message what is the id of the address to delete (DeleteAddressDialog). */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is created on the main thread, so deleteAddress and its request start
			// there.
			deleteAddress(msg.what);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_title_list);
		initTitleBar(getString(R.string.text_receive_address));
		mUserId = ShareCookie.getUserId();
		mAdapter = new SCSDBaseAdapter<AddressEntity.AddressBean>(this) {
			@Override
			public View getItemView(int position, View convertView, ViewGroup parent) {
				// Inflates a row only when the list offers no recycled view to reuse.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				AddressEntity.AddressBean bean = getItem(position);
				((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getShipName() + "  " + bean.getCellPhone());
				((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getShipToAddress());
				return convertView;
			}
		};
		ListView listView = findViewById(R.id.lv_list);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// Sends the first request as soon as the list is wired, so rows appear without any user
		// action.
		loadAddress();
	}

	private void loadAddress() {
		// The user id is part of the path, e.g. user 7 gives api/User/GetAddressList/7.
		HttpClientAsync.getInstance().get(HttpUrl.getUrl("api/User/GetAddressList/" + mUserId), null,
				"application/json", new WaitingCallBack(R.string.text_action_fail) {
					@Override
					public void onHttpSuccess(Object obj) {
						dismissWaitingDialog();
						// A null Data becomes an empty list in the adapter, so the screen shows no
						// rows instead of failing.
						mAdapter.resetAdapter(((AddressEntity) obj).getData());
					}
				}, AddressEntity.class);
	}

	/**
	 * addressId is final because the success callback compares it with the saved address.
	 */
	private void deleteAddress(final int addressId) {
		HttpParams params = new HttpParams();
		params.put("AddressId", addressId);
		params.put("UserId", mUserId);
		HttpClientAsync.getInstance().post(HttpUrl.getUrl("api/User/DeleteAddress"), params, "application/json",
				new WaitingCallBack(R.string.text_action_fail) {
					@Override
					public void onHttpSuccess(Object obj) {
						dismissWaitingDialog();
						// If the deleted address is the one saved for this user, it is removed
						// too, so the saved address is never one that was deleted.
						AddressEntity.AddressBean saved = ShareCookie.getAddressInfo(mUserId);
						if (saved != null && saved.getAddressId() == addressId) {
							ShareCookie.delAddress(mUserId);
						}
						// Reloads from the server instead of removing the row locally, so the list
						// matches what the server holds.
						loadAddress();
					}
				}, BaseEntity.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without the extra, a tap does nothing and only a long press acts.
		if (getIntent().hasExtra("formOrder")) {
			AddressEntity.AddressBean bean = (AddressEntity.AddressBean) parent.getItemAtPosition(position);
			// Saved under this user's id, which is the same key that deleteAddress checks.
			ShareCookie.saveAddressInfo(bean, mUserId);
			// The bean travels in the Intent as Serializable, which AddressBean implements.
			setResult(RESULT_OK, new Intent().putExtra(Constant.TAG, bean));
			finish();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		new DeleteAddressDialog(this, mHandler, (AddressEntity.AddressBean) parent.getItemAtPosition(position)).show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
