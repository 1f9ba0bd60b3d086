/*
 * Builds the home screen: a shop name bar, shortcut entries that open the group-buying,
 * panic-buying, points and news screens, a banner carousel in the list header, and a
 * pull-to-refresh list of recommended products. Loading depends on a shop region. A region saved
 * in ShareCookie is used at once; otherwise the region list is fetched and its first entry is
 * saved. mHandler links the parts: a message carrying a shop name updates the bar and reloads
 * banners and products, and the same handler runs the carousel's timed auto-advance. A banner
 * reply sets the page count and dots, and page changes keep the timer and dots in step.
 */
package com.android.scsd.wjjlcs.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.image.RecyclingImageView;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDBaseFragment;
import com.android.scsd.wjjlcs.act.ActGroupBuying;
import com.android.scsd.wjjlcs.act.ActIntegral;
import com.android.scsd.wjjlcs.act.ActNewsCenter;
import com.android.scsd.wjjlcs.act.ActPanicBuying;
import com.android.scsd.wjjlcs.act.ActSearch;
import com.android.scsd.wjjlcs.adapter.MarketGoodsGridAdapter;
import com.android.scsd.wjjlcs.adapter.MarketGoodsViewPagerAdapter;
import com.android.scsd.wjjlcs.bean.BannerEntity;
import com.android.scsd.wjjlcs.bean.IpAddressEntity;
import com.android.scsd.wjjlcs.bean.RecomProBean;
import com.android.scsd.wjjlcs.bean.RecomProductEntity;
import com.android.scsd.wjjlcs.cookie.ShareCookie;
import com.android.scsd.wjjlcs.url.HttpUrl;
import com.android.scsd.wjjlcs.util.StringUtil;
import com.android.scsd.wjjlcs.util.ToastUtil;
import com.android.scsd.wjjlcs.view.ChooseShopDialog;
import com.android.scsd.wjjlcs.view.PullListView;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;

import java.util.ArrayList;

/**
 * 首页Fragment
 *
 */
public class FrmMarket extends SCSDBaseFragment implements View.OnClickListener, PullListView.PullListViewListener {

    private EditText et_search;
    private PullListView gl_goods;
    private MarketGoodsViewPagerAdapter mGoodsViewPagerAdapter;
    private ViewPager vp_pager;
    private LinearLayout ll_point;
    /**
     * Delay between automatic banner advances, in milliseconds (5 seconds).
     */
    private int mPlayInterval = 5 * 1000;
    /**
     * Index of the banner page currently shown; it is written both by the auto-advance runnable
     * and by page selection, including manual swipes.
     */
    private int mCurrentViewPager;
    private int mViewPageSize;
    /**
     * Becomes true on the first banner reply that has a list and stays true; until then the
     * auto-advance runnable does nothing.
     */
    private boolean isGetBannerOver = false;
    private LinearLayout ll_grouppurchase;
    private LinearLayout ll_scarebuying;
    private LinearLayout ll_creditsexchange;
    private LinearLayout ll_newscenter;
    private TextView tv_grouppurchase;
    private TextView tv_scarebuying;
    private TextView tv_creditsexchange;
    private TextView tv_newscenter;
    private TextView tv_shopName;
    private LinearLayout ll_chooseShop;
    private MarketGoodsGridAdapter mGoodsGridAdapter;
    /**
     * Region list cached after the first successful fetch, so later taps on the shop bar open the
     * dialog without a new request.
     */
    private ArrayList<IpAddressEntity.IpAddressBean> mIpAddressBeans;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runnables posted for the carousel run directly and never reach this method. Every
            // message, whatever its what value, is taken as a shop name, and String.valueOf turns
            // a null obj into the text "null".
            String shopName = String.valueOf(msg.obj);
            tv_shopName.setText(shopName);
            // A new shop triggers a fresh banner fetch and a product refresh through the list's
            // pull state.
            getBanner();
            gl_goods.startOnRefresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market, container, false);
        et_search = view.findViewById(R.id.et_search);
        tv_grouppurchase = view.findViewById(R.id.tv_grouppurchase);
        tv_scarebuying = view.findViewById(R.id.tv_scarebuying);
        tv_creditsexchange = view.findViewById(R.id.tv_creditsexchange);
        tv_newscenter = view.findViewById(R.id.tv_newscenter);
        tv_shopName = view.findViewById(R.id.tv_shopName);
        ll_grouppurchase = view.findViewById(R.id.ll_grouppurchase);
        ll_scarebuying = view.findViewById(R.id.ll_scarebuying);
        ll_creditsexchange = view.findViewById(R.id.ll_creditsexchange);
        ll_newscenter = view.findViewById(R.id.ll_newscenter);
        ll_chooseShop = view.findViewById(R.id.layout_shops);
        ll_chooseShop.setOnClickListener(this);
        ll_grouppurchase.setOnClickListener(this);
        ll_scarebuying.setOnClickListener(this);
        ll_creditsexchange.setOnClickListener(this);
        ll_newscenter.setOnClickListener(this);
        // Each container and its label are both registered, and onClick maps each pair to one
        // screen.
        tv_grouppurchase.setOnClickListener(this);
        tv_scarebuying.setOnClickListener(this);
        tv_creditsexchange.setOnClickListener(this);
        tv_newscenter.setOnClickListener(this);
        et_search.setOnClickListener(this);
        gl_goods = view.findViewById(R.id.gl_goods);
        gl_goods.setDivider(null);
        gl_goods.setPullListener(this);
        View viewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_header, null);
        vp_pager = viewHeader.findViewById(R.id.vp_pager);
        ll_point = viewHeader.findViewById(R.id.ll_point);
        // The banner pager and dot row live in a list header, so they scroll together with the
        // products.
        gl_goods.addHeaderView(viewHeader);
        gl_goods.setAdapter(mGoodsGridAdapter);
        // ViewPager raises any limit below 1 to 1, so this keeps one page on each side.
        vp_pager.setOffscreenPageLimit(0);
        // Without a saved region, the fetch saves the first region and sends its name to mHandler,
        // which starts the same loads as the else branch.
        if (ShareCookie.getIpAddress() == null) {
            getIpAddressList();
        } else {
            tv_shopName.setText(ShareCookie.getIpAddress().getName());
            getBanner();
            gl_goods.startOnRefresh();
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter is created before super.onCreate, so it already exists when onCreateView
        // sets it on the list.
        mGoodsGridAdapter = new MarketGoodsGridAdapter(getActivity());
        super.onCreate(savedInstanceState);
    }

    private void playNext() {
        // Removing the pending runnable first keeps at most one advance queued, so each call
        // restarts the full interval; for example, a swipe 4 s into the wait gives a fresh 5 s.
        mHandler.removeCallbacks(myRunnable);
        mHandler.postDelayed(myRunnable, mPlayInterval);
    }

    /**
     * 初始化point点
     *
     * @param parentView
     * @param length
     */
    private void initPoint(LinearLayout parentView, int length) {
        // Nothing is built while the fragment is detached, because the dots need a Context.
        if (getActivity() != null) {
            parentView.removeAllViews();
            for (int i = 0; i < length; i++) {
                RecyclingImageView imageView = new RecyclingImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each dot is 20 by 20 pixels with 3 pixels of padding.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                imageView.setLayoutParams(params);
                imageView.setPadding(3, 3, 3, 3);
                // The dot's id is its index, which showPoint uses to find it again.
                imageView.setId(i);
                // The first dot starts selected, matching the pager's reset to page 0.
                if (i == 0) {
                    imageView.setImageResource(R.drawable.ic_point1);
                } else {
                    imageView.setImageResource(R.drawable.ic_point2);
                }
                parentView.addView(imageView);
            }
        }
    }

    /**
     * 实现viewpager自动播放的方法handler实现
     */
    private Runnable myRunnable = new Runnable() {

        @Override
        public void run() {
            // The runnable does nothing before banners arrive or when the list is empty, which
            // avoids a modulo by zero.
            if (isGetBannerOver && mViewPageSize != 0) {
                mCurrentViewPager++;
                // Wraps to the first page after the last; with 3 banners, index 2 becomes 3 % 3 =
                // 0. The runnable does not post itself again; the next advance is scheduled by
                // onPageSelected through playNext.
                mCurrentViewPager = mCurrentViewPager % mViewPageSize;
                vp_pager.setCurrentItem(mCurrentViewPager);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Auto-advance stops while the fragment is paused and is posted again in onResume.
        mHandler.removeCallbacks(myRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.postDelayed(myRunnable, mPlayInterval);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the shop bar shows the cached region dialog, or fetches the region list
            // first.
            case R.id.layout_shops:
                getIpAddressList();
                break;
            case R.id.et_search:
                showActivity(ActSearch.class);
                break;
            case R.id.ll_grouppurchase:
            case R.id.tv_grouppurchase:
                showActivity(ActGroupBuying.class);
                break;
            case R.id.ll_creditsexchange:
            case R.id.tv_creditsexchange:
                showActivity(ActIntegral.class);
                break;
            case R.id.ll_scarebuying:
            case R.id.tv_scarebuying:
                showActivity(ActPanicBuying.class);
                break;
            case R.id.ll_newscenter:
            case R.id.tv_newscenter:
                showActivity(ActNewsCenter.class);
                break;
            default:
                break;
        }
    }

    // 获取优惠信息列表
    private void getBanner() {
        HttpClientAsync client = HttpClientAsync.getInstance();
        String url = HttpUrl.getUrl("api/Product/GetBanners/1/15");
        client.get(url, null, "application/json", new HttpCallBack() {
            @Override
            public void onHttpStarted() {
            }

            @Override
            public void onHttpSuccess(Object obj) {
                BannerEntity bannerEntity = (BannerEntity) obj;
                // Dropped once the fragment is removed, as the other answers are.
                if (isAdded() && bannerEntity != null) {
                    ArrayList<BannerEntity.BannerBean> datas = bannerEntity.getData();
                    if (datas != null) {
                        // A new adapter, dot row and page listener are built on every reply, so
                        // reloading after a shop change replaces the old banners and count.
                        mGoodsViewPagerAdapter = new MarketGoodsViewPagerAdapter(getActivity());
                        mGoodsViewPagerAdapter.initData(datas);
                        vp_pager.setAdapter(mGoodsViewPagerAdapter);
                        // An empty list gives a size of 0, which keeps auto-advance idle.
                        mViewPageSize = datas.size();
                        initPoint(ll_point, datas.size());
                        isGetBannerOver = true;
                        vp_pager.setOnPageChangeListener(new MyPageChangeListener(
                                mViewPageSize, ll_point));
                        // The pager restarts at page 0 and a fresh 5 s countdown begins.
                        mCurrentViewPager = 0;
                        playNext();
                    }
                }
            }

            @Override
            public void onHttpFailure(Exception error, String msg) {
                // A failure only shows the server's message, if there is one; banners already
                // shown stay in place.
                if (isAdded()) {
                    if (!StringUtil.isEmpty(msg)) {
                        ToastUtil.showMessage(msg);
                    }
                }
            }
        }, BannerEntity.class);
    }

    /**
     * As an inner class, the listener updates the fragment's current page and timer; the count it
     * holds is the banner count at the time it was created.
     */
    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        private int mCount;
        private LinearLayout mView;

        public MyPageChangeListener(int count, LinearLayout view) {
            this.mCount = count;
            this.mView = view;
        }

        public void onPageSelected(int position) {
            // Dots are redrawn only for positions inside the known count.
            if (mCount > position) {
                showPoint(mCount, position);
            }
            // Recording manual swipes lets auto-advance continue from the page the user chose, and
            // the wait restarts.
            mCurrentViewPager = position;
            playNext();
        }

        private void showPoint(int pointCount, int curViewPage) {
            for (int i = 0; i < pointCount; i++) {
                // Dots are found by the index ids set in initPoint; only the selected one gets the
                // filled image.
                ImageView preSelImg = mView.findViewById(i);
                if (i == curViewPage) {
                    preSelImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_point1));
                } else {
                    preSelImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_point2));
                }
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }

    }

    // 获取商品列表
    private void getGoodsList() {
        HttpClientAsync client = HttpClientAsync.getInstance();
        String url = "api/Product/GetRecommendProducts/0/";
        // Guests send user id 0, giving a path ending in GetRecommendProducts/0/0; logged-in users
        // send their own id in its place.
        if (!ShareCookie.isLoginAuth()) {
            url = HttpUrl.getUrl(url + "0");
        } else {
            url = HttpUrl.getUrl(url + ShareCookie.getUserId());
        }
        client.get(url, null, "application/json", new HttpCallBack() {
            @Override
            public void onHttpStarted() {
            }

            @Override
            public void onHttpSuccess(Object obj) {
                // Responses are used whenever the fragment is still added, also before its view
                // is shown; once it is removed they are dropped, with the refresh-finish call.
                if (isAdded()) {
                    RecomProductEntity goodsEntity = (RecomProductEntity) obj;
                    if (goodsEntity != null) {
                        ArrayList<RecomProBean> datas = goodsEntity.getData();
                        if (datas != null && datas.size() > 0) {
                            mGoodsGridAdapter.putData(datas, datas.size());
                        }
                    }
                    // The refresh indicator stops whether or not any products came back.
                    gl_goods.onRefreshFinish();
                }
            }

            @Override
            public void onHttpFailure(Exception error, String msg) {
                if (isAdded()) {
                    if (!StringUtil.isEmpty(msg)) {
                        ToastUtil.showMessage(msg);
                    }
                    gl_goods.onRefreshFinish();
                }
            }
        }, RecomProductEntity.class);
    }

    // 获取区域列表 、默认区域也在此接口
    private void getIpAddressList() {
        // A cached non-empty list goes straight to the dialog, which is given mHandler.
        if (mIpAddressBeans != null && mIpAddressBeans.size() > 0) {
            new ChooseShopDialog(getActivity(), mHandler, mIpAddressBeans).show();
        } else {
            HttpClientAsync client = HttpClientAsync.getInstance();
            String url = HttpUrl.getIpAddressUrl();
            client.get(url, null, "application/json", new HttpCallBack() {
                @Override
                public void onHttpStarted() {
                    showWaitingDialog();
                }

                @Override
                public void onHttpSuccess(Object obj) {
                    // The waiting dialog is dismissed before the isAdded check, so it closes even
                    // if the fragment has been removed.
                    dismissWaitingDialog();
                    if (isAdded()) {
                        IpAddressEntity ipAddressEntity = (IpAddressEntity) obj;
                        // An empty or missing list leaves the cache unset, so the next tap fetches
                        // again.
                        if (ipAddressEntity != null && ipAddressEntity.getData() != null
                                && ipAddressEntity.getData().size() > 0) {
                            mIpAddressBeans = ipAddressEntity.getData();
                            // On first run, the first region becomes the default: it is saved, and
                            // its name goes through mHandler just like a dialog choice. When a
                            // region is already saved, the user picks from the dialog instead.
                            if (ShareCookie.getIpAddress() == null) {
                                ShareCookie.saveIpAddress(ipAddressEntity.getData().get(0));
                                mHandler.sendMessage(mHandler.obtainMessage(0, ipAddressEntity.getData().get(0).getName()));
                            } else {
                                new ChooseShopDialog(getActivity(), mHandler, mIpAddressBeans).show();
                            }
                        }
                    }
                }

                @Override
                public void onHttpFailure(Exception error, String msg) {
                    dismissWaitingDialog();
                    if (isAdded()) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showMessage(msg);
                        } else {
                            // Without a server message, the generic action-failure text is shown.
                            ToastUtil.showMessage(R.string.text_action_fail);
                        }
                    }
                }
            }, IpAddressEntity.class);
        }
    }

    @Override
    public void onPullRefresh() {
        getGoodsList();
    }

    /**
     * Load-more does nothing; products are fetched only by refresh.
     */
    @Override
    public void onPullLoadMore() {
    }
}
