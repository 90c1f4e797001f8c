/*
 * Cashier screen for one order: it reads the order serial from the launch intent, asks
 * PayPersenter for the payment options, lists them, and starts the payment the user picks. The
 * presenter answers through the IPayView callbacks. getOperationSuccess takes the returned payment
 * string and hands it to the Alipay SDK on a background thread, to a WebView page that opens
 * WeChat, or to a deep link for OPPO_PAY. Results come back through MyHandler for Alipay, through
 * onResume for returns from WeChat and OPPO_PAY, and through the notify and chaeckPay callbacks.
 * These end in PaySuccessActivity, GroupPayActivity or a toast. Shared fields such as payMethod,
 * serial, orderPrice, firstPrice and lastPrice are filled by list clicks and server replies and
 * read when the pay button is pressed, and analytics events are sent at each stage.
 */
package com.heytap.store.pay.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.heytap.store.app.BaseActivity;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.config.UrlConfig;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.pay.adapter.PaymentsAdapter2;
import com.heytap.store.pay.bean.PayListDetails;
import com.heytap.store.pay.dialog.LoadingDialog;
import com.heytap.store.pay.presenter.PayPersenter;
import com.heytap.store.pay.util.PayResult;
import com.heytap.store.pay.view.IPayView;
import com.heytap.store.protobuf.GoodsForm;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.Meta;
import com.heytap.store.protobuf.NewPaymentListResponse;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.protobuf.OrderDetailForm;
import com.heytap.store.protobuf.PaymentListForm;
import com.heytap.store.protobuf.PaymentListResponseDetails;
import com.heytap.store.sdk.R;
import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.PriceUtil;
import com.heytap.store.util.RxBus;
import com.heytap.store.util.TimeUtil;
import com.heytap.store.util.ToastUtil;
import com.heytap.store.util.connectivity.ConnectivityManagerProxy;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.luojilab.router.facade.annotation.RouteNode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through the router path below. The caller passes "serial" and may pass a "data" bundle
 * whose out_trade_no is used as the serial when "serial" is missing or empty (see onCreate).
 */
@RouteNode(path = "/payments_page")
public class PaymentsActivity extends BaseActivity implements IPayView, View.OnClickListener {

    /**
     * Result words carried in Operation.msg. FAILURE and CONTINUE are matched in getNotifySuccess
     * and chaeckPaySuccess, and any other message there is treated as a paid order.
     */
    public static String SUCCESS = "SUCCESS";
    public static String FAILURE = "FAILURE";

    public static String CONTINUE = "CONTINUE";

    /**
     * Payment codes as the server sends them in PaymentListForm.paymentCode and as held in
     * payMethod. sensorsStatistics repeats these literal values in its switch, so a change here
     * needs the same change there.
     */
    public static String ALIPAY = "alipay";

    public static String WECHATPAY = "weixin_js";

    public static String GROUP_PAY = "group_pay";

    public static String HUABEI="huabei";

    public static String OPPO_PAY = "oppo_pay";

    public static String BAIDU_PAY = "baidu_pay";

    /**
     * Channel argument sent with getOperation. WeChat goes out with MOBILE and is paid through an
     * H5 page in the WebView; every other method goes out with APP.
     */
    public static String APP = "app";

    public static String MOBILE = "mobile";
    public static String WECHAT_PACKAGE = "com.tencent.mm";

    private String fenzidaiRqueestParams;

    /**
     * Server texts compared word for word against operation.msg or meta.errorMessage in
     * getOperationSuccess. The three mean "order cancelled", "order payment timed out" and "order
     * already paid".
     */
    public static String ORDER_CANCEL = "订单已取消";

    public static String ORDER_TIME_OUT = "订单支付超时";


    public static String ORDER_PAY = "订单已支付";

    /**
     * meta.errorType value that getNotifyFail treats as a plain OPPO_PAY payment failure: it shows
     * a fixed toast and sends no analytics event.
     */
    public static String ORDER_PAY_FAULE = "1000019";


    private PayPersenter payPersenter;
    private LinearLayout payLayout;

    private LinearLayout payProgress;
    private TextView payErrorText;
    private NearCircleProgressBar colorLoadingView;
    private TextView tvLoading;

    private RecyclerView payRecyclerview;
    private PaymentsAdapter2 adapter;
    private TextView payToPay;
    /**
     * Installment argument taken from the adapter click and sent with HUABEI, OPPO_PAY and
     * GROUP_PAY requests. It stays null until a row is clicked.
     */
    private String mQishu = null;
    private String mInstallmentDetail;
    /**
     * Self-reference passed as the host to DeepLinkInterpreter.operate for the OPPO_PAY link and
     * for the order page opened from the dialogs.
     */
    private PaymentsActivity mActivity;
    private Context mContext;
    private WebView webView;


    /**
     * Last non-empty operation.msg from getOperationSuccess. It is reused by getNotifySuccess and
     * chaeckPaySuccess as the message handed to GroupPayActivity.
     */
    private String alipayBackMsg = null;
    private String errorMessage = null;
    private LoadingDialog mLoadingDialog = null;
    /**
     * Readable method label for analytics, set in onClick. payMethod holds the server code
     * instead.
     */
    private String pay_method;
    private String product_ID;
    private double pay_amount;


    private OrderDetailForm orderDetailForm = null;

    /**
     * Payment entries from the first detail of the list reply. The click handler reads entry
     * position - 1, so adapter position p maps to entry p - 1 of this list.
     */
    private List<PaymentListForm> paymentListForm = null;
    /**
     * Built in getPaymentListsSuccess only when the reply carries isContinuePay. toGroupPay writes
     * into it, so it must exist before any hand-off to GroupPayActivity.
     */
    private PayListDetails details1 = null;
    private String orderUrl;
    /**
     * Fallback order-list page that showPayDialog opens when no order link has arrived from
     * getOrderLinkSuccess.
     */
    private String defaulterOrderUrl = UrlConfig.getH5Url("/orders?type=1");
    private String payMethod = null;
    private String serial;
    private double orderPrice;
    /**
     * Split of the amount into the part paid now and the part left for installments. Each list
     * click resets both before recomputing them, and toGroupPay passes them on.
     */
    private double firstPrice = 0.00, lastPrice = 0.00;
    /**
     * Server time strings. onClick turns both into milliseconds and refuses to pay when the end is
     * less than 1 ms after the start. With both still at "0", the two conversions receive the same
     * string.
     */
    private String endTime = "0", startTime = "0";
    private Observable<RxBus.Event> obServable;
    private Disposable subscription;
    private String user_center_version = "";
    /**
     * Installed version of a wallet package, read in onCreate. It is sent with every payment-list
     * request and, together with user_center_version, with OPPO_PAY operation and notify requests.
     */
    private String wallet_version = "";
    /**
     * JSON built by splitUrlParams from the second part of the OPPO_PAY reply. While it is
     * non-null and payMethod is OPPO_PAY, each onResume sends it to getOppoPayNotify.
     */
    private String oppoPayModel = null;
    /**
     * Created with the activity. It holds the activity only weakly, so a late Alipay result does
     * not keep a destroyed screen alive, and onDestroy empties its queue.
     */
    private MyHandler handler = new MyHandler(this);
    boolean isFenqi = false;
    /**
     * Main-thread receiver for the Alipay result that toAlipay posts with what = 1. It reads
     * resultStatus and then starts a server notify, a status check or a toast. Any message that
     * arrives while the activity is still reachable ends with a "payresult" analytics event.
     */
    public static class MyHandler extends Handler {
        private WeakReference<PaymentsActivity> mActivity;

        public MyHandler(PaymentsActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference is empty once the activity has been collected, and the message is
            // then dropped without any analytics.
            if (mActivity.get() == null) return;
            boolean isPayResult = false;
            switch (msg.what) {
                case 1:
                    // msg.obj is the map returned by PayTask.payV2; PayResult reads the status and
                    // the result string from it.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogUtil.d("xiaomn", "支付成功: " + payResult);
                        isPayResult = true;

                        // On 9000 the synchronous result string goes to the server through
                        // notifyAlipay, and getNotifySuccess or getNotifyFail then decides which
                        // screen follows.
                        if ((mActivity.get().payPersenter != null) && !TextUtils.isEmpty(resultInfo)) {
                            mActivity.get().payPersenter.notifyAlipay(resultInfo);
                        }

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            LogUtil.d("xiaomn", "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态: " + payResult);

                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            LogUtil.d("xiaomn", "订单支付失败: " + payResult);
                            if (mActivity.get().mContext != null) {
                                ToastUtil.show(mActivity.get().mContext, "支付失败,请重新支付");
                            }
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            LogUtil.d("xiaomn", "重复请求: " + payResult);
                            if (mActivity.get().mContext != null) {
                                ToastUtil.show(mActivity.get().mContext, "重复支付");
                            }
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            LogUtil.d("xiaomn", "用户中途取消: " + payResult);
                            // A cancel in the middle still asks the server for the order's state;
                            // chaeckPaySuccess and chaeckPayFail handle the answer.
                            if ((mActivity.get().payPersenter != null) && !TextUtils.isEmpty(mActivity.get().serial)) {
                                mActivity.get().payPersenter.chaeckPay(mActivity.get().serial);
                            }
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            LogUtil.d("xiaomn", "网络连接出错: " + payResult);
                            if (mActivity.get().mContext != null) {
                                ToastUtil.show(mActivity.get().mContext, "网络异常，请检查网络后重试");
                            }
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            LogUtil.d("xiaomn", "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态: " + payResult);
                        } else {
                            LogUtil.d("xiaomn", "其它支付错误: " + payResult);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Only a 9000 status records the latest pay time; every other status only reports
            // is_success = false below.
            if (isPayResult) {
                StatisticsUtil.setLatestPayOrderTime();
            }
            // product_ID and pay_amount come from the list load, and pay_method and
            // mInstallmentDetail come from the last click and pay press.
            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("order_ID", mActivity.get().serial);
            sensorsBean.setValue("is_success", isPayResult);
            sensorsBean.setValue("product_ID", mActivity.get().product_ID);
            sensorsBean.setValue("pay_method", mActivity.get().pay_method);
            sensorsBean.setValue("pay_amount", "" + mActivity.get().pay_amount);
            sensorsBean.setValue("pay_detail", mActivity.get().mInstallmentDetail);
            StatisticsUtil.sensorsStatistics("payresult", sensorsBean);
        }
    }

    /**
     * Must stay equal to the case value 1 in MyHandler, or Alipay results fall into the default
     * branch and only the analytics event is sent.
     */
    private int SDK_PAY_FLAG = 1;
    private JsonObject jsonObject;
    /**
     * Extra headers sent with every WebView load. toWechatPay fills it once with a Referer entry
     * the first time it runs.
     */
    private Map<String, String> outHeaders = new HashMap<>();
    private boolean isWinxinPay = false;
    private boolean isWeixinProper = false;
    /**
     * Kept as fields only so that onDestroy can drop the references; every show builds a new
     * dialog.
     */
    AlertDialog payDialog = null;
    AlertDialog hintDialog = null;

    /**
     * Asks the presenter for the payment string of the chosen method; the answer arrives in
     * getOperationSuccess or getOperationFail. One loading dialog is created lazily and reused
     * across presses. paymentsCode must be non-null because equals is called on it. OPPO_PAY
     * requests carry the wallet and user center versions, and all others send empty strings.
     */
    private void getOperation(String serial, String paymentsCode, String bangkCode, String Qishu) {
        LogUtil.d("xiaomin","serial="+serial);
        LogUtil.d("xiaomin","paymentsCode="+paymentsCode);
        LogUtil.d("xiaomin","bangkCode="+bangkCode);
        LogUtil.d("xiaomin","Qishu="+Qishu);
        if (paymentsCode.equals(WECHATPAY)){
            isWeixinProper=true;
        }else {
            isWeixinProper=false;
        }
        LogUtil.d("xiaomin","isWeixinProper="+isWeixinProper);
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, "支付请求中...");
        }
        mLoadingDialog.show();

        if (!paymentsCode.equals(OPPO_PAY)){
            payPersenter.getOperation(serial, paymentsCode, bangkCode, Qishu, "", "");
        }else {
            LogUtil.d("xiaomin","wallet_version="+wallet_version);
            LogUtil.d("xiaomin","user_center_version="+user_center_version);
            payPersenter.getOperation(serial, paymentsCode, bangkCode, Qishu, wallet_version,
                    user_center_version);
        }
    }


    /**
     * Loads the payment list only when a serial exists; with an empty serial neither the progress
     * view nor the error text is shown. While waiting it shows progress and hides the retry text.
     */
    private void initData() {
        if (!TextUtils.isEmpty(serial)) {
            payPersenter.getPaymentLists(serial, wallet_version, "");
            payErrorText.setVisibility(View.GONE);
            payProgress.setVisibility(View.VISIBLE);
        }
    }

    private void initLister() {
        payToPay.setOnClickListener(this);
        payErrorText.setOnClickListener(this);
    }

    /**
     * Binds the views and attaches the adapter with its three listeners: row click, countdown end
     * and order toggle.
     */
    private void initView() {
        payLayout = (LinearLayout) findViewById(R.id.payLayout);
        payErrorText = (TextView) findViewById(R.id.pay_error_text);
        payProgress = (LinearLayout) findViewById(R.id.pay_progress);
        colorLoadingView = (NearCircleProgressBar) findViewById(R.id.color_loading_view);
        tvLoading = (TextView) findViewById(R.id.tv_loading);
        payRecyclerview = (RecyclerView) findViewById(R.id.pay_recyclerview);
        payToPay = (TextView) findViewById(R.id.pay_toPay);
        payToPay.getPaint().setFakeBoldText(true);
        payRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PaymentsAdapter2();
        payRecyclerview.setAdapter(adapter);

        // Each click resets the price split and the installment flag, then records the code,
        // installment count, detail text and row price. isFenqi then follows four cases: a
        // selected GROUP_PAY row gives true, any other selected row gives false, an unselected
        // HUABEI row gives false, and any other unselected row gives true.
        adapter.setOnItemClickLitener(new PaymentsAdapter2.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position, int paymentMethod, final String Payments,
                                    final double mPayment, String Qishu, String installmentDetail,boolean isSelected) {
                firstPrice = 0.0;
                lastPrice = 0.0;
                isFenqi=false;
                payMethod = Payments;
                mQishu = Qishu;
                mInstallmentDetail = installmentDetail;
                LogUtil.d("分期信息","onItemClick: "+mInstallmentDetail);
                firstPrice = mPayment;
                if (isSelected){
                    adapter.setSelection(position);
                    if (payMethod.equals(PaymentsActivity.GROUP_PAY)) {
                        isFenqi=true;
                    }
                }else {

                    if (payMethod.equals(PaymentsActivity.HUABEI)){
                        isFenqi=false;
                    }else {

                        isFenqi=true;
                    }

                }


                // For installments the split is read from list entry position - 1, but only when
                // that entry has fenQiParamsForm. Example: amount 3000.0 and firstFee 1000.0 give
                // firstPrice 1000.0 and lastPrice 2000.0, and the button shows 1000.0. Otherwise
                // firstPrice keeps the row price and lastPrice stays 0.
                if (isFenqi&&paymentListForm!=null && paymentListForm.size() >= position) {

                    PaymentListForm paymentListForm1 = paymentListForm.get(position - 1);
                    if (paymentListForm1 != null) {
                        if (paymentListForm1.fenQiParamsForm != null) {
                            if (paymentListForm1 != null) {
                                firstPrice = paymentListForm1.firstFee;
                                Double amount = paymentListForm1.amount;
                                if (amount != null) {
                                    lastPrice = amount - firstPrice;
                                }
                            }
                        }
                    }
                }

                // The button shows the amount due now, which is firstPrice and not the whole order
                // price once a split applies.
                setPayMethod(payMethod,firstPrice);

            }

        });

        // When the adapter's countdown runs out, the timeout dialog is shown; its only button
        // leaves the screen.
        adapter.setCountDownListener(new PaymentsAdapter2.OnCountDownListener() {
            @Override
            public void onFinish() {
                showHintDialog("温馨提示", "订单已超时，请重新下单", "确定");
            }
        });

        // Scrolls back to the top whenever the adapter reports that the order section was shown or
        // hidden.
        adapter.setIsShowOrder(new PaymentsAdapter2.OnIsShowOrder() {
            @Override
            public void isShow(boolean isShowOrder) {

                if (payRecyclerview!=null){
                    payRecyclerview.scrollToPosition(0);
                }

            }
        });
    }

    /**
     * Reports the offered methods as one ";"-terminated string in list order. For example, alipay
     * followed by weixin_js gives "支付宝;微信支付;". Codes outside the five known ones add nothing.
     * maxQishu is the OPPO_PAY entry's availableCredit divided by 100, so 500000 becomes 5000.0.
     * It stays -1 when no such entry exists, and the last entry wins when there are several.
     */
    private void sensorsStatistics(PayListDetails mPayListDetails) {
        List<PaymentListForm> paymentListForms = mPayListDetails.getPaymentListForms();
        StringBuilder detailMethod = new StringBuilder();
        // 分期最大值
        double maxQishu = -1;
        if (!NullObjectUtil.isNullOrEmpty(paymentListForms)) {
            for (PaymentListForm paymentListForm : paymentListForms) {
                int paymentCode = -1;
                switch (paymentListForm.paymentCode) {
                    case "alipay":
                        paymentCode = 0;
                        break;
                    case "weixin_js":
                        paymentCode = 1;
                        break;
                    case "huabei":
                        paymentCode = 2;
                        break;
                    case "group_pay":
                        paymentCode = 3;
                        break;
                    case "oppo_pay":
                        paymentCode = 4;
                        break;
                    default:
                        break;
                }
                switch (paymentCode) {

                    case 0:
                        detailMethod.append("支付宝");
                        detailMethod.append(";");
                        break;
                    case 1:
                        detailMethod.append("微信支付");
                        detailMethod.append(";");
                        break;
                    case 2:
                        detailMethod.append("花呗分期");
                        detailMethod.append(";");
                        break;
                    case 3:
                        detailMethod.append("花呗分期+现金支付");
                        detailMethod.append(";");
                        break;
                    case 4:
                        detailMethod.append("秋贝好分期");
                        detailMethod.append(";");
                        // 获取最大分期数据
                        maxQishu = paymentListForm.availableCredit / 100.0;
                        break;
                    default:
                        break;
                }
            }
        }

        // pay_amount is parsed from the formatted order price. If parsing fails, the catch skips
        // the "cashregister" event and pay_amount keeps its earlier value.
        try {
            pay_amount = Double.valueOf(mPayListDetails.getOrderPrice());
            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("order_ID", serial);
            sensorsBean.setValue("pay_tool", detailMethod.toString());
            sensorsBean.setValue("pay_amount", "" + pay_amount);
            sensorsBean.setValue("molecular_loan_amount", "" + maxQishu);
            sensorsBean.setValue("pay_detail", "" + mInstallmentDetail);
            StatisticsUtil.sensorsStatistics("cashregister", sensorsBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the code to a button label; an empty or unknown code keeps the generic "支付", and
     * GROUP_PAY shares the HUABEI label. Example: "alipay" with 99.5 gives "支付宝支付 ¥ " followed by
     * PriceUtil's text for 99.5.
     */
    private void setPayMethod(String payMethod, double payPrice) {

        String payMethodText="支付";
        if (!TextUtils.isEmpty(payMethod)) {

            if (ALIPAY.equals(payMethod)) {
                payMethodText="支付宝支付";
            } else if (WECHATPAY.equals(payMethod)) {
                payMethodText="微信支付";
            } else if (HUABEI.equals(payMethod)) {
                payMethodText="花呗分期支付";
            }else  if (OPPO_PAY.equals(payMethod)){
                payMethodText="分期支付";
            }else if (GROUP_PAY.equals(payMethod)){
                payMethodText="花呗分期支付";
            }
        }


        payToPay.setText(payMethodText + " ¥ " + PriceUtil.priceUtil(payPrice));
    }

    /**
     * Runs from onResume and acts only after the WebView has launched WeChat. Below Android 10 it
     * hides the WebView, shows the button again and checks the order at once. On Q and later it
     * waits 100 ms and goes ahead only if isShow is still true, that is, if no onPause came in
     * between. Clearing isWinxinPay makes the check run once per launch.
     */
    private void weixinPayCallBack() {

        if (isWinxinPay && (webView != null)) {


            if (Build.VERSION.SDK_INT< Build.VERSION_CODES.Q){
                webView.setVisibility(View.GONE);

                payToPay.setVisibility(View.VISIBLE);

                payPersenter.chaeckPay(serial);
                isWinxinPay = false;

                LogUtil.d("xiaomin", "微信支付回来了");
            }else {

                isShow = true;
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow){
                            webView.setVisibility(View.GONE);

                            payToPay.setVisibility(View.VISIBLE);

                            payPersenter.chaeckPay(serial);
                            isWinxinPay = false;

                            LogUtil.d("xiaomin", "微信支付回来了");

                        }
                    }
                },100);
            }

        }

    }

    /**
     * Sets up the WebView for the payment page: JavaScript and DOM storage on, file and content
     * access off, saved passwords off, no cache, and text zoom fixed at 100%. Third-party cookies
     * and mixed content are set only on Lollipop and later, where those calls exist.
     */
    private void setWebSetting() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSetting.setUseWideViewPort(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setAllowContentAccess(false);
        webSetting.setAppCachePath(ContextGetter.getContext().getCacheDir().getAbsolutePath());
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setSavePassword(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setTextZoom(100);

    }

    private boolean isShow=false;

    private void toWechatPay(String msg) {

        // The Referer is added only while the map is empty, so repeated payments do not change it.
        if (outHeaders != null && outHeaders.size()<1){
           outHeaders.put("Referer", "https://www.shop.example");
        }

        if (webView==null){
            isWinxinPay=false;
            webView = (WebView) findViewById(R.id.webview);
            setWebSetting();

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Only this scheme leaves the app. Setting isWinxinPay here is what lets
                    // onResume start the status check after the user comes back.
                    if (url.startsWith("weixin://wap/pay?")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            isWinxinPay = true;
                            return true;
                        } catch (Exception e) {
                            ToastUtil.show(mContext, "没有安装微信，请选择其他支付方式");
                            return true;
                        }
                    } else {
                        // Loading the URL here with outHeaders and returning true keeps the extra
                        // headers on every navigation. Default handling would load the next page
                        // without them.
                        view.loadUrl(url , outHeaders);
                        return true;
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    LogUtil.d("xiaomin", "onPageStarted");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    LogUtil.d("xiaomin", "onPageFinished");
                    // Only the WeChat path keeps the dialog open this long; getOperationSuccess
                    // has already closed it for the other methods.
                    if (mLoadingDialog != null && isWeixinProper) {
                        mLoadingDialog.dismiss();
                    }
                }
            });

        }

              if (msg.contains("tenpay.com")) {
           webView.loadUrl(msg , outHeaders);
        }

        if (!TextUtils.isEmpty(msg)) {

            LogUtil.d("xiaomin", "alipayBackMsg==" + msg);
        }
    }

    /**
     * The skuid extra receives either "" or the server's Operation.msg, depending on the caller.
     * finish() removes the cashier, so Back from the success screen does not return here.
     */
    private void toPaySuccess(double orderPrice, String skuid) {
        Intent intent = new Intent(mContext, PaySuccessActivity.class);
        LogUtil.d("xiaomin", "orderPrice==" + orderPrice);
        LogUtil.d("xiaomin", "skuid==" + skuid);
        LogUtil.d("xiaomin", "serial==" + serial);
        intent.putExtra("orderPrice", orderPrice);
        intent.putExtra("skuid", skuid);
        intent.putExtra("serial", serial);
        startActivity(intent);
        finish();
    }

    /**
     * details1 must already exist; it is filled with the current split, the method and the
     * first-pay flag, and then passed on with the payment message and installment count. Example:
     * firstPrice 1000.0 and lastPrice 2000.0 arrive in GroupPayActivity as its first and last
     * prices.
     */
    private void toGroupPay(String msg) {
        details1.setFirstPrice(firstPrice);
        details1.setLastPrice(lastPrice);
        details1.setFirstPay(true);
        details1.setPayMethod(payMethod);
        LogUtil.d("xiaomin", "firstPrice==" + firstPrice);
        LogUtil.d("xiaomin", "lastPrice==" + lastPrice);
        LogUtil.d("xiaomin", "payMethod==" + payMethod);
        LogUtil.d("xiaomin", "msg==" + msg);
        LogUtil.d("xiaomin", "serial==" + serial);
        LogUtil.d("xiaomin", "mQishu==" + mQishu);

        Intent intent = new Intent(mContext, GroupPayActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("serial", serial);
        intent.putExtra("mQishu", mQishu);
        intent.putExtra("data", details1);
        startActivity(intent);
        finish();

    }

    /**
     * PayTask.payV2 blocks until the user leaves Alipay, so it runs on the io scheduler. The
     * result reaches the main thread only through handler with SDK_PAY_FLAG; the emitter is never
     * used, so the Observer's methods receive nothing.
     */
    private void toAlipay(final String alipayInfo) {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                PayTask alipay = new PayTask(PaymentsActivity.this);
                Map<String, String> result = alipay.payV2(alipayInfo, true);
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
                    public void onNext(String s) {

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
     * Does not call super, so Back never closes the screen directly. It fetches the order link in
     * the background and asks first; only the dialog's leave button finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (payPersenter != null) {
            payPersenter.getOrderLink();
        }
        showPayDialog();
    }


    @Override
    public void getOrderLinkSuccess(Icons orderLinkForm) {
        if (orderLinkForm != null && orderLinkForm.details != null && orderLinkForm.details.size() > 0) {
            orderUrl = orderLinkForm.details.get(0).link;
            LogUtil.d("xiaomin", "orderUrl==" + orderUrl);
        }
    }

    @Override
    public void getOrderLinkFail(Exception e) {

    }

    /**
     * Closes and discards the loading dialog, so the next pay press creates a new one, and asks
     * the user to log in again.
     */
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

    /**
     * An empty msg takes the meta error path. Otherwise a cancelled order opens the timeout
     * dialog, an already paid order goes to the success screen, and anything else is routed by
     * payMethod. Routing uses the screen's payMethod and not the code that was sent: HUABEI is
     * requested as ALIPAY and is paid through the Alipay SDK like GROUP_PAY.
     */
    @Override
    public void getOperationSuccess(Operation operation) {
        // The WeChat path keeps the dialog open until onPageFinished; every other path closes it
        // here.
        if (mLoadingDialog != null && !isWeixinProper) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

        if (operation!=null) {

            String alipayMsg = operation.msg;

            // Reset on each reply, so getNotifySuccess can only show an error from the latest
            // operation.
            errorMessage = "";
            if (TextUtils.isEmpty(alipayMsg)) {

                if (operation.meta != null) {
                    errorMessage = operation.meta.errorMessage;

                    if (ORDER_PAY.equals(errorMessage)) {

                        if (mContext != null) {
                            ToastUtil.show(mContext, "该笔订单您已支付");
                        }
                        toPaySuccess(orderPrice, "");
                    } else if (!TextUtils.isEmpty(errorMessage)) {
                        if (mContext != null) {
                            ToastUtil.show(mContext, errorMessage);
                        }
                    }

                }
            } else {

                alipayBackMsg = alipayMsg;

                if (ORDER_CANCEL.equals(alipayBackMsg)) {

                    showHintDialog("温馨提示", "订单已超时，请重新下单", "完成");
                    return;
                }

                if (ORDER_PAY.equals(alipayBackMsg)) {

                    if (mContext != null) {
                        ToastUtil.show(mContext, "该笔订单您已支付");
                    }
                    toPaySuccess(orderPrice, "");
                    return;
                }

                if (ALIPAY.equals(payMethod) || HUABEI.equals(payMethod) || GROUP_PAY.equals(payMethod)) {

                    toAlipay(alipayBackMsg);
                } else if (WECHATPAY.equals(payMethod)) {

                    toWechatPay(alipayBackMsg);
                } else if (OPPO_PAY.equals(payMethod)){
                    LogUtil.d("xiaomin","oppo_pay");

                    if (mActivity != null) {
                        //解析深链

                        if (!TextUtils.isEmpty(alipayMsg)) {

                            // The OPPO_PAY reply has the form "link@@@params". The link opens as a
                            // deep link and the params become oppoPayModel for the next onResume.
                            // Example: "x@@@a=1&b=2" stores {"a":"1","b":"2"}. With fewer than two
                            // parts nothing happens.
                            String[] result=alipayMsg.split("@@@");
                            if (result!=null && result.length>=2) {

                                String link=result[0];
                                if (!TextUtils.isEmpty(link)) {

                                    new DeepLinkInterpreter(link).operate(mActivity, null);
                                }
                                String oppoPayMsg=result[1];
                                oppoPayModel= splitUrlParams(oppoPayMsg);
                            }

                        }
                    }
                }else if (BAIDU_PAY.equals(payMethod)){

                }
            }
        }

        LogUtil.d("xiaomin", "msg==" + alipayBackMsg);

        LogUtil.d("xiaomin", "errorMessage==" + errorMessage);

    }

    /**
     * Turns a query string into a JSON object whose values are all strings, and returns "" for
     * empty input. Each pair is cut at its first "=", and pairs with an empty key or an empty
     * value are skipped. Example: "a=1&=2&c=&d&k=x=y" gives {"a":"1","k":"x=y"}. For a repeated
     * key, put keeps the last value.
     */
    private String splitUrlParams(String url) {

        LogUtil.d("xiaomin","split===url ==  "+url);
        if (TextUtils.isEmpty(url)) {

            return "";
        }
        String key;
        String value;
        JSONObject jsonObject=new JSONObject();
        if(url.length()>0){

            String[] params=url.split("&");
            for (String param : params) {
                int index=param.indexOf("=");
                if (index >0 && index < param.length()-1) {
                    //必须是xxx=xxx格式且等号左边和右边都必须有值
                    key =param.substring(0,index);
                    value =param.substring(index+1);
                    try {
                        jsonObject.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonObject.toString();
    }


    /**
     * Closes and discards the loading dialog, then shows the server's message when the failed
     * reply carries one.
     */
    @Override
    public void getOperationFail(Exception e, Operation operation) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

        if (operation != null) {
            if (operation.meta != null) {

                String message = operation.meta.errorMessage;
                if (!TextUtils.isEmpty(message)) {

                    ToastUtil.show(mContext, message);

                }
            }
        }

    }

    /**
     * Shown by onResume while an OPPO_PAY notify is pending and closed by either notify callback
     * before they go on.
     */
    LoadingDialog oppoPayCallBackDialog;

    /**
     * For ALIPAY, CONTINUE leads to the second payment step, but only for GROUP_PAY. If no payment
     * message was kept, the stored error is shown instead. FAILURE starts a status check. Any
     * other message opens the success screen with that message as skuid. For OPPO_PAY any message
     * counts as paid and sends a successful "payresult" event. Other types are ignored.
     */
    @Override
    public void getNotifySuccess(String type,Operation operation) {
        if (operation != null && operation.msg != null) {
            if (ALIPAY.equals(type)){
                if (CONTINUE.equals(operation.msg)) {

                    if (TextUtils.isEmpty(alipayBackMsg)) {

                        if (!TextUtils.isEmpty(errorMessage)) {
                            if (mContext != null) {
                                ToastUtil.show(mContext, errorMessage);
                            }
                        }
                        return;
                    }
                    if (GROUP_PAY.equals(payMethod)) {
                        toGroupPay(alipayBackMsg);
                    }
                } else if (FAILURE.equals(operation.msg)) {
                    if (payPersenter != null) {
                        if (TextUtils.isEmpty(serial)) {
                            ToastUtil.show(mContext, "订单号不能为空");

                        } else {

                            payPersenter.chaeckPay(serial);
                        }

                    }

                } else {
                    if (mContext != null) {

                        toPaySuccess(orderPrice, operation.msg);

                    }
                }
            }else if (OPPO_PAY.equals(type)){

                // isFinishing guards against dismissing a dialog whose window is already going
                // away.
                if (!isFinishing() && oppoPayCallBackDialog != null && oppoPayCallBackDialog.isShowing()) {
                    oppoPayCallBackDialog.dismiss();
                }
                toPaySuccess(orderPrice, operation.msg);

                StatisticsUtil.setLatestPayOrderTime();
                SensorsBean sensorsBean = new SensorsBean();
                sensorsBean.setValue("order_ID", serial);
                sensorsBean.setValue("is_success", true);
                sensorsBean.setValue("product_ID", product_ID);
                sensorsBean.setValue("pay_method", pay_method);
                sensorsBean.setValue("pay_amount", "" + pay_amount);
                sensorsBean.setValue("pay_detail", mInstallmentDetail);
                StatisticsUtil.sensorsStatistics("payresult", sensorsBean);
            }
        }
    }

    /**
     * For ALIPAY it falls back to a status check when a serial exists. For OPPO_PAY it closes the
     * waiting dialog, shows a fixed text for ORDER_PAY_FAULE, and otherwise shows the server's
     * message and sends a failed "payresult" event. That event is sent only when the reply carries
     * meta.
     */
    @Override
    public void getNotifyFail(String type,Operation operation, Exception e) {
        if (ALIPAY.equals(type)) {

            if (payPersenter != null) {
                if (TextUtils.isEmpty(serial)) {

                } else {

                    payPersenter.chaeckPay(serial);
                }

            }
        } else if (OPPO_PAY.equals(type)) {

            if (!isFinishing() && oppoPayCallBackDialog != null && oppoPayCallBackDialog.isShowing()) {
                oppoPayCallBackDialog.dismiss();
            }

            if (operation != null && mContext != null) {
                if (operation.meta != null) {
                    String errorMessage = operation.meta.errorMessage;
                    String errorType = operation.meta.errorType;

                    if (ORDER_PAY_FAULE.equals(errorType)) {
                        ToastUtil.show(mContext, "支付失败，请重新支付");
                        return;
                    }

                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.show(mContext, errorMessage);
                    }

                    SensorsBean sensorsBean = new SensorsBean();
                    sensorsBean.setValue("order_ID", serial);
                    sensorsBean.setValue("is_success", false);
                    sensorsBean.setValue("product_ID", product_ID);
                    sensorsBean.setValue("pay_method", pay_method);
                    sensorsBean.setValue("pay_amount", "" + pay_amount);
                    sensorsBean.setValue("pay_detail", mInstallmentDetail);
                    StatisticsUtil.sensorsStatistics("payresult", sensorsBean);
                }
            }
        }
    }

    /**
     * Shows the pay button and uses only the first detail of the reply. Its first payment entry
     * becomes the preselected method, and that entry's amount becomes orderPrice. When
     * isContinuePay is present, details1 is built from the reply. A value of 1 means the first
     * part is already paid, and the screen hands off at once, with firstPrice = totalAmount -
     * secondFee: 3000.0 and 2000.0 give 1000.0 now and 2000.0 later. Other values feed the
     * adapter.
     */
    @Override
    public void getPaymentListsSuccess(NewPaymentListResponse result) {

        payToPay.setVisibility(View.VISIBLE);
        payErrorText.setVisibility(View.GONE);
        payProgress.setVisibility(View.GONE);

        if (result != null) {
            List<PaymentListResponseDetails> paymentListResponseDetails = result.details;
            if (paymentListResponseDetails != null && paymentListResponseDetails.size() > 0) {

                List<PaymentListResponseDetails> details2 = result.details;
                if (details2 != null && details2.size() > 0) {

                    PaymentListResponseDetails details3 = details2.get(0);
                    if (details3 != null) {
                        OrderDetailForm orderDetailFormsTemp = details3.orderDetailForm;
                        if (orderDetailFormsTemp != null) {
                            orderDetailForm = orderDetailFormsTemp;
                        }
                    }
                    if (details3!=null) {
                        List<PaymentListForm> paymentListFormsTemp = details3.paymentListForm;
                        if (paymentListFormsTemp != null && paymentListFormsTemp.size() > 0) {
                            paymentListForm = details3.paymentListForm;
                            PaymentListForm paymentListForm0 = paymentListForm.get(0);
                            if (paymentListForm0 != null) {

                                payMethod = paymentListForm0.paymentCode;
                                if (paymentListForm0.amount != null) {
                                    orderPrice = paymentListForm0.amount;
                                }

                                setPayMethod(payMethod, orderPrice);
                            }
                        }
                    }

                    // Without isContinuePay the adapter gets no data and details1 stays null, so
                    // the check below ends the method without any product ID or analytics.
                    Integer isContinuePay = details3.isContinuePay;
                    if (isContinuePay != null) {
                        List<OrderDetailForm> orderDetailFormList = new ArrayList<>();
                        orderDetailFormList.add(orderDetailForm);
                        endTime = details2.get(0).endTime;
                        startTime = details2.get(0).nowTime;//现在开始计时的时间
                        details1 = new PayListDetails();
                        LogUtil.d("xiaomin", "endTime:" + endTime);
                        LogUtil.d("xiaomin", "startTime:" + startTime);
                        details1.setPaymentListForms(paymentListForm);
                        details1.setOrderDetailForms(orderDetailFormList);
                        details1.setEndTime(endTime == null ? "" : endTime);
                        details1.setStartTime(startTime == null ? "" : startTime);
                        details1.setOrderPrice(PriceUtil.priceUtil(orderPrice));

                        if (isContinuePay == 1) {
                            Double totalAmount = details3.totalAmount;
                            Double secondFee = details3.secondFee;
                            if (totalAmount != null && secondFee != null) {
                                details1.setFirstPrice(totalAmount - secondFee);
                            }
                            details1.setPayMethod(GROUP_PAY);
                            details1.setOrderPrice(PriceUtil.priceUtil(totalAmount));
                            details1.setLastPrice(secondFee);
                            Intent intent = new Intent(mContext, GroupPayActivity.class);
                            intent.putExtra("serial", serial);
                            intent.putExtra("data", details1);
                            startActivity(intent);
                            finish();
                        } else {

                            adapter.setData(details1);

                        }
                    }

                    // details1 also stays non-null from an earlier reply, so a reload reuses it
                    // when the new reply lacks isContinuePay.
                    if (details1 == null) {
                        return;
                    }
                    // 获取货品ID
                    StringBuilder productIdBuilder = new StringBuilder();
                    // A comma follows each ID whenever the goods list has more than one item, so
                    // [11, 22] gives "11,22," and [11] gives "11". IDs from different order forms
                    // are joined without a separator.
                    for (OrderDetailForm orderDetailForm : details1.getOrderDetailForms()) {
                        if (!NullObjectUtil.isNullOrEmpty(orderDetailForm.goodsList)) {
                            for (GoodsForm goods : orderDetailForm.goodsList) {
                                Long mainGoodsSkuId = goods.mainGoodsSkuId;
                                if (mainGoodsSkuId != null) {
                                    productIdBuilder.append(mainGoodsSkuId);
                                    if (orderDetailForm.goodsList.size() > 1) {
                                        productIdBuilder.append(",");
                                    }
                                }
                            }
                        }
                    }
                    product_ID = productIdBuilder.toString();

                    // 神策上报
                    sensorsStatistics(details1);
                }

            }

        }

    }

    /**
     * Swaps the button for the retry text; tapping that text reloads the list in onClick.
     */
    @Override
    public void getPaymentListsFail(NewPaymentListResponse result, Exception e) {
        payErrorText.setVisibility(View.VISIBLE);
        payProgress.setVisibility(View.GONE);
        payToPay.setVisibility(View.GONE);

        if (result != null) {
            Meta meta = result.meta;

            if (meta != null) {
                String errorMessage = meta.errorMessage;
                if (mContext != null) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.show(mContext, errorMessage);
                    }
                }
            }
        }
    }

    /**
     * The pay button needs a chosen method, a network connection and an order that has not
     * expired. It then maps the method to a request code and channel: HUABEI goes out as ALIPAY
     * with the installment count, and GROUP_PAY and OPPO_PAY go out under their own codes.
     * BAIDU_PAY sends no request, but the click event is still sent. The error text reloads the
     * list.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_toPay) {
                if (TextUtils.isEmpty(payMethod)) {
                    ToastUtil.show(mContext, "请选择支付方式");

                } else {

                    if (ConnectivityManagerProxy.hasAvailableNet(mContext)) {
                        if (TimeUtil.getStringToMills(endTime) - TimeUtil.getStringToMills(startTime) < 1) {
                            showHintDialog("温馨提示", "订单已超时，请重新下单", "完成");
                            return;
                        }
                        if (ALIPAY.equals(payMethod)) {
                            getOperation(serial, ALIPAY, APP, "");
                            pay_method = "支付宝";
                        } else if (WECHATPAY.equals(payMethod)) {
                            getOperation(serial, WECHATPAY, MOBILE, "");
                            pay_method = "微信支付";

                        } else if (HUABEI.equals(payMethod)) {
                            getOperation(serial, ALIPAY, APP, mQishu);
                            pay_method = "花呗分期";

                        }else if (OPPO_PAY.equals(payMethod)){
                            pay_method = "秋贝好分期";
                            getOperation(serial,OPPO_PAY, APP, mQishu);
                        }else if (GROUP_PAY.equals(payMethod)){
                            getOperation(serial,GROUP_PAY, APP, mQishu);
                            pay_method = "花呗分期+现金支付";
                        }else if (BAIDU_PAY.equals(payMethod)){

                        }

                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setValue("order_ID", serial);
                        // BAIDU_PAY does not set pay_method here, so the event carries the
                        // previous label, or the raw code when no label was ever set.
                        sensorsBean.setValue("pay_method", TextUtils.isEmpty(pay_method) ? payMethod : pay_method);
                        sensorsBean.setValue("pay_detail", mInstallmentDetail);
                        sensorsBean.setValue("pay_amount", "" + pay_amount);
                        StatisticsUtil.sensorsStatistics("cashregisterclick", sensorsBean);
                    } else {
                        ToastUtil.show(mContext, "网络异常，请检查网络后重试");
                    }

                }
        } else if (id == R.id.pay_error_text) {

                if (payPersenter != null && !TextUtils.isEmpty(serial)) {
                    payPersenter.getPaymentLists(serial, wallet_version, "");
                }

        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    /**
     * The order of steps matters: the serial is read before initData, initView must bind the views
     * before the presenter can call back, and the presenter is created before initData because
     * initData calls it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // The serial defaults to "". The optional data bundle is copied into jsonObject, and
            // its out_trade_no is used as the serial only when none was passed.
            serial = bundle.getString("serial", "");

            Bundle data = bundle.getBundle("data");
            if (data != null) {
                String appid = data.getString("appid", "");
                String currency = data.getString("currency", "");
                String out_trade_no = data.getString("out_trade_no", "");
                String total_amount = data.getString("total_amount", "");
                String userId = data.getString("userId", "");
                String trade_no = data.getString("trade_no", "");
                jsonObject = new JsonObject();
                jsonObject.addProperty("appid", appid);
                jsonObject.addProperty("currency", currency);
                jsonObject.addProperty("out_trade_no", out_trade_no);
                jsonObject.addProperty("total_amount", total_amount);
                jsonObject.addProperty("userId", userId);
                jsonObject.addProperty("trade_no", trade_no);
                LogUtil.d("xiaomin", "jsonObject=" + jsonObject);
                if (TextUtils.isEmpty(serial)) {
                    serial = out_trade_no;
                }
            }
        }
        if (!TextUtils.isEmpty(serial)) {
            LogUtil.d("xiaomin", "serial=" + serial);
        }

        if (NearDarkModeUtil.isNightMode(this)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_payments);
        // Read before initData because the payment-list request sends it.
        wallet_version = String.valueOf(DeviceInfoUtil.getApkVersion(ContextGetter.getContext(), "com.coloros.wallet"));
        initView();
        payPersenter = new PayPersenter(this);
        initLister();
        initData();

    }

    /**
     * Removes the app bar padding and hides the base layout's constraint view. It then pushes the
     * content down by the toolbar's measured height so the list does not start under the toolbar.
     */
    @Override
    protected void onInitToolBar(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        super.onInitToolBar(appBarLayout, toolbar);
        if (getAppBar() != null) {
            getAppBar().setPadding(0, 0, 0, 0);
        }
        if( getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }
        payLayout.setPadding(payLayout.getPaddingLeft(), toolbar.getMeasuredHeight(), payLayout.getPaddingRight(), payLayout.getPaddingBottom());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getAppBar().setPadding(0, 0, 0, 0);
            payLayout.setPadding(payLayout.getPaddingLeft(), mToolbar.getMeasuredHeight(), payLayout.getPaddingRight(), payLayout.getPaddingBottom());

        }
        if (getToolbarTitle() != null) {
            getToolbarTitle().setText(R.string.pay_payments);
        }
    }

    /**
     * Stops the adapter countdown and detaches the WebView from its parent before destroying it.
     * It then empties the handler queue so a late Alipay result is not processed, and finally
     * detaches the view from the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.closeCountDown();
            adapter = null;
        }
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.setOnTouchListener(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (payDialog != null) {
            payDialog = null;
        }
        if (hintDialog != null) {
            hintDialog = null;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog = null;
        }

        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (obServable != null) {
            //取消订阅事件
            subscription.dispose();
            obServable.unsubscribeOn(AndroidSchedulers.mainThread());
            RxBus.get().unregister(RxBus.Event.class, obServable);
            obServable = null;
            subscription = null;
        }

        if (payPersenter != null) {

            payPersenter.detachView();
        }
    }

    /**
     * Runs on every resume, including the first, when oppoPayModel is null and isWinxinPay is
     * false, so nothing happens then. After an OPPO_PAY hand-off it sends the notify and shows a
     * waiting dialog; afterwards it checks for a return from WeChat.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("xiaomin", "onResume");
        if (payMethod != null && payMethod.equals(OPPO_PAY) && oppoPayModel != null) {

            LogUtil.d("xiaomin","oppoPayModel="+oppoPayModel);
            LogUtil.d("xiaomin","wallet_version="+wallet_version);
            LogUtil.d("xiaomin","user_center_version="+user_center_version);
            payPersenter.getOppoPayNotify(oppoPayModel,
                    wallet_version, user_center_version);

            if (oppoPayCallBackDialog == null) {

                oppoPayCallBackDialog = new LoadingDialog(mContext, "加载中...");
            }
            oppoPayCallBackDialog.show();
        }
        weixinPayCallBack();

    }

    /**
     * Clearing isShow while a WeChat payment is pending cancels the delayed check in
     * weixinPayCallBack when the screen is left again within its 100 ms.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isWinxinPay){
            isShow=false;
        }
        LogUtil.d("xiaomin", "onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d("xiaomin", "onStart");
    }

    @Override
    protected void onStop() {

        super.onStop();
        LogUtil.d("xiaomin", "onStop");
    }



    /**
     * Each call builds and shows a new dialog. The key listener consumes every key, Back included,
     * so the only way out is the button: it logs a click, opens the order link when one is known,
     * and finishes the activity.
     */
    protected void showHintDialog(String title, String message, String button) {
        LogUtil.d("xiaomin", "Dialog==");
        if (mContext == null) {
            return;
        }

        hintDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setValue("module", getString(R.string.statistics_dialog_order_timeout));
                        StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean);
                        if (!TextUtils.isEmpty(orderUrl)) {

                            if (mActivity != null) {
                                new DeepLinkInterpreter(orderUrl).operate(mActivity, null);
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
        if (!isFinishing() && hintDialog != null) {
            hintDialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d("xiaomin", "onNewIntent");
    }

    /**
     * Leave confirmation. The negative button opens orderUrl, or the default order list when no
     * link arrived, and finishes the activity. The positive button only closes the dialog. Keys
     * are consumed, so Back cannot close the dialog.
     */
    protected void showPayDialog() {

        if (mContext == null) {
            return;
        }

        payDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.pay_dialog_title)
                .setMessage(R.string.pay_dialog_content)
                .setNegativeButton(R.string.pay_dialog_negativebutton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setValue("module", getString(R.string.statistics_dialog_give_up_payment_leave));
                        StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean);
                        if (TextUtils.isEmpty(orderUrl)) {
                            orderUrl = defaulterOrderUrl;
                        }
                        if (!TextUtils.isEmpty(orderUrl)) {
                            if (mActivity != null) {
                                new DeepLinkInterpreter(orderUrl).operate(mActivity, null);
                            }
                        }
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton(R.string.pay_dialog_positivebutton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setValue("module", getString(R.string.statistics_dialog_give_up_payment));
                        StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean);
                        dialog.dismiss();
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                }).create();
        if (!isFinishing() && payDialog != null) {
            payDialog.show();
        }
    }

    /**
     * Expects a non-null operation with a non-null message. FAILURE shows a toast and CONTINUE
     * continues only for GROUP_PAY. Any other message is taken as paid and passed to the success
     * screen as skuid.
     */
    @Override
    public void chaeckPaySuccess(Operation mOperation) {
        if (mOperation.msg.equals(FAILURE)) {
            if (mContext != null) {
                ToastUtil.show(mContext, "支付失败，请重新支付");
            }
        } else if (mOperation.msg.equals(CONTINUE)) {
            if (GROUP_PAY.equals(payMethod)) {
                toGroupPay(alipayBackMsg);
            }

        } else {
            toPaySuccess(orderPrice, mOperation.msg);

        }
    }

    /**
     * Counts retries over the whole life of the screen, not per payment. It only goes up, so the
     * values 0 through 3 allow at most four retries in total.
     */
    private int checkPayCount = 0;

    @Override
    public void chaeckPayFail(Exception e) {
        // Each failed check retries at once while the count is 3 or less; after that, failures are
        // silent.
        if (checkPayCount <= 3 && (payPersenter != null) && !TextUtils.isEmpty(serial)) {
            checkPayCount++;
            payPersenter.chaeckPay(serial);
        }
    }

    /**
     * Closes and discards the loading dialog, so the next payment press creates a new one.
     */
    @Override
    public void closeLoading() {

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

    }

}
