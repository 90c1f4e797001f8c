/*
 * Shows the result screen after a payment. It reads the price, SKU id, serial and description from
 * the launching Intent's extras and shows the price and description at once. It then asks
 * PaySuccessPersenter for the order's success details and an advertisement. Those callbacks fill
 * fields (order link, home link, and the ad's link, id and title) that onClick later reads to open
 * deep links and send click statistics. A tap that comes before the callbacks falls back to the
 * order URL built from the serial, or skips navigation.
 */
package com.heytap.store.pay.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.store.app.BaseActivity;
import com.heytap.store.config.UrlConfig;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.pay.presenter.PaySuccessPersenter;
import com.heytap.store.pay.view.IPaySuccessView;
import com.heytap.store.protobuf.PaySuccess;
import com.heytap.store.protobuf.ProductDetailInfos;
import com.heytap.store.protobuf.ProductDetails;
import com.heytap.store.protobuf.Products;
import com.heytap.store.sdk.R;
import com.heytap.store.util.GlideHolder;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.PriceUtil;
import com.heytap.store.util.ToastUtil;
import com.heytap.store.util.encryption.AESHelper;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

/**
 * Registered with the router under /pay_success.
 */
@RouteNode(path = "/pay_success")
public class PaySuccessActivity extends BaseActivity implements IPaySuccessView, View.OnClickListener {

    private ImageView paySuccessIcon;
    private TextView paySuccessText;
    private TextView payTotalPrice;
    private TextView orderDes;
    private TextView payOrderDetails, payBackHome, payFinish;
    /**
     * Shown as the paid total; it is 0 when the extra is absent.
     */
    private double orderPrice;
    private String skuid;
    private ImageView payAdImage;
    private String serial;
    private PaySuccessPersenter paySuccessPersenter;
    /**
     * Order-details deep link from the server. While it is empty, the order button uses orderLink
     * instead.
     */
    private String link;
    /**
     * Home deep link. The back-home button becomes visible only once this is non-empty, and finish
     * and back-home navigate to it only when it is set.
     */
    private String mHomeLink;
    private String oderDesStr;
    private String adLink;
    private String adId;
    private String adName;
    private Context mContext;

    /**
     * Base H5 orders path. onCreate appends the serial and "/show" when a serial is present, so
     * serial 123 gives the base path followed by 123/show.
     */
    private String orderLink = UrlConfig.getH5Url("/orders/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read without a null check, so the launcher must always supply a Bundle.
        Bundle bundle = getIntent().getExtras();
        mContext = this;
        orderPrice = bundle.getDouble("orderPrice", 0);
        skuid = bundle.getString("skuid", "");
        serial = bundle.getString("serial", "");
        oderDesStr = bundle.getString("des", "");
        if (!TextUtils.isEmpty(serial)) {
            orderLink = orderLink + serial + "/show";
        }
        LogUtil.d("xiaomin", "pay_success orderPrice==" + orderPrice);
        if (NearDarkModeUtil.isNightMode(this)) {
            // In night mode only LAYOUT_STABLE is set, which replaces any system UI flags already
            // on the decor view.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The layout must be set before initView looks up its views, and the presenter must exist
        // before initData calls it.
        setContentView(R.layout.activity_pay_success);
        initView();
        paySuccessPersenter = new PaySuccessPersenter(this);
        initLister();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        payFinish = findViewById(R.id.pay_finish);
        paySuccessIcon = findViewById(R.id.pay_success_icon);
        paySuccessText = findViewById(R.id.pay_success_text);
        payTotalPrice = findViewById(R.id.pay_total_price);
        orderDes = findViewById(R.id.order_des);
        payOrderDetails = findViewById(R.id.pay_order_details);
        payBackHome = findViewById(R.id.pay_back_home);
        payAdImage = findViewById(R.id.pay_ad_image);
    }

    /**
     * 初始化点击事件
     */
    private void initLister() {
        payFinish.setOnClickListener(this);
        payBackHome.setOnClickListener(this);
        payOrderDetails.setOnClickListener(this);
        payAdImage.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (!TextUtils.isEmpty(serial)) {
            // Details are requested only when there is a serial, and the serial itself is the post
            // body.
            paySuccessPersenter.paySuccess(serial);
        }
        // The ad request always runs with the SKU id as its body, even when skuid is the empty
        // default.
        paySuccessPersenter.setPaySuccessAd(skuid);
        payTotalPrice.setText("实付 ¥ " + PriceUtil.priceUtil(orderPrice));

        // The description view keeps its layout visibility unless a description extra was passed.
        // paySuccess may later replace this text with creditMsg.
        if (!TextUtils.isEmpty(oderDesStr)) {
            orderDes.setVisibility(View.VISIBLE);
            orderDes.setText(oderDesStr);
        }
    }

    /**
     * 页面点击事件统计上报
     */
    private void payResultStatistics(String module) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", module);
        // Every button click except the ad reports storeapp_module_clk; the clicks differ only in
        // the module value.
        StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean);
    }


    @Override
    public void tokenIsVlide() {
        if (mContext != null) {
            // Only informs the user; the screen stays open.
            ToastUtil.show(mContext, "登录态失效，请重新登录");
        }
    }

    @Override
    public void paySuccess(PaySuccess operation) {
        LogUtil.d("xiaomin", "PaySuccess" + operation.toString());
        if (operation != null && operation.details != null) {
            String persionName = operation.details.receiver;
            String phone = operation.details.mobile;
            // The links are stored in fields for onClick and are not opened here.
            link = operation.details.link;
            mHomeLink = operation.details.homeLink;
            if (!TextUtils.isEmpty(mHomeLink)) {
                payBackHome.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(operation.details.creditMsg)) {
                orderDes.setVisibility(View.VISIBLE);
                orderDes.setText(operation.details.creditMsg);
            }
            StringBuffer s = new StringBuffer();
            if (!TextUtils.isEmpty(persionName)) {
                // The receiver name and phone arrive encrypted and are decrypted with AESHelper
                // before being appended to one buffer.
                s.append(AESHelper.decryptValue(persionName));
            }
            if (!TextUtils.isEmpty(phone)) {
                s.append(AESHelper.decryptValue(phone));
            }
        }
    }

    @Override
    public void payFail(Exception e) {
        LogUtil.d("xiaomin", "payFail");
    }

    @Override
    public void paySuccessAd(Products operation) {
        LogUtil.d("xiaomin", "paySuccessAd" + operation.toString());
        // The ad view is made visible before the payload is checked, so a response with no items
        // still shows the image view empty.
        payAdImage.setVisibility(View.VISIBLE);
        List<ProductDetails> productDetails = operation.details;
        // Only the first info of the first detail is used. For example, two details with three
        // infos each still give one ad.
        if (productDetails != null && productDetails.size() > 0
                && operation.details.get(0).infos.size() > 0) {
            ProductDetailInfos productDetailInfos = operation.details.get(0).infos.get(0);
            adLink = productDetailInfos.link;
            adId = String.valueOf(productDetailInfos.id);
            adName = productDetailInfos.title;


            String adImage = productDetailInfos.url;
            if (!TextUtils.isEmpty(adImage)) {
                // The image is loaded with corner radius 8, and only when the URL is non-empty.
                GlideHolder.load(adImage).radius(8).intoTarget(payAdImage);
            }
        }
    }

    @Override
    public void payAdFail(Exception e) {
        LogUtil.d("xiaomin", "payAdFail");
        // Reached only on a missing meta or a network failure. A 403 or another non-200 code
        // leaves the image visible.
        payAdImage.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_order_details) {
            payResultStatistics(getString(R.string.statistics_pay_success_detail));
            if (!TextUtils.isEmpty(link)) {
                DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(link);
                deepLinkInterpreter.operate(this, null);
            } else {
                DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(orderLink);
                deepLinkInterpreter.operate(this, null);
            }

            // The screen closes after opening order details, whichever link was chosen.
            finish();
        } else if (id == R.id.pay_ad_image) {
            // Even without an ad link, the click still reports storeapp_ad_clk, with adId and
            // adName possibly null.
            if (!TextUtils.isEmpty(adLink)) {
                DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(adLink);
                deepLinkInterpreter.operate(this, null);
            } else {
                LogUtil.d("xiaomin", "链接为空");
            }

            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("module", getString(R.string.statistics_pay_success_banner));
            sensorsBean.setValue("adId", adId);
            sensorsBean.setValue("adName", adName);
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean);
        } else if (id == R.id.pay_back_home || id == R.id.pay_finish) {
            String module;
            // Finish and back-home share this path and differ only in the statistics module name.
            if (id == R.id.pay_finish) {
                module = getString(R.string.statistics_pay_success_finish);
            } else {
                module = getString(R.string.statistics_pay_success_go_home);
            }
            payResultStatistics(module);
            if (!TextUtils.isEmpty(mHomeLink)) {
                DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(mHomeLink);
                deepLinkInterpreter.operate(this, null);
            }
            // Both buttons close the screen; without a home link they do only that.
            finish();
        }
    }
}
