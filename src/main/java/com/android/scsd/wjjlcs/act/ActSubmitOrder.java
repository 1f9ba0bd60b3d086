/*
 * Runs the order confirmation screen: it lists the chosen products with their summed price, lets
 * the user pick a delivery address, shipping mode, payment mode, invoice title and delivery date,
 * and then posts the order. The shipping and payment lists are fetched from the server on first
 * tap and cached in fields. Selections come back from the pickers as messages to mHandler, which
 * stores the chosen bean and updates its label. checkEmptyMsg validates the form in a fixed order
 * before building the request; on success it either shows a toast or opens ActPay, then closes
 * with result code 520. The province, city and county names shown for an address come from a
 * bundled ORMLite database through initCityCode.
 */
package com.android.scsd.wjjlcs.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.scsd.the2wjjlcs.R;
import com.android.scsd.the2wjjlcs.SCSDBaseActivity;
import com.android.scsd.wjjlcs.adapter.OrderListAdapter;
import com.android.scsd.wjjlcs.bean.AddressEntity;
import com.android.scsd.wjjlcs.bean.ChoseProductBean;
import com.android.scsd.wjjlcs.bean.ExpressEntity;
import com.android.scsd.wjjlcs.bean.PaymentEntity;
import com.android.scsd.wjjlcs.bean.SubmitOrderReturnEntity;
import com.android.scsd.wjjlcs.cookie.Constant;
import com.android.scsd.wjjlcs.cookie.ShareCookie;
import com.android.scsd.wjjlcs.db.Area;
import com.android.scsd.wjjlcs.db.AssetsDatabaseManager;
import com.android.scsd.wjjlcs.db.City;
import com.android.scsd.wjjlcs.db.DbHelper;
import com.android.scsd.wjjlcs.db.Province;
import com.android.scsd.wjjlcs.url.HttpUrl;
import com.android.scsd.wjjlcs.util.StringUtil;
import com.android.scsd.wjjlcs.util.ToastUtil;
import com.android.scsd.wjjlcs.view.DatePickerDialog;
import com.android.scsd.wjjlcs.view.MeasuredListView;
import com.android.scsd.wjjlcs.view.SubmitSelectDialog;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单页面
 */
public class ActSubmitOrder extends SCSDBaseActivity implements View.OnClickListener {
    private Intent intent;
    private ScrollView mScrollView;
    private LinearLayout llAddress;
    // 送货方式
    private LinearLayout llFreightType;
    // 付款方式
    private LinearLayout llPayType;
    //发票抬头
    private LinearLayout llTicketPrefix;
    //送货时间
    private LinearLayout llSendDate;
    private TextView tvArea;
    private TextView tvAddress;
    private TextView tvName;
    private TextView tvTel;
    //是否使用积分
    private CheckBox cbUsePoint;
    // 送货方式
    private TextView tvFreightType;
    // 送货价格
    private TextView tvFreightPrice;
    private TextView tvPayType;
    private TextView tvTicketPrefix;
    private TextView tvPriceTotal;
    private TextView tvPay;
    private TextView tvSendDate;
    private EditText et_words;
    /**
     * Formats prices with at least one integer digit and exactly two decimals, so 12.5 shows as
     * 12.50 and 0.3 as 0.30.
     */
    DecimalFormat fnum = new DecimalFormat("##0.00");
    /**
     * Request code for the address picker; onActivityResult reads returned data only under this
     * code.
     */
    private static final int REQUEST_ADDRESS = 9527;
    private MeasuredListView lvOrderList;
    private OrderListAdapter mAdapter;
    private AddressEntity.AddressBean addressBean;
    // 产品列表
    private ArrayList<ChoseProductBean> choseBeanList;
    /**
     * Sum of the listed products as computed by the adapter; it is set once in loadData and only
     * displayed.
     */
    private float allPrice;


    private int maxLoadNum = 5;
    private int loadNum = 0;
    /**
     * Last index picked in the shipping dialog, -1 until a pick arrives; mExpressBean holds the
     * matching bean, and checkEmptyMsg tests that bean rather than this index.
     */
    private int mExpressIndex = -1;
    /**
     * Last index picked in the payment dialog, -1 until a pick arrives; mPaymentBean holds the
     * matching bean.
     */
    private int mPaymentIndex = -1;
    private float carriage = 0;
    private ExpressEntity.ExpressBean mExpressBean;
    private PaymentEntity.PaymentBean mPaymentBean;
    /**
     * Cached server lists, null until the first successful fetch; after that, taps reopen the
     * dialog without a new request.
     */
    private ArrayList<ExpressEntity.ExpressBean> mExpressBeans;
    private ArrayList<PaymentEntity.PaymentBean> mPaymentBeans;
    /**
     * Invoice-title options. saveAddress fills them with the recipient name and 不需要, and
     * showDialog falls back to a single 不需要 entry when no name is set. Because the field is
     * static, its contents carry over between instances of this screen.
     */
    public static String[] prefixStrs = new String[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_submit_order);
        // initView must run before loadData, because loadData feeds the adapter that initView
        // creates.
        initView();
        loadData();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.id_titlebar);
        mTitleBar.setEnableBack(true);
        mTitleBar.setTitle("提交订单");
        mTitleBar.setTitleIcon(R.drawable.icon_back);
        mScrollView = findViewById(R.id.layout_scrollview);
        tvArea = findViewById(R.id.tv_area);
        tvAddress = findViewById(R.id.tv_address);
        tvName = findViewById(R.id.tv_name);
        tvTel = findViewById(R.id.tv_tel);
        tvFreightType = findViewById(R.id.tv_freightType);
        tvFreightPrice = findViewById(R.id.tv_freightPrice);
        tvSendDate = findViewById(R.id.tv_dateSend);
        et_words = findViewById(R.id.et_words);
        tvFreightPrice.setText("");
        cbUsePoint = findViewById(R.id.cbUsePoint);
        tvPayType = findViewById(R.id.tv_payType);
        tvTicketPrefix = findViewById(R.id.tv_prefixName);
        tvPriceTotal = findViewById(R.id.tv_priceTotal);
        tvPay = findViewById(R.id.tv_pay);
        lvOrderList = findViewById(R.id.lv_order);
        llAddress = findViewById(R.id.layout_address);
        llFreightType = findViewById(R.id.layout_freightType);
        llPayType = findViewById(R.id.layout_payType);
        llTicketPrefix = findViewById(R.id.layout_ticketPrefix);
        llSendDate = findViewById(R.id.layout_dateSend);

        llAddress.setOnClickListener(this);
        llFreightType.setOnClickListener(this);
        llPayType.setOnClickListener(this);
        llTicketPrefix.setOnClickListener(this);
        llSendDate.setOnClickListener(this);
        mAdapter = new OrderListAdapter(this);
        tvPay.setOnClickListener(this);
        lvOrderList.setAdapter(mAdapter);
        // Prefills the address from the one stored for the current user; saveAddress ignores a
        // null result, which leaves the address fields empty.
        addressBean = ShareCookie.getAddressInfo(ShareCookie.getUserId());
        saveAddress(addressBean);
    }

    private void loadData() {
        intent = getIntent();
        // Without the choseBean extra, choseBeanList stays null and the adapter is not reset.
        if (intent.hasExtra("choseBean")) {
            choseBeanList = (ArrayList<ChoseProductBean>) intent.getSerializableExtra("choseBean");
            mAdapter.resetAdapter(choseBeanList);
        }
        // Posted to the view's queue so that the reset to the top runs after the pending layout
        // pass rather than before it.
        mScrollView.post(new Runnable() {
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });
        // Read after resetAdapter so that the total covers the products passed in.
        allPrice = mAdapter.getAllprice();
        tvPriceTotal.setText("￥" + fnum.format(allPrice));
    }

    @Override
    public void onClick(View v) {
        if (v == llAddress) {
            Intent intent = new Intent(this, ActReceiveAddress.class);
            // Only the presence of this key is set, with an empty value.
            intent.putExtra("formOrder", "");
            startActivityForResult(intent, REQUEST_ADDRESS);
        } else if (v == llFreightType || v == llPayType || v == llTicketPrefix) {
            showDialog(v);
        } else if (v == tvPay) {
            checkEmptyMsg();
        } else if (v == llSendDate) {
            // mHandler case 1003 writes any date it receives into tvSendDate.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, mHandler);
            datePickerDialog.show();
        }
    }

    // 弹出框
    private void showDialog(View v) {
        if (v == llFreightType) {
            // The first tap fetches the list, and the fetch's success callback opens the dialog
            // itself; later taps reuse the cached list.
            if (mExpressBeans != null) {
                new SubmitSelectDialog(this, SubmitSelectDialog.SelectType.FREIGHT, tvFreightType, mExpressBeans,
                        mHandler).show();
            } else {
                loadExpressDelivery();
            }

        } else if (v == llPayType) {
            if (mPaymentBeans != null) {
                new SubmitSelectDialog(this, SubmitSelectDialog.SelectType.PAY, tvPayType, mPaymentBeans, mHandler)
                        .show();
            } else {
                loadPayment();
            }
        } else if (v == llTicketPrefix) {
            // When no recipient name has been set, the array is replaced by a one-entry array
            // holding only 不需要. Once an address is saved, saveAddress makes it two entries again.
            if (StringUtil.isEmpty(prefixStrs[0])) {
                prefixStrs = new String[1];
                prefixStrs[0] = "不需要";
            }
            new SubmitSelectDialog(this, SubmitSelectDialog.SelectType.PREFIX, tvTicketPrefix, null,
                    mHandler).show();
        }
    }

    /**
     * Fetches shipping modes with a GET and no parameters, parsing the body into ExpressEntity.
     * onHttpStarted shows the waiting dialog and both outcome callbacks dismiss it. An empty or
     * missing list counts as failure and caches nothing, so the next tap tries again.
     */
    private void loadExpressDelivery() {
        HttpClientAsync client = HttpClientAsync.getInstance();
        client.get(
                HttpUrl.getUrl("api/Order/GetExpressDelivery"),
                null,
                "application/json", new HttpCallBack() {
                    @Override
                    public void onHttpSuccess(Object obj) {
                        dismissWaitingDialog();
                        ExpressEntity entity = (ExpressEntity) obj;
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            mExpressBeans = entity.getData();
                            new SubmitSelectDialog(ActSubmitOrder.this, SubmitSelectDialog.SelectType.FREIGHT, tvFreightType,
                                    mExpressBeans, mHandler).show();
                        } else {
                            ToastUtil
                                    .showMessage(R.string.text_action_fail);
                        }
                    }

                    @Override
                    public void onHttpStarted() {
                        showWaitingDialog();
                    }

                    @Override
                    public void onHttpFailure(Exception error, String msg) {
                        dismissWaitingDialog();
                        // Uses the server's message when one is present, and falls back to the
                        // generic failure string when it is null or empty.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil
                                    .showMessage(msg);
                        } else {
                            ToastUtil
                                    .showMessage(R.string.text_action_fail);
                        }
                    }
                }, ExpressEntity.class);
    }

    /**
     * Works the same way as loadExpressDelivery, but for payment modes: it caches into
     * mPaymentBeans and opens the PAY dialog.
     */
    private void loadPayment() {
        HttpClientAsync client = HttpClientAsync.getInstance();
        client.get(
                HttpUrl.getUrl("api/Order/GetPaymentList"),
                null,
                "application/json", new HttpCallBack() {
                    @Override
                    public void onHttpSuccess(Object obj) {
                        dismissWaitingDialog();
                        PaymentEntity entity = (PaymentEntity) obj;
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            mPaymentBeans = entity.getData();
                            new SubmitSelectDialog(ActSubmitOrder.this, SubmitSelectDialog.SelectType.PAY, tvPayType,
                                    mPaymentBeans, mHandler).show();
                        } else {
                            ToastUtil.showMessage(R.string.text_action_fail);
                        }
                    }

                    @Override
                    public void onHttpStarted() {
                        showWaitingDialog();
                    }

                    @Override
                    public void onHttpFailure(Exception error, String msg) {
                        dismissWaitingDialog();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil
                                    .showMessage(msg);
                        } else {
                            ToastUtil
                                    .showMessage(R.string.text_action_fail);
                        }
                    }
                }, PaymentEntity.class);
    }

    /**
     * Checks, in this order, the address, products, shipping mode, payment mode and delivery date,
     * and toasts only the first one missing. For example, with an address and products but no
     * shipping mode it shows 请选择送货方式 and sends nothing. When every check passes it builds the
     * parameters and posts the order.
     */
    private void checkEmptyMsg() {
        String address = tvAddress.getText().toString().trim();
        String userName = tvName.getText().toString().trim();
        String cellphone = tvTel.getText().toString().trim();
        String sendDate = tvSendDate.getText().toString().trim();
        String remark = et_words.getText().toString().trim();

        if (StringUtil.isEmpty(address)) {
            ToastUtil.showMessage("请选择收货信息");
        } else if (mAdapter.mListData == null || mAdapter.mListData.size() < 1) {
            ToastUtil.showMessage("请选择购买的商品");
        } else if (mExpressBean == null) {
            ToastUtil.showMessage("请选择送货方式");
        } else if (mPaymentBean == null) {
            ToastUtil.showMessage("请选择付款方式");
        } else if (TextUtils.isEmpty(sendDate)) {
            ToastUtil.showMessage("请选择送货时间");
        } else {

            HttpClientAsync client = HttpClientAsync.getInstance();
            HttpParams param = new HttpParams();
            // RegionId and ZipCode come from the stored bean, while Address is the displayed text,
            // which already includes the resolved province, city and county names.
            if (addressBean != null) {
                param.put("RegionId", addressBean.getShipToCounty());
                param.put("ZipCode", addressBean.getPostCode());
            }
            param.put("Address", address);
            param.put("ShipTo", userName);
            param.put("CellPhone", cellphone);
            param.put("ShippingModeId", mExpressBean.getExpressId());
            // 送货时间和留言一起放在备注里
            param.put("Remark", sendDate + "^" + remark);
            if (mPaymentBean != null) {
                param.put("PaymentTypeId", mPaymentBean.getPaymentId());
                // Only the first product decides what is sent. A direct purchase sends its SKU and
                // count, while a cart checkout sends only the IsShoppingCart flag, so no other
                // product in the list is sent individually.
                if (choseBeanList != null && choseBeanList.size() > 0) {
                    ChoseProductBean bean = choseBeanList.get(0);
                    boolean isShoppingCart = bean.isIsShoppingCart();
                    if (!isShoppingCart) {
                        param.put("SkuId", bean.getSkuId());
                        param.put("BuyCount", bean.getProductNum());
                    } else {
                        param.put("IsShoppingCart", isShoppingCart);
                    }
                }
                param.put("UserId", ShareCookie.getUserId());
                // The waiting dialog is shown here because the onHttpStarted of this callback is
                // empty.
                showWaitingDialog();
                client.post(HttpUrl.getUrl("api/Order/SubmitOrder"), param,
                        "application/json", new HttpCallBack() {
                            @Override
                            public void onHttpSuccess(Object obj) {
                                dismissWaitingDialog();
                                SubmitOrderReturnEntity entity = (SubmitOrderReturnEntity) obj;
                                SubmitOrderReturnEntity.SubmitOrderReturnModel model = entity.getData();
                                // Payment type "201" ends with a success toast and no payment
                                // screen; any other type with returned data opens ActPay with that
                                // data and the first product.
                                if (TextUtils.equals(mPaymentBean.getPaymentType(), "201")) {
                                    ToastUtil.showMessage(R.string.text_submit_success);
                                } else if (model != null) {
                                    if (choseBeanList != null && choseBeanList.size() > 0) {
                                        ChoseProductBean bean = choseBeanList.get(0);
                                        String setting = mPaymentBean.getSettings();
                                        // Settings are read as comma-separated values. With at
                                        // least three parts, the first three are copied into
                                        // DEFAULT_SELLER, DEFAULT_PARTNER and PRIVATE on the
                                        // product bean that is passed to ActPay, so "a,b,c,d"
                                        // copies a, b and c. Fewer parts, or no comma, leave the
                                        // bean unchanged.
                                        if (setting.contains(",")) {
                                            String[] settings = setting.split(",");
                                            if (settings.length > 2) {
                                                bean.setDEFAULT_SELLER(settings[0]);
                                                bean.setDEFAULT_PARTNER(settings[1]);
                                                bean.setPRIVATE(settings[2]);
                                            }
                                        }
                                        Intent intent = new Intent(
                                                ActSubmitOrder.this,
                                                ActPay.class);
                                        intent.putExtra("model", model);
                                        intent.putExtra("subject", bean);
                                        startActivity(intent);
                                    }

                                }
                                // Every successful response returns 520 to the caller and closes
                                // the screen, whichever branch ran above.
                                setResult(520);
                                finish();
                            }

                            @Override
                            public void onHttpStarted() {
                            }

                            @Override
                            public void onHttpFailure(Exception error, String msg) {
                                dismissWaitingDialog();
                                if (!StringUtil.isEmpty(msg)) {
                                    ToastUtil.showMessage(msg);
                                } else {
                                    ToastUtil
                                            .showMessage(R.string.text_action_fail);
                                }
                            }
                        }, SubmitOrderReturnEntity.class);

            } else {
                ToastUtil.showMessage("服务器没有配置付款方式");
            }
        }
    }

    /**
     * Receives picker results. Codes 1001 and 1002 carry an Integer index into the cached shipping
     * or payment list, and 1003 carries the delivery date, which is turned into text with
     * String.valueOf.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 选择送货方式
                case 1001:
                    mExpressIndex = (Integer) msg.obj;
                    if (mExpressBeans != null && mExpressBeans.size() > 0) {
                        // An index past the end, such as 3 for a three-item list, keeps the
                        // previous selection, although mExpressIndex is still updated.
                        if (mExpressBeans.size() > mExpressIndex) {
                            mExpressBean = mExpressBeans.get(mExpressIndex);
                            tvFreightType.setText(mExpressBean.getExpressCompanyName());
                        }
                    }
                    break;
                // 选择付款方式
                case 1002:
                    // Same bounds rule as shipping: an out-of-range index leaves mPaymentBean unchanged.
                    mPaymentIndex = (Integer) msg.obj;
                    if (mPaymentBeans != null && mPaymentBeans.size() > 0) {
                        if (mPaymentBeans.size() > mPaymentIndex) {
                            mPaymentBean = mPaymentBeans.get(mPaymentIndex);
                            tvPayType.setText(mPaymentBean.getPaymentName());
                        }
                    }

                    break;
                // 选择送货时间
                case 1003:
                    String time = String.valueOf(msg.obj);
                    tvSendDate.setText(time);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADDRESS:
                // When the picker returns no data, or data without the Constant.TAG extra, the
                // current address stays in place.
                if (data != null && data.hasExtra(Constant.TAG)) {
                    AddressEntity.AddressBean bean = (AddressEntity.AddressBean) data.getSerializableExtra(Constant.TAG);
                    saveAddress(bean);
                }
                break;
            default:
                break;
        }
    }

    // 显示收货地址数据
    private void saveAddress(AddressEntity.AddressBean bean) {
        // Shows the full address as the province, city and county names followed by the street
        // text. For example, names P, C and A with street S display as PCAS.
        if (bean != null) {
            tvAddress.setText(initCityCode(bean.getShipToCounty())
                    + bean.getShipToAddress());
            tvName.setText(bean.getShipName());
            // Rebuilds the invoice-title options as the recipient name plus 不需要, replacing any
            // one-entry fallback set by showDialog.
            prefixStrs = new String[2];
            prefixStrs[0] = bean.getShipName();
            prefixStrs[1] = "不需要";
            tvTel.setText(bean.getCellPhone());
        }
    }

    /**
     * Created anew on each initCityCode call and closed before that call returns.
     */
    private DbHelper helper;

    // 获取省市县
    private String initCityCode(int countyId) {
        // Looks up the county row by areaId, then its city and province by the ids that row
        // stores, and joins the names in province, city, county order. Each level that is not
        // found stays empty, so a missing county yields an empty string. An SQLException is
        // printed, and whatever names were found before it are still returned.
        AssetsDatabaseManager.initManager(getApplicationContext());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        // The asset database is prepared through the manager before DbHelper queries it.
        mg.getDatabase("ormlite.db");
        helper = new DbHelper(this);
        String arName = "";
        String cityName = "";
        String prName = "";
        try {
            Dao<Province, Integer> daoProvince = helper.getProvinceDao();
            Dao<City, Integer> daoCity = helper.getCityDao();
            Dao<Area, Integer> daoArea = helper.getAreaDao();

            List<Area> listArea = daoArea.queryForEq("areaId", countyId);
            if (listArea != null && listArea.size() > 0) {
                Area arBean = listArea.get(0);
                int cityId = arBean.getCityId();
                int prId = arBean.getProvinceId();
                arName = arBean.getAreaName();
                // The city is looked up only when the county exists, and the province only when
                // the city exists, so a county whose city is missing also shows no province.
                List<City> cityList = daoCity.queryForEq("cityId", cityId);
                if (cityList != null && cityList.size() > 0) {
                    cityName = cityList.get(0).getCityName();
                    List<Province> prList = daoProvince
                            .queryForEq("provinceId", prId);
                    if (prList != null && prList.size() > 0) {
                        prName = prList.get(0).getProvinceName();
                    }
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Placed after the try block, so it also runs when a query throws SQLException.
        helper.close();
        StringBuffer sb = new StringBuffer();
        sb.append(prName);
        sb.append(cityName);
        sb.append(arName);
        return sb.toString();
    }
}
