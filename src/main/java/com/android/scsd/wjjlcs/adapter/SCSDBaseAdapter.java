/*
 * Keeps a list's rows in mListData and serves them to the ListView, leaving only row drawing to
 * subclasses through getItemView. putData, resetAdapter and initData all go through updateAdapter.
 * Overriding that one method, as GoodsSizeAdapter does, therefore catches every way rows are set.
 */
package com.android.scsd.wjjlcs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows; the subclass draws one row in getItemView.
 */
public abstract class SCSDBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;

	/**
	 * Public and replaced as a whole by updateAdapter; never null after any of the setters.
	 */
	public List<T> mListData = new ArrayList<T>();

	public SCSDBaseAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Replaces the rows with the given list; the page index is not used.
	 */
	public void updateAdapter(List<T> list, int pageIndex) {
		// Null becomes an empty list so getCount works; a non-null list is kept by reference, not
		// copied.
		mListData = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public void putData(List<T> list, int pageIndex) {
		updateAdapter(list, pageIndex);
	}

	public void resetAdapter(List<T> list) {
		updateAdapter(list, 0);
	}

	public void initData(List<T> list) {
		updateAdapter(list, 0);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public T getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change when rows move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row request goes straight to the subclass.
		return getItemView(position, convertView, parent);
	}

	public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
