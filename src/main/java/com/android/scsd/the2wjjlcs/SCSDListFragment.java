/*
 * Inflates a title bar over a PullListView from layout_title_list and wires in an adapter whose
 * rows come from the subclass. The anonymous SCSDBaseAdapter sends each row request back to this
 * fragment's getItemView. Subclasses therefore fill data through mAdapter and draw rows without
 * writing an adapter of their own.
 */
package com.android.scsd.the2wjjlcs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.scsd.wjjlcs.adapter.SCSDBaseAdapter;
import com.android.scsd.wjjlcs.ui.AppTitleBar;
import com.android.scsd.wjjlcs.view.PullListView;

/**
 * A fragment that is a title bar over a pull list; the subclass draws the rows.
 */
public abstract class SCSDListFragment<T> extends SCSDBaseFragment {

	protected AppTitleBar mTitleBar;
	protected PullListView mListView;
	protected SCSDBaseAdapter<T> mAdapter;
	protected int mPageIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_title_list, container, false);
		mTitleBar = view.findViewById(R.id.id_titlebar);
		mListView = view.findViewById(R.id.lv_list);
		// A new adapter is made on every onCreateView, so rows set earlier are not kept when the
		// view is rebuilt.
		mAdapter = new SCSDBaseAdapter<T>(getActivity()) {
			@Override
			public View getItemView(int position, View convertView, ViewGroup parent) {
				// The qualified call reaches the fragment's method; a plain getItemView here would
				// call the adapter's own method again.
				return SCSDListFragment.this.getItemView(position, convertView, parent);
			}
		};
		mListView.setAdapter(mAdapter);
		return view;
	}

	protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
