/*
 * A ScrollView that stops taking touches from its children unless interception is switched on. By
 * default, child views keep every gesture.
 */
package com.android.scsd.wjjlcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CScrollview extends ScrollView{

	private boolean isInterceptTouch;
	
	public CScrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CScrollview(Context context) {
		super(context);
	}
	
	
	
	/**
	 * While the flag is false, returning false leaves each touch stream to the children, so
	 * dragging over them never scrolls this view.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isInterceptTouch) {
			return super.onInterceptTouchEvent(ev);	
		}
		return false;
	}
	
	public void setInterceptTouch( boolean value){
		isInterceptTouch = value;
	}

}
