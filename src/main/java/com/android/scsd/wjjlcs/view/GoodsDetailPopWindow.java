/*
 * Bottom sheet for choosing a product's specification and quantity before adding to cart or
 * buying. It fills in name, price, stock and picture from the product data and lists SKU options
 * through GoodsSizeAdapter. While shown, it listens for a change broadcast; each broadcast turns
 * the adapter's chosen option ids into an options string and posts it to look up that SKU's price
 * and stock, which then limit the quantity picker. Confirm checks in order that no lookup is
 * pending, every option group has a choice, and stock and quantity are above 0. It then broadcasts
 * the type and reports the choice through SelectedOKBack.
 */
package com.android.scsd.wjjlcs.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.image.ImageLoader;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.wjjlcs.adapter.GoodsSizeAdapter;
import com.android.scsd.wjjlcs.bean.Product1SkusBean;
import com.android.scsd.wjjlcs.bean.ProductInfoBean;
import com.android.scsd.wjjlcs.bean.ProductInfoEntity;
import com.android.scsd.wjjlcs.bean.SkuPriceEntity;
import com.android.scsd.wjjlcs.cookie.ShareCookie;
import com.android.scsd.wjjlcs.url.HttpUrl;
import com.android.scsd.wjjlcs.util.StringUtil;
import com.android.scsd.wjjlcs.util.ToastUtil;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * @ClassName: GoodsDetailPopWindow
 * @Description: 商品详情好点击加入购物车的dialog
 */
public class GoodsDetailPopWindow extends Dialog implements View.OnClickListener {

    // 上下文
    private Context context;

    private Button bt_sure;// 主要是加入购物车和立即购买的按钮

    private ShowGoodsNumView sn_num;

    private MeasuredListView ml_listview;
    private TextView tv_name;//商品名
    private TextView tv_price;//商品价格
    private TextView tv_stock;//库存
    private ImageView ivDelete;//退出
    private ImageView iv_pic;
    private ImageLoader mImageLoader;

    // 商品详细实体数据
    private ProductInfoEntity product;

    /**
     * Null when the product or its data is null; every use checks for that first.
     */
    private ProductInfoBean bean;

    // 当前的类型（是加入购物车和立即购买）
    private int type = -1;

    //适配器
    private GoodsSizeAdapter adapter;//适配器
    //数据源
    private ArrayList<Product1SkusBean> list;

    /**
     * Set by a successful lookup that returns data. It stays empty until then and keeps its old
     * value when a later reply has no data.
     */
    private String intentSkuId = "";

    /**
     * Set only by a successful lookup with data, so until then it is 0, not the sale price shown
     * on screen.
     */
    private float price;

    /**
     * Stock that confirm checks. It starts from the product's stock and then follows each lookup,
     * with a failure or missing data setting it to 0.
     */
    private int stock = 0;

    private boolean isGettingPrice = false;//是否是post价格的接口调用中

    private int lastLookup = 0;//最近一次价格请求的序号

    private boolean isShow = false;

    private ProgressDialog mWaitingDialog;


    /**
     * product may be null; then bean and list stay null and the views keep their layout defaults.
     */
    public GoodsDetailPopWindow(Context context, ProductInfoEntity product) {
        super(context);
        mImageLoader = new ImageLoader(context, R.drawable.img_loading_default);
        if (product != null) {
            bean = product.getData();
            if (bean != null) {
                list = bean.getProductSkus();
            }
        }
        this.product = product;
        this.context = context;

        // 这方法下面已经写有解释
        initViews(context);
    }

    // 初始化View
    public void initViews(Context mContext) {

        // 加载布局
        View parent = LayoutInflater.from(mContext).inflate(
                R.layout.layout_detail_dialog, null);
        bt_sure = parent.findViewById(R.id.bt_sure);
        sn_num = parent.findViewById(R.id.sn_num);
        bt_sure.setOnClickListener(this);
        tv_name = parent.findViewById(R.id.tv_name);
        tv_price = parent.findViewById(R.id.tv_price);
        tv_stock = parent.findViewById(R.id.tv_stock);//库存
        ivDelete = parent.findViewById(R.id.iv_del);
        ml_listview = parent.findViewById(R.id.lv_size);
        iv_pic = parent.findViewById(R.id.iv_pic);

        if (bean != null) {
            tv_name.setText(StringUtil.getDefaultString(bean.getProductName()));
            tv_price.setText("￥" + bean.getSalePrice());
            stock = bean.getStock();
            tv_stock.setText("  库存（" + stock + "件）");
            mImageLoader.loadImage(StringUtil.getDefaultString(bean.getProductImage()), iv_pic);
        }

        //适配器
        adapter = new GoodsSizeAdapter(mContext);
        ml_listview.setDivider(null);
        ml_listview.setAdapter(adapter);

        if (list != null && list.size() > 0) {
            adapter.initData(list);
        }

        //点击退出DIALOG
        ivDelete.setOnClickListener(this);

        // 初始化样式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature just above must run before this call, otherwise Android throws when
        // the feature is requested after content is added.
        setContentView(parent);

        // 获取Dialog所在的窗口对象
        Window window = getWindow();
        // 设置窗口位于底部居中
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 设置窗口动画
        window.setWindowAnimations(R.style.PopupAnimation);
        // 设置背景为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 获取该窗口的布局参数
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

    }

    @Override
    public void show() {
        // The receiver exists only between show and dismiss, so option changes trigger lookups
        // only while the dialog is visible.
        super.show();
        // 注册广播接收器
        register();
        // Each show puts the base price and stock text back and reloads the option list. The stock
        // field used by confirm is not reset here.
        if (bean != null) {
            tv_stock.setText("库存（" + bean.getStock() + "件）");
            tv_price.setText("￥" + bean.getSalePrice());
            if (adapter != null && list != null) {
                adapter.initData(list);
            }
        }

    }

    @Override
    public void dismiss() {
        // Every close path, including the close icon and a successful confirm, goes through here
        // and unregisters the receiver added by show.
        super.dismiss();
        // 反注册广播接收器
        unRegister();
    }

    /**
     * Any value other than -1 makes confirm send the cart broadcast with this type; with the
     * default -1, confirm only reports the selection.
     */
    public void settype(int type) {
        this.type = type;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // Clears the chosen ids and names before telling the callback, so the next opening starts
        // with no selection.
        if (v == ivDelete) {
            clearList();
            if (selectedOKBack != null) {
                selectedOKBack.setCancel();
            }
            this.dismiss();
        } else if (v == bt_sure) {// 加入购物车或者立即购买
            // Refusing confirm while a lookup is pending keeps an outdated price or stock out of
            // the callback. Each failed check shows its own toast and leaves the dialog open.
            if (isGettingPrice) {
                ToastUtil.showMessage("数据获取中...");
            } else {// 数据不在获取中
                if (!showChosed()) {
                    ToastUtil.showMessage("请选择完规格！");
                } else {
                    if (stock > 0) {
                        if (sn_num.getNum() > 0) {
                            // With type -1 the broadcast and buyingOrAddShip are skipped, but
                            // setChoseBack below still runs.
                            if (type != -1) {
                                Intent intent = new Intent("com.android.scsd.wjjlcs.act.AddCardsReceiver");
                                intent.putExtra("type", type);
                                context.sendBroadcast(intent);
                                if (selectedOKBack != null) {
                                    selectedOKBack.buyingOrAddShip();
                                }
                            }
                            if (selectedOKBack != null) {
                                // The size text comes from the chosen display names, while stock
                                // and price come from the latest lookup.
                                selectedOKBack.setChoseBack(getChosedSize(), showChosed(), getChoseStock(), getChosePrice());
                            }
                            this.dismiss();
                        } else {
                            ToastUtil.showMessage("购买数量必须大于1");
                        }
                    } else {
                        ToastUtil.showMessage("没有库存");
                    }
                }
            }
        }
    }

    /**
     * @return boolean 返回类型
     * @Title: hasCheckOver
     * @Description: 得到选择是否有结果
     */
    public boolean hasCheckOver() {
        // Same test as showChosed written the other way round: at least one choice, and as many
        // chosen ids as entries in adapter.names.
        ArrayList<String> names = adapter.names;
        HashMap<String, String> inIds = adapter.inIds;
        if (inIds.size() > 0 && names.size() == inIds.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return String 返回类型
     * @Title: getSkuId
     * @Description: 获取SKUID
     */
    public String getSkuId() {
        return intentSkuId;
    }

    /**
     * @return float 返回类型
     * @Title: getPrice
     * @Description: 获取价格
     */
    public float getPrice() {
        return price;
    }

    /**
     * @return void 返回类型
     * @Title: getPriceByAttributes
     * @Description: 通过规格获取当前商品的库存数量和价格
     */
    private void getPriceByAttributes(String options) {
        // Both callbacks of the latest lookup clear this flag; an older lookup's answer is
        // dropped. On failure the stock drops to 0, so the buy button reports "no stock" until a
        // later lookup succeeds.
        isGettingPrice = true;
        // Each lookup takes a new sequence number, and both callbacks compare it with lastLookup.
        // For example, with lookups 1 and 2 in flight, if 2 answers first, lookup 1 then sees
        // lastLookup 2 and returns without touching any state.
        final int lookup = ++lastLookup;
        HttpClientAsync client = HttpClientAsync.getInstance();
        HttpParams params = new HttpParams();
        params.put("Options", options);
        // ProductId and UserId are added only when known. Options is always sent, as an empty
        // string when the choice is incomplete.
        if(bean != null) {
            params.put("ProductId", bean.getProductId());
        }
        if (ShareCookie.isLoginAuth()){
            params.put("UserId", ShareCookie.getUserId());
        }
        client.post(HttpUrl
                        .getUrl("api/Product/GetPriceByAttributes"),
                params, "application/json", new HttpCallBack() {

                    @Override
                    public void onHttpStarted() {
                    }

                    @Override
                    public void onHttpFailure(Exception ex, String errMsg) {
                        if (lookup != lastLookup) {
                            return;
                        }
                        isGettingPrice = false;
                        stock = 0;
                        showStock();
                    }

                    @Override
                    public void onHttpSuccess(Object t) {
                        if (lookup != lastLookup) {
                            return;
                        }
                        isGettingPrice = false;
                        // The cast relies on SkuPriceEntity.class being passed as the last
                        // argument of post.
                        SkuPriceEntity mResult = (SkuPriceEntity) t;
                        SkuPriceEntity.SkuPriceModel model = mResult.getData();
                        // A reply without data sets stock to 0 but keeps the previous SKU id and
                        // price.
                        if (model != null) {
                            intentSkuId = model.getSkuId();
                            price = model.getSalePrice();
                            tv_price.setText("￥" + price);
                            stock = model.getStock();
                        } else {
                            stock = 0;
                        }
                        showStock();
                    }
                }, SkuPriceEntity.class);
    }

    /**
     * @return void 返回类型
     * @Title: showStock
     * @Description: 显示库存
     */
    private void showStock() {
        // Quantity is clamped to stock when above it and otherwise reset to 1. For example, stock
        // 5 with quantity 8 gives 5, and quantity 3 gives 1. Stock 0 with quantity 1 gives 0, so
        // confirm then shows the no-stock toast.
        tv_stock.setText("库存（" + stock + "件）");
        int num = sn_num.getNum();
        if (num > stock) {
            sn_num.setNum(stock);
        } else {
            sn_num.setNum(1);
        }
        sn_num.setMaxNum(stock);
    }

    /**
     * @return String 返回类型
     * @Title: getOptions
     * @Description: 获取规格
     */
    @SuppressWarnings("unchecked")
    private String getOptions() {
        // Joins the chosen option ids as key:value pairs separated by commas, so keys a and b
        // mapped to 10 and 21 give "a:10,b:21". The order follows HashMap iteration, not the order
        // of selection. The result is empty unless every group has a choice.
        String res = "";
        if (adapter != null) {
            ArrayList<String> names = adapter.names;
            HashMap<String, String> inIds = adapter.inIds;
            if (names != null && inIds.size() > 0
                    && names.size() == inIds.size() && inIds != null) {
                Iterator<Map.Entry<String, String>> iter = inIds.entrySet()
                        .iterator();
                StringBuffer sb = new StringBuffer();
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    String key = entry.getKey().toString();
                    String value = inIds.get(key);
                    sb.append(key);
                    sb.append(":");
                    sb.append(value);
                    sb.append(",");
                }
                res = sb.toString();
                // The guard above ensures at least one entry, so there is always a trailing comma
                // to remove.
                res = res.substring(0, res.length() - 1);
            }
        }
        Log.v("chose msg", res);
        return res;
    }

    private ChangeReceiver receiver;

    /**
     * @return void 返回类型
     * @Title: register
     * @Description: 注册广播 接收器
     */
    private void register() {
        // Only broadcasts with this action trigger a new lookup.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.scsd.wjjlcs.view.ChanageReceiver");
        receiver = new ChangeReceiver();
        context.registerReceiver(receiver, filter);
    }

    /**
     * @return void 返回类型
     * @Title: unRegister
     * @Description: 反注册广播接收器
     */
    private void unRegister() {
        // Pairs with register in show; dismiss calls this each time it runs.
        context.unregisterReceiver(receiver);
    }

    /**
     *
     * @ClassName: ChangeReceiver
     * @Description: 规格选择改变时重新获取价格和库存
     */
    class ChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the adapter's choice at the moment the broadcast arrives, so the lookup uses
            // the latest selection.
            getPriceByAttributes(getOptions());
        }
    }

    /**
     * @return void 返回类型
     * @Title: showWaitingDialog
     * @Description: 等待框
     */
    public void showWaitingDialog() {
        // The waiting dialog is created once and reused. Back can cancel it, but touching outside
        // cannot.
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(context);
            mWaitingDialog.setCanceledOnTouchOutside(false);
            mWaitingDialog
                    .setMessage(context.getString(R.string.action_waiting));
            mWaitingDialog.setCancelable(true);
        }
        if (!mWaitingDialog.isShowing())
            mWaitingDialog.show();
    }

    /**
     * @return void 返回类型
     * @Title: dismissWaitingDialog
     * @Description: 关闭等待框
     */
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * 得到购买的数量
     *
     * @return
     */
    public int getNum() {
        return sn_num.getNum();
    }

    /**
     * adapter.names is left alone, so after clearing, showChosed is false until every group is
     * chosen again.
     */
    public void clearList() {
        adapter.inIds.clear();
        adapter.inNames.clear();
    }

    private boolean showChosed() {
        HashMap<String, String> inIds = adapter.inIds;
        ArrayList<String> names = adapter.names;
        return inIds.size() == names.size() && names.size() > 0;
    }

    private float getChosePrice() {
        return price;
    }

    private int getChoseStock() {
        return stock;
    }

    @SuppressWarnings("unchecked")
    public String getChosedSize() {
        String res = "";
        HashMap<String, String> inIds = adapter.inIds;
        HashMap<String, String> inNames = adapter.inNames;
        if (inIds.size() == inNames.size() && inNames.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = inNames.entrySet().iterator();
            StringBuffer sb = new StringBuffer();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                String key = entry.getKey().toString();
                String value = inNames.get(key);
                sb.append(key);
                sb.append(":");
                sb.append(value);
                sb.append(",");
            }
            res = sb.toString();
            res = res.substring(0, res.length() - 1);
        }
        return res;
    }

    /**
     *
     * @param selectedOKBack 回调
     */
    public void setSelectedOKBack(SelectedOKBack selectedOKBack) {
        this.selectedOKBack = selectedOKBack;
    }

    /**
     * Null until set; every call site checks it, so the dialog works without a listener.
     */
    public SelectedOKBack selectedOKBack;

    /**
     * setChoseBack gets the readable choice, whether it is complete, and the looked-up stock and
     * price. setCancel fires from the close icon. buyingOrAddShip fires only on a confirm with a
     * type set.
     */
    public interface SelectedOKBack {
        void setChoseBack(String size, boolean isChose, int stock, float price);

        void setCancel();

        void buyingOrAddShip();
    }
}
