/*
 * Dialog wrapping a DatePicker with confirm and cancel buttons. Confirming a day earlier than
 * today shows a toast and leaves the dialog open. Otherwise the picked date is formatted as year,
 * month and day text and sent to the handler as message 1003, and the dialog closes. Cancel only
 * dismisses.
 */
package com.android.scsd.wjjlcs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.wjjlcs.util.ToastUtil;

import java.util.Calendar;

public class DatePickerDialog extends Dialog implements View.OnClickListener {

	private Handler mHandler;

	private DatePicker mDatePicker;
	private Button mBtnSure;
	private Button mBtnCancel;

	public DatePickerDialog(Context context, Handler handler) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.mHandler = handler;

		initViews(context);
	}

	public void initViews(Context mContext) {
		View parent = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_timepicker, null);

		mDatePicker = parent.findViewById(R.id.dp_datePicker);
		mBtnSure = parent.findViewById(R.id.btn_sure);
		mBtnCancel = parent.findViewById(R.id.btn_cancel);

		mBtnCancel.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);

		setContentView(parent);

		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnCancel) {
			dismiss();
		} else if (v == mBtnSure) {
			// The last moment of the picked day is compared with the current clock, so today passes
			// and only an earlier day is refused.
			Calendar calendar = Calendar.getInstance();
	         calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(), 23, 59, 59);
	         // Calendar.getInstance keeps the current milliseconds and set() does not clear them,
	         // so this line makes the moment exactly the end of the picked day.
	         calendar.set(Calendar.MILLISECOND, 999);
	         if(calendar.getTimeInMillis()<System.currentTimeMillis()){
	        	 ToastUtil.showMessage("选择日期不能小于当前日期");
	         }else{
	        	 // DatePicker months count from 0, hence the +1: a picker month of 0 is written as
	        	 // 1 in the text.
	        	 String time = new StringBuffer().append(mDatePicker.getYear()).append("年").append(mDatePicker.getMonth() + 1)
		                .append("月").append(mDatePicker.getDayOfMonth()).append("日").toString();	        	 
	        	 // The handler receives the formatted text as obj, not the separate picker values.
	        	 mHandler.sendMessage(mHandler.obtainMessage(1003, time));
				 dismiss();
	         }
			
		}
	}
}
