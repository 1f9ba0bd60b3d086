/*
 * Supplies the home banner ViewPager with one image page per banner. initData swaps in the banner
 * list and tells the pager to rebuild. Each page is a RecyclingImageView created on demand, filled
 * through the shared ImageLoader, and removed again in destroyItem.
 */
package com.android.scsd.wjjlcs.adapter;

import android.content.Context;
import android.support.v4.image.ImageLoader;
import android.support.v4.image.RecyclingImageView;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.wjjlcs.bean.BannerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banners, one image a page.
 */
public class MarketGoodsViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private ImageLoader mImageLoader;
	/**
	 * Starts empty, so getCount is 0 until initData is called.
	 */
	private List<BannerEntity.BannerBean> mBanners = new ArrayList<BannerEntity.BannerBean>();

	public MarketGoodsViewPagerAdapter(Context context) {
		mContext = context;
		mImageLoader = new ImageLoader(context, R.drawable.img_loading_default);
	}

	public void initData(List<BannerEntity.BannerBean> banners) {
		// Kept as given, not copied; notifyDataSetChanged makes the pager ask for its pages again.
		mBanners = banners;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mBanners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RecyclingImageView imageView = new RecyclingImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mImageLoader.loadImage(mBanners.get(position).getImageUrl(), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity comparison is enough.
		return view == object;
	}
}
