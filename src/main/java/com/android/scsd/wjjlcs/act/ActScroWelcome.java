/*
 * Pages through three guide images in a ViewPager and shows the start button only on the last
 * page. Pressing the button opens the home screen and closes this one, so back does not return
 * here.
 */
package com.android.scsd.wjjlcs.act;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDBaseActivity;

/**
 * The intro pages of a first launch; the last page's button opens home.
 */
public class ActScroWelcome extends SCSDBaseActivity implements View.OnClickListener {

	/**
	 * The page count comes from this array: adding an image adds a page, and the button moves to
	 * the new last page.
	 */
	private static final int[] PAGES = { R.drawable.img_guide1, R.drawable.img_guide2, R.drawable.img_guide3 };

	private View mBtnStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_scro_welcome);
		mBtnStart = findViewById(R.id.btn_start);
		mBtnStart.setOnClickListener(this);
		ViewPager pager = findViewById(R.id.vp_welcome);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// One ImageView per page, created when the pager needs it and removed again in
				// destroyItem.
				ImageView imageView = new ImageView(ActScroWelcome.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(PAGES[position]);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the view itself as the page key, so identity comparison
				// is enough.
				return view == object;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three pages only position 2 shows the button. Before the first swipe, its
				// visibility comes from the layout, because this listener fires only when the page
				// changes.
				mBtnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		showActivity(ActHome.class, true);
	}
}
