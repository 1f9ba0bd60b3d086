/*
 * Inflates layout_goods_num and keeps the count in mNum, which setNum mirrors into the text view;
 * a click on the minus view steps down, and any other click this view listens to steps up.
 */
package com.android.scsd.wjjlcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;

/**
 * The count to buy, with a minus and a plus button; plus stops at the maximum, minus at 0.
 */
public class ShowGoodsNumView extends LinearLayout implements View.OnClickListener {

	private TextView mTvNum;
	private View mBtnMinus;
	private int mNum = 1;
	private int mMaxNum = Integer.MAX_VALUE;

	public ShowGoodsNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_goods_num, this);
		mTvNum = findViewById(R.id.tv_num);
		mBtnMinus = findViewById(R.id.btn_minus);
		mBtnMinus.setOnClickListener(this);
		findViewById(R.id.btn_plus).setOnClickListener(this);
		setNum(mNum);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnMinus) {
			if (mNum > 0) {
				setNum(mNum - 1);
			}
		} else if (mNum < mMaxNum) {
			setNum(mNum + 1);
		}
	}

	public int getNum() {
		return mNum;
	}

	/**
	 * setNum applies no bounds of its own; only the buttons keep the count between 0 and mMaxNum.
	 */
	public void setNum(int num) {
		mNum = num;
		mTvNum.setText(String.valueOf(num));
	}

	public void setMaxNum(int maxNum) {
		mMaxNum = maxNum;
	}
}
