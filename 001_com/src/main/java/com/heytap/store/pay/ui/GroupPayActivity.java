/*
 * Shows a pending group-buy payment screen and runs one Alipay payment for a single order serial.
 * onCreate reads a PayListDetails and the serial from the Intent and fills the recipient,
 * delivery, goods list, prices and a countdown to the order deadline. The pay button asks
 * PayPersenter for an order string. That string goes to the Alipay PayTask on an IO thread, and
 * the result is posted back to MyHandler on the main thread. The IPayView callbacks then report
 * the result to the server or re-query it, and open PaySuccessActivity on a confirmed result; a
 * timeout or a back press ends in a dialog that finishes the activity.
 */
package com.heytap.store.pay.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.store.app.BaseActivity;
import com.heytap.store.config.UrlConfig;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.pay.adapter.GoodsAdapter;
import com.heytap.store.pay.bean.PayListDetails;
import com.heytap.store.pay.dialog.LoadingDialog;
import com.heytap.store.pay.presenter.PayPersenter;
import com.heytap.store.pay.util.PayResult;
import com.heytap.store.pay.view.IPayView;
import com.heytap.store.protobuf.IconDetails;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.NewPaymentListResponse;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.protobuf.OrderDetailForm;
import com.heytap.store.sdk.R;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.PriceUtil;
import com.heytap.store.util.TimeUtil;
import com.heytap.store.util.ToastUtil;
import com.heytap.store.util.connectivity.ConnectivityManagerProxy;
import com.heytap.store.util.encryption.AESHelper;
import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * PayPersenter calls back into this activity through the IPayView methods below. The
 * OnClickListener role is used only by the pay button.
 */
@RouteNode(path = "/group_pay_page")
public class GroupPayActivity extends BaseActivity implements View.OnClickListener, IPayView {

    /**
     * Both this and mActivity are set to the activity itself in onCreate. Listeners use mContext
     * for resources and toasts, and mActivity as the target of deep links.
     */
    private Context mContext;
    private GroupPayActivity mActivity;
    private TextView payTimeText;
    private TextView payTime;
    private TextView payPriceMart;
    private TextView payPrice;
    private TextView payOrderDetailsText;
    private CheckBox payCbSwitch;
    private TextView payUserName;
    private TextView payOrderPhone;
    private TextView payOrderAddress;
    private RecyclerView payOrderName;
    private TextView payItemName;
    private TextView payItemPrice;
    private TextView payToGroupPay;
    /**
     * Created in onCreate after the views are bound and detached in onDestroy; callbacks check it
     * for null before re-querying payment status.
     */
    private PayPersenter payPersenter;
    private TextView payItemName2;
    private TextView payItemPrice2;
    private TextView payItemPriceMark;
    private TextView payItemPriceMark2;
    private TextView payOrderDispatch;
    private ConstraintLayout payLayout;
    private ImageView payItemIcon;

    /**
     * Receives the Alipay result that toAlipay posts from a background thread, so it is handled on
     * the main thread.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Used as msg.what for the Alipay result. MyHandler compares msg.what to the literal 1, so
     * this value and that check must change together.
     */
    private int SDK_PAY_FLAG = 1;
    /**
     * Both prices are copied from the Intent data in onCreate and stay 0 when no data was passed.
     * lastPrice is also shown on the pay button.
     */
    private double firstPrice;
    private double lastPrice;
    /**
     * Deadline string parsed by TimeUtil.getStringToMills. It is checked once when the page is
     * filled and again on every pay click.
     */
    private String endTime;
    private PayListDetails data;
    private List<OrderDetailForm> orderDetailForms;
    private String mQishu;
    /**
     * Raw price string from the order data. It is forwarded to PaySuccessActivity as a double when
     * non-empty, otherwise as the string itself.
     */
    private String orderPrice;
    /**
     * Pay method from the order data; the pay click falls back to PaymentsActivity.GROUP_PAY when
     * this is empty.
     */
    private String payMethod;
    private CountTime mCountTime;

    /**
     * Fallback order-list page used only by the leave dialog when getOrderLinkSuccess has not
     * filled orderUrl.
     */
    private String defaulterOrderUrl = UrlConfig.getH5Url("/orders?type=1");
    /**
     * First link from getOrderLinkSuccess, requested on back press. Both dialogs open it through
     * DeepLinkInterpreter before finishing.
     */
    private String orderUrl;
    /**
     * Whether the order details section is expanded. It starts false, so initView collapses the
     * section, and the details header click flips it.
     */
    private boolean isChecked = false;
    /**
     * Created lazily by getOperation and set back to null on every dismiss, so each pay request
     * builds a fresh dialog.
     */
    private LoadingDialog mLoadingDialog = null;
    /**
     * Both strings are written in getOperationSuccess and only logged there. The error message is
     * not shown to the user.
     */
    private String alipayBackMsg = null;
    private String errorMessage = null;
    /**
     * Counts status re-queries after chaeckPayFail. It is never reset, so the limit applies to the
     * whole life of the activity.
     */
    private int checkPayCount = 0;
    /**
     * Kept in fields so that onDestroy can dismiss hintDialog. Each show call replaces the
     * previous reference.
     */
    AlertDialog payDialog = null;
    AlertDialog hintDialog = null;

    /**
     * Order serial from the Intent extras; "" when the key is missing, null when there are no
     * extras at all. Every status query is skipped while it is empty.
     */
    private String serial;

    /**
     * Clears the app bar padding and hides the base ConstraintLayout. It then pushes payLayout
     * down by the toolbar's measured height so the content starts below the toolbar. payLayout is
     * dereferenced here, so this hook must run after initView has bound it.
     */
    @Override
    protected void onInitToolBar(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        super.onInitToolBar(appBarLayout, toolbar);
        if (getAppBar() != null) {
            getAppBar().setPadding(0, 0, 0, 0);
        }
        if (getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }
        payLayout.setPadding(payLayout.getPaddingLeft(), toolbar.getMeasuredHeight(),
                payLayout.getPaddingRight(), payLayout.getPaddingBottom());
        // Before Lollipop the padding is applied again, measured from the mToolbar field instead
        // of the parameter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getAppBar().setPadding(0, 0, 0, 0);
            payLayout.setPadding(payLayout.getPaddingLeft(), mToolbar.getMeasuredHeight(),
                    payLayout.getPaddingRight(), payLayout.getPaddingBottom());
        }
        if (getToolbarTitle()!= null) {
            getToolbarTitle().setText(R.string.pay_payments);
        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    /**
     * Order matters here: the layout is set before extras are read, and initView binds views
     * before initData writes into them. Fields copied from data stay at their defaults when the
     * "data" extra is missing, which leaves prices at 0 and endTime null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        //适配黑暗模式
        if (NearDarkModeUtil.isNightMode(this)) {
            // In night mode this sets LAYOUT_STABLE as the only system UI flag, replacing any
            // flags set earlier.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_group_pay);
        data = (PayListDetails) getIntent().getSerializableExtra("data");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "" default applies only when the key is absent. A key that is present with a
            // null value still yields null.
            serial = bundle.getString("serial", "");
            mQishu = bundle.getString("mQishu", "");
        }
        if (data != null) {
            firstPrice = data.getFirstPrice();
            lastPrice = data.getLastPrice();
            endTime = data.getEndTime();
            payMethod = data.getPayMethod();
            orderPrice = data.getOrderPrice();
            orderDetailForms = data.getOrderDetailForms();
        }
        initView();
        payPersenter = new PayPersenter(this);
        initLister();
        initData();
    }

    /**
     * The pay button always shows lastPrice, even when it is 0 because no data was passed.
     */
    private void initData() {
        setHanderData(data);
        payToGroupPay.setText("支付宝支付 ¥ " + PriceUtil.priceUtil(lastPrice));
        payToGroupPay.getPaint().setFakeBoldText(true);

    }

    private void initLister() {
        payToGroupPay.setOnClickListener(this);
    }

    /**
     * Binds every view by id, then collapses the details section, because isChecked is still false
     * at this point.
     */
    private void initView() {
        payLayout = findViewById(R.id.payLayout);
        payTimeText = findViewById(R.id.pay_time_text);
        payTime = findViewById(R.id.pay_time);
        payPriceMart = findViewById(R.id.pay_price_mart);
        payPrice = findViewById(R.id.pay_price);
        payOrderDetailsText = findViewById(R.id.pay_order_details_text);
        payCbSwitch = findViewById(R.id.pay_cb_switch);
        payUserName = findViewById(R.id.pay_user_name);
        payOrderPhone = findViewById(R.id.pay_order_phone);
        payOrderAddress = findViewById(R.id.pay_order_address);
        payOrderName = findViewById(R.id.pay_order_name);
        payOrderDispatch = findViewById(R.id.pay_order_dispatch);
        payItemIcon = findViewById(R.id.pay_item_icon);
        payItemName = findViewById(R.id.pay_item_name);
        payItemPriceMark = findViewById(R.id.pay_item_price_mark);
        payItemPrice = findViewById(R.id.pay_item_price);
        payItemName2 = findViewById(R.id.pay_item_name2);
        payToGroupPay = findViewById(R.id.pay_toGroupPay);
        payItemPrice2 = findViewById(R.id.pay_item_price2);
        payItemPriceMark2 = findViewById(R.id.pay_item_price_mark2);
        showMessage(isChecked);
    }

    /**
     * Called once per countdown tick with the remaining milliseconds. TimeUtil.getTime2 formats
     * the value for display.
     */
    private void refreshTimeView(long second) {
        if (!NullObjectUtil.isNull(payTime)) {
            payTime.setText(TimeUtil.getTime2(second));
        }
    }

    /**
     * Fills the page from the first OrderDetailForm only. If that first entry is null, the method
     * returns early, so the price rows below are skipped as well. When data is null or has no
     * forms, only the price rows at the end run.
     */
    private void setHanderData(PayListDetails data) {
        if (data != null) {
            if (data.getOrderDetailForms() != null && data.getOrderDetailForms().size() > 0) {
                OrderDetailForm orderDetailForm = data.getOrderDetailForms().get(0);
                if (orderDetailForm == null) {
                    return;
                }
                String shopAddress = orderDetailForm.shopAddress;
                String shopName = orderDetailForm.shopName;
                String shopPhone = orderDetailForm.shopPhone;
                String address = orderDetailForm.address;
                // Null address parts become "" so the joined address line never shows the text
                // "null".
                if (address == null) {
                    address = "";
                }
                String city = orderDetailForm.city;
                if (city == null) {
                    city = "";
                }
                String province = orderDetailForm.province;
                if (province == null) {
                    province = "";
                }
                String districtr = orderDetailForm.district;
                if (districtr == null) {
                    districtr = "";
                }
                String shippingName = orderDetailForm.shippingName;
                // The store-delivery block is built only when shippingName equals "1". Shop name,
                // phone and address lines are added only when each is non-empty.
                if (!TextUtils.isEmpty(shippingName) && shippingName.equals("1")) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("门店送货上门（当日达）\n");
                    if (!TextUtils.isEmpty(shopName)) {
                        stringBuffer.append("送货门店：" + shopName + "\n");
                    }
                    if (!TextUtils.isEmpty(shopPhone)) {
                        stringBuffer.append("门店电话：" + shopPhone + "\n");
                    }
                    if (!TextUtils.isEmpty(shopAddress)) {
                        stringBuffer.append("门店地址：" + shopAddress);
                    }
                    payOrderDispatch.setText(stringBuffer);
                } else {
                    // Hidden here with empty text. showMessage later re-shows views only when
                    // their text is non-empty, so this view stays hidden after expanding.
                    payOrderDispatch.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(address)){
                    // The address is decrypted twice in a nested call, while mobile and
                    // receiveName below pass through decryptValue once. An empty address is left
                    // as is.
                    address = AESHelper.decryptValue(AESHelper.decryptValue(address));
                }
                // Parts are joined with two spaces even when empty. For example, province "P",
                // empty city and district, and address "X" give "P" followed by a double-spaced
                // run of separators and then "X".
                payOrderAddress.setText(province + "  " + city + "  " + districtr + "  " + address);
                if (!TextUtils.isEmpty(orderDetailForm.mobile)) {
                    String mobile = orderDetailForm.mobile;
                    mobile = AESHelper.decryptValue(mobile);
                    payOrderPhone.setText(mobile);
                }
                if (!TextUtils.isEmpty(orderDetailForm.receiveName)) {
                    String receiveName = orderDetailForm.receiveName;
                    receiveName = AESHelper.decryptValue(receiveName);
                    payUserName.setText(receiveName);
                }
                // The order price is shown as the raw string, with "" when null.
                payPrice.setText(data.getOrderPrice() != null ? data.getOrderPrice() : "");
                payPrice.getPaint().setFakeBoldText(true);
                payPriceMart.getPaint().setFakeBoldText(true);
                // 计算订单剩余支付时间
                if (data.getEndTime() != null) {
                    // Remaining time is the parsed deadline minus now. For example, a deadline at
                    // 10:00:00 read at 09:58:30 gives 90000 ms, which the timer counts down in
                    // 1000 ms steps.
                    long endTime = TimeUtil.getStringToMills(data.getEndTime());
                    long countDownTime = endTime - System.currentTimeMillis();
                    // A remaining time under 1 ms means the order has already expired. The timeout
                    // dialog is shown instead of starting a timer.
                    if (countDownTime < 1) {
                        showHintDialog("温馨提示", "订单已超时，请重新下单", "完成");
                    } else {
                        payTime.setText(TimeUtil.getTime2(countDownTime));
                        payTime.getPaint().setFakeBoldText(true);
                        // 开启倒计时
                        if (NullObjectUtil.isNull(mCountTime)){
                            mCountTime = new CountTime(countDownTime,1000);
                            mCountTime.start();
                        }
                    }
                }
                GoodsAdapter adapter = new GoodsAdapter();
                // The goods list is not scrollable on its own vertically.
                payOrderName.setLayoutManager(new LinearLayoutManager(this) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                payOrderName.setAdapter(adapter);
                adapter.setData(orderDetailForm.goodsList);
                // Each tap flips isChecked, swaps the arrow drawable between down and up, and then
                // applies the new state through showMessage.
                payOrderDetailsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isChecked) {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.pay_down);
                            payOrderDetailsText.setCompoundDrawablePadding(15);
                            payOrderDetailsText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            isChecked = false;
                        } else {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.pay_up);
                            payOrderDetailsText.setCompoundDrawablePadding(15);
                            payOrderDetailsText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            isChecked = true;
                        }
                        showMessage(isChecked);
                    }
                });
            }
        }
        // Each price row is filled and bolded only when its price is positive; otherwise the
        // layout's own text stays.
        if (firstPrice > 0) {
            payItemPrice.setText(PriceUtil.priceUtil(firstPrice));
            payItemPrice.getPaint().setFakeBoldText(true);
            payItemPriceMark.getPaint().setFakeBoldText(true);
        }
        if (lastPrice > 0) {
            payItemPrice2.setText(PriceUtil.priceUtil(lastPrice));
            payItemPrice2.getPaint().setFakeBoldText(true);
            payItemPriceMark2.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Sets visibility from the view's current text: empty text gives GONE, anything else gives
     * VISIBLE.
     */
    private void setTextIsShow(TextView textView) {
        String mobile = textView.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When expanded, the recipient, address, phone and dispatch views appear only if they hold
     * text, while the goods list is always shown. When collapsed, all five are hidden.
     */
    private void showMessage(boolean isChecked) {
        if (isChecked) {
            setTextIsShow(payUserName);
            setTextIsShow(payOrderAddress);
            setTextIsShow(payOrderPhone);
            setTextIsShow(payOrderDispatch);
            payOrderName.setVisibility(View.VISIBLE);
        } else {
            payUserName.setVisibility(View.GONE);
            payOrderAddress.setVisibility(View.GONE);
            payOrderPhone.setVisibility(View.GONE);
            payOrderName.setVisibility(View.GONE);
            payOrderDispatch.setVisibility(View.GONE);
        }

    }

    /**
     * Checks the network first and re-checks the deadline at click time, because the page may have
     * sat open past it. It then requests an operation with the stored pay method, or GROUP_PAY
     * when none is stored, checkout type APP and an empty Qishu.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_toGroupPay) {
            if (!ConnectivityManagerProxy.hasAvailableNet(mContext)) {
                ToastUtil.show(mContext, "网络异常，请检查网络后重试");
                return;
            }
            //支付时判断订单是否超时
            if (!TextUtils.isEmpty(endTime)){
                long countDownTime = TimeUtil.getStringToMills(endTime) - System.currentTimeMillis();
                if (countDownTime < 1) {
                    showHintDialog("温馨提示", "订单已超时，请重新下单", "完成");
                    return;
                }
            }
            //调支付
            String payMethod;
            if (!TextUtils.isEmpty(this.payMethod)) {
                payMethod = this.payMethod;
            } else {
                payMethod = PaymentsActivity.GROUP_PAY;
            }
            getOperation(serial, payMethod, PaymentsActivity.APP, "");
        }

    }

    /**
     * Logs the request and shows the loading dialog, which getOperationSuccess, getOperationFail,
     * tokenIsVlide or closeLoading later dismiss and null.
     */
    private void getOperation(String serial, String paymentsType, String checkoutType, String Qishu) {
        LogUtil.d("paydev", "1serial=" + serial);
        LogUtil.d("paydev", "1paymentsCode=" + paymentsType);
        LogUtil.d("paydev", "1bangkCode=" + checkoutType);
        LogUtil.d("paydev", "1Qishu=" + Qishu);
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, "支付请求中...");
        }
        mLoadingDialog.show();
        payPersenter.getOperation(serial, paymentsType, checkoutType, Qishu, "", "");
    }

    /**
     * payV2 runs on Schedulers.io. Its result map is not emitted through the Observable; it is
     * posted to handler as a message with what = SDK_PAY_FLAG. Because nothing is emitted, the
     * observer's callbacks have nothing to do.
     */
    private void toAlipay(final String orderInfo) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The PayTask is built with this activity; the result reaches MyHandler only while
                // the activity is still referenced.
                PayTask alipay = new PayTask(GroupPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Payment-list callbacks belong to IPayView, and this page ignores them.
     */
    @Override
    public void getPaymentListsSuccess(NewPaymentListResponse body) {

    }

    @Override
    public void getPaymentListsFail(NewPaymentListResponse response, Exception e) {

    }

    /**
     * A non-empty response.msg is treated as the Alipay order string and handed to toAlipay. An
     * empty msg instead takes the meta error message, which is only logged.
     */
    @Override
    public void getOperationSuccess(Operation response) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (response != null) {
            errorMessage = "";
            if (TextUtils.isEmpty(response.msg)) {
                errorMessage = (response.meta != null ? response.meta.errorMessage : "");
            } else {
                alipayBackMsg = response.msg;
                toAlipay(alipayBackMsg);
            }
        }
        LogUtil.d("paydev", "msg==" + alipayBackMsg);
        LogUtil.d("paydev", "errorMessage==" + errorMessage);
    }

    @Override
    public void getOperationFail(Exception e, Operation operation) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (operation != null) {
            if (operation.meta != null) {
                String errorMessage = operation.meta.errorMessage;
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.centerShow(mContext, errorMessage);
                }
            }
        }
    }

    @Override
    public void getNotifySuccess(String mSerial, Operation msg) {
        if (msg != null) {
            String message = msg.msg;
            if (message != null) {
                if (PaymentsActivity.FAILURE.equals(message)) {
                    if (payPersenter != null) {
                        if (TextUtils.isEmpty(serial)) {
                            ToastUtil.show(mContext, "订单号不能为空");
                        } else {
                            payPersenter.chaeckPay(serial);
                        }
                    }
                } else if (msg.msg.equals(PaymentsActivity.CONTINUE)) {

                } else {
                    if (mContext != null) {
                        Intent intent = new Intent(mContext, PaySuccessActivity.class);
                        LogUtil.d("paydev", "group pay  orderPrice==" + orderPrice);
                        LogUtil.d("paydev", "skuid==" + message);
                        LogUtil.d("paydev", "serial==" + serial);
                        if (!TextUtils.isEmpty(orderPrice)) {
                            // The extra's type depends on the value. "199.00" is sent as the
                            // double 199.0, while an empty or null price is sent as a String.
                            intent.putExtra("orderPrice", Double.parseDouble(orderPrice));
                        } else {
                            intent.putExtra("orderPrice", orderPrice);
                        }
                        intent.putExtra("skuid", message);
                        intent.putExtra("serial", serial);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void getNotifyFail(String mSerial, Operation msg, Exception e) {
        if (payPersenter != null) {
            if (!TextUtils.isEmpty(serial)) {
                payPersenter.chaeckPay(serial);
            }
        }
    }

    @Override
    public void chaeckPaySuccess(Operation msg) {
        if (msg.msg.equals(PaymentsActivity.FAILURE)) {
            if (mContext != null) {
                ToastUtil.show(mContext, "支付失败，请重新支付");
            }
        } else if (msg.msg.equals(PaymentsActivity.CONTINUE)) {
            if (mContext != null) {

            }
        } else {
            Intent intent = new Intent(mContext, PaySuccessActivity.class);
            LogUtil.d("paydev", "orderPrice==" + orderPrice);
            LogUtil.d("paydev", "skuid==" + msg.msg);
            LogUtil.d("paydev", "serial==" + serial);
            if (!TextUtils.isEmpty(orderPrice)) {
                intent.putExtra("orderPrice", Double.parseDouble(orderPrice));
            } else {
                intent.putExtra("orderPrice", orderPrice);
            }
            intent.putExtra("skuid", msg.msg);
            intent.putExtra("serial", serial);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void chaeckPayFail(Exception e) {
        // checkPayCount starts at 0 and re-queries are allowed while it is at most 3. That gives
        // up to four extra queries, at counts 0, 1, 2 and 3, before failures are ignored.
        if (checkPayCount <= 3) {//查询失败时重新查询支付结果
            if (payPersenter != null) {
                if (!TextUtils.isEmpty(serial)) {
                    checkPayCount++;
                    payPersenter.chaeckPay(serial);
                }
            }
        }
    }

    @Override
    public void tokenIsVlide() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mContext != null) {
            ToastUtil.show(mContext, "登录态失效，请重新登录");
        }
    }

    @Override
    public void getOrderLinkSuccess(Icons body) {
        if (body != null) {
            List<IconDetails> details = body.details;
            if (details != null && details.size() > 0) {
                orderUrl = body.details.get(0).link;
                LogUtil.d("paydev", "orderUrl==" + orderUrl);
            }
        }

    }

    @Override
    public void getOrderLinkFail(Exception e) {

    }

    @Override
    public void onBackPressed() {
        if (payPersenter != null) {
            payPersenter.getOrderLink();
        }
        showPayDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeCountDown();
        //关闭loading
        closeLoading();

        //关闭dialog
        if (hintDialog != null) {
            hintDialog.dismiss();
            hintDialog = null;
        }

        //关闭倒计时
        if (mCountTime != null) {
            mCountTime.cancel();
            mCountTime = null;
        }
        //取消回调
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (payPersenter != null) {
            payPersenter.detachView();
        }
    }

    /**
     * 关闭倒计时
     */
    public void closeCountDown(){
        if (!NullObjectUtil.isNull(payTime) && mCountTime != null){
            mCountTime.cancel();
        }
    }

    /**
     * 关闭loading
     */
    @Override
    public void closeLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    //倒计时
    private class CountTime extends CountDownTimer {

        /**
         * An inner class, so onFinish can open the activity's timeout dialog. The timer is created
         * with a 1000 ms interval by setHanderData.
         */
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown reaches zero, the timeout dialog appears while the page is open.
            showHintDialog("温馨提示", "订单已超时，请重新下单", "确定");
        }

        /**
         * Receives the remaining milliseconds on each tick and updates the countdown text.
         */
        @Override
        public void onTick(long l) {
            //到计时倒计时进行刷新页面显示
            refreshTimeView(l);
        }
    }

    /**
     * Static and holding only a WeakReference, so a queued Alipay result does not keep the
     * activity alive. Messages that arrive after the activity is collected are dropped.
     */
    public static class MyHandler extends Handler {

        private WeakReference<GroupPayActivity> mActivity;

        public MyHandler(GroupPayActivity activity) {
            mActivity = new WeakReference<GroupPayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            // Only messages built by toAlipay are handled; the literal here must match
            // SDK_PAY_FLAG.
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                // resultStatus chooses the branch. Only the success branch forwards resultInfo to
                // notifyAlipay for server confirmation. The cancel branch asks the server for the
                // status by serial, and the other branches only toast or log.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Skipped when resultInfo is empty, in which case no server notification is
                    // sent.
                    LogUtil.d("paydv", "支付成功: " + payResult);
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    if (mActivity.get().payPersenter != null) {
                        if (!TextUtils.isEmpty(resultInfo)) {
                            mActivity.get().payPersenter.notifyAlipay(resultInfo);
                        }
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    LogUtil.d("paydv", "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态: " + payResult);
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    LogUtil.d("paydv", "订单支付失败: " + payResult);
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    if (mActivity.get().mContext != null) {
                        ToastUtil.show(mActivity.get().mContext, "支付失败,请重新支付");
                    }
                } else if (TextUtils.equals(resultStatus, "5000")) {
                    LogUtil.d("paydv", "重复请求: " + payResult);
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    if (mActivity.get().mContext != null) {
                        ToastUtil.show(mActivity.get().mContext, "重复支付");
                    }
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    LogUtil.d("paydv", "用户中途取消: " + payResult);
                    // Instead of only showing a message, this branch queries the order status from
                    // the server, provided a serial is known.
                    if (mActivity.get().payPersenter != null) {
                        if (!TextUtils.isEmpty(mActivity.get().serial)) {
                            mActivity.get().payPersenter.chaeckPay(mActivity.get().serial);
                        }
                    }
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    LogUtil.d("paydv", "网络连接出错: " + payResult);
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    if (mActivity.get().mContext != null) {
                        ToastUtil.show(mActivity.get().mContext, "网络异常，请检查网络后重试");
                    }
                } else if (TextUtils.equals(resultStatus, "6004")) {
                    LogUtil.d("paydv", "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态: " + payResult);
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                } else {
                    LogUtil.d("paydv", "其它支付错误: " + payResult);
                }
            }
        }

    }

    //离开当前页面弹窗
    protected void showPayDialog() {
        // Builds the leave dialog. The negative button opens orderUrl, or the default order page
        // when none was loaded, through a deep link and then finishes. The positive button only
        // dismisses. The key listener consumes every key, so back cannot close the dialog.
        if (mContext == null){
            return;
        }
        payDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.pay_dialog_title)
                .setMessage(R.string.pay_dialog_content)
                .setNegativeButton(R.string.pay_dialog_negativebutton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(orderUrl)) {
                            // Covers the case where the order link request has not answered yet or
                            // returned no details.
                            orderUrl = defaulterOrderUrl;
                        }
                        if (!TextUtils.isEmpty(orderUrl)) {
                            if (mActivity != null) {
                                DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(orderUrl);
                                deepLinkInterpreter.operate(mActivity, null);
                            }
                        }
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton(R.string.pay_dialog_positivebutton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        }).create();
        // The dialog is not shown once the activity is finishing.
        if (!isFinishing()) {
            if (payDialog != null) {
                payDialog.show();
            }
        }
    }

    /**
     * Single-button dialog whose button opens orderUrl only if one was loaded (there is no
     * fallback here) and then finishes. Each call builds a new dialog and overwrites hintDialog,
     * so onDestroy dismisses only the latest one.
     */
    protected void showHintDialog(String title, String mes, final String button) {
        LogUtil.d("paydev", "Dialog==");
        if (mContext == null){
            return;
        }
        hintDialog = new AlertDialog.Builder(mContext)
                .setTitle(title).setMessage(mes).setPositiveButton(button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!TextUtils.isEmpty(orderUrl)) {
                                    if (mActivity != null) {
                                        DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(orderUrl);
                                        deepLinkInterpreter.operate(mActivity, null);
                                    }
                                }
                                dialog.dismiss();
                                finish();
                            }
                        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        }).create();
        // As with the leave dialog, nothing is shown once the activity is finishing, which covers
        // a timer ending during teardown.
        if (!isFinishing()) {
            if (hintDialog != null) {
                hintDialog.show();
            }
        }
    }
}
