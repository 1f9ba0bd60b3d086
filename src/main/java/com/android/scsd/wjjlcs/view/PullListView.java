/*
 * Follows one touch gesture and shows a header row with pull-down, release or refreshing text;
 * when a drag that began with the header in view ends more than PULL_DISTANCE below its start,
 * onPullRefresh runs. The scroll listener calls onPullLoadMore when scrolling stops with the last
 * row in view. mRefreshing and mLoading block repeat calls until the owner calls onRefreshFinish
 * or onLoadFinish.
 */
package com.android.scsd.wjjlcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;

/**
 * A ListView that refreshes when dragged down at its top and released, and asks for more when
 * scrolled to its end.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

	public interface PullListViewListener {
		void onPullRefresh();

		void onPullLoadMore();
	}

	/** How far (px) the top must be dragged down to refresh. */
	private static final int PULL_DISTANCE = 120;

	private PullListViewListener mListener;
	private TextView mTvHeader;
	/**
	 * -1 means the gesture did not start at the top, so its moves and release are ignored.
	 */
	private float mDownY = -1;
	private boolean mRefreshing;
	private boolean mLoading;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		// At least 1 px, so the list never lays the row out of view and a pull at the top arms.
		header.setMinimumHeight(1);
		mTvHeader = new TextView(context);
		mTvHeader.setGravity(Gravity.CENTER);
		mTvHeader.setPadding(0, 20, 0, 20);
		mTvHeader.setVisibility(View.GONE);
		header.addView(mTvHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Not selectable, and counted by getHeaderViewsCount, so callers subtract it from getCount
		// to get the data rows.
		addHeaderView(header, null, false);
		setOnScrollListener(this);
	}

	public void setPullListener(PullListViewListener listener) {
		mListener = listener;
	}

	/** Shows that the list refreshes and asks the listener for the rows. */
	public void startOnRefresh() {
		mRefreshing = true;
		showHeader(R.string.text_refreshing);
		if (mListener != null) {
			mListener.onPullRefresh();
		}
	}

	public void onRefreshFinish() {
		mRefreshing = false;
		mTvHeader.setVisibility(View.GONE);
	}

	public void onLoadFinish() {
		mLoading = false;
	}

	private void showHeader(int textId) {
		mTvHeader.setText(textId);
		mTvHeader.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only downward drags change the text: a start at y 10 and a move to y 300 is 290
				// px, past 120, so the release text shows.
				if (mDownY >= 0 && !mRefreshing && ev.getY() > mDownY) {
					showHeader(ev.getY() - mDownY > PULL_DISTANCE ? R.string.text_pull_release : R.string.text_pull_down);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mDownY >= 0 && !mRefreshing) {
					if (ev.getY() - mDownY > PULL_DISTANCE) {
						startOnRefresh();
					} else {
						mTvHeader.setVisibility(View.GONE);
					}
				}
				mDownY = -1;
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header, so with no data rows the header is itself the last item
		// and an idle scroll still asks for more.
		if (scrollState == SCROLL_STATE_IDLE && !mLoading && mListener != null
				&& getLastVisiblePosition() == getCount() - 1) {
			mLoading = true;
			mListener.onPullLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
