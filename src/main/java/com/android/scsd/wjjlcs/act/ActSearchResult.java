/*
 * Searches the server's products for the key passed under Constant.OBJECT, uses the key as the
 * title, and fills a goods list with the matches. The request is sent once from onCreate. An empty
 * or missing result shows a no-data toast instead of filling the list.
 */
package com.android.scsd.wjjlcs.act;

import android.os.Bundle;
import android.widget.ListView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDBaseActivity;
import com.android.scsd.wjjlcs.adapter.MarketGoodsGridAdapter;
import com.android.scsd.wjjlcs.bean.RecomProductEntity;
import com.android.scsd.wjjlcs.cookie.Constant;
import com.android.scsd.wjjlcs.url.HttpUrl;
import com.android.scsd.wjjlcs.util.ToastUtil;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

/**
 * The shop's products whose names hold the key handed in under Constant.OBJECT.
 */
public class ActSearchResult extends SCSDBaseActivity {

	private MarketGoodsGridAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_title_list);
		String key = getIntent().getStringExtra(Constant.OBJECT);
		// The title is the key itself, so a missing extra leaves a null title.
		initTitleBar(key);
		mAdapter = new MarketGoodsGridAdapter(this);
		((ListView) findViewById(R.id.lv_list)).setAdapter(mAdapter);
		HttpParams params = new HttpParams();
		// The key is the only parameter sent with the search.
		params.put("Key", key);
		HttpClientAsync.getInstance().get(HttpUrl.getUrl("api/Product/Search"), params, "application/json",
				new WaitingCallBack(R.string.text_get_data_fail) {
					@Override
					public void onHttpSuccess(Object obj) {
						dismissWaitingDialog();
						RecomProductEntity entity = (RecomProductEntity) obj;
						// Each test catches a different empty answer: no entity, no Data, or an
						// empty list all lead to the toast.
						if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
							// Page index 0; the adapter replaces its rows rather than adding to
							// them.
							mAdapter.putData(entity.getData(), 0);
						} else {
							ToastUtil.showMessage(R.string.text_no_data);
						}
					}
				}, RecomProductEntity.class);
	}
}
