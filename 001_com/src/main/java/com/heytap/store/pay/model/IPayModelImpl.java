/*
 * Implements each pay model call as a one-shot request through the shared Retrofit AdApiService.
 * The request runs on the RxJava io scheduler and its result is delivered on the Android main
 * thread. Every method follows the same path: build the arguments, subscribe with an
 * HttpResultSubscriber typed to the expected protobuf message, and forward the result to the
 * listener. Arguments are a string map for some calls, plain parameters for others, or a fixed
 * CodeConstants value. A failure first goes to the subscriber's own onFailure and is then wrapped
 * in an Exception for the listener. A null listener is allowed, in which case the outcome is
 * dropped.
 */
package com.heytap.store.pay.model;

import com.heytap.http.HttpResultSubscriber;
import com.heytap.http.RetrofitManager;
import com.heytap.store.config.CodeConstants;
import com.heytap.store.http.api.AdApiService;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.NewPaymentListResponse;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.protobuf.PaySuccess;
import com.heytap.store.protobuf.Products;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class IPayModelImpl implements IPayModel {
    @Override
    public void chaeckPay(String serial, OnLoadCompleteListener callback) {
        // The serial is sent in a map; a null serial is still stored, since HashMap accepts null
        // values.
        Map<String, String> map = new HashMap<>();
        map.put("serial", serial);
        RetrofitManager.getInstance().getApiService(AdApiService.class)
                .chaeckPay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>() {
                    @Override
                    protected void onSuccess(Operation operation) {
                        // The null check lets a caller fire the request without a listener; the
                        // response is then discarded.
                        if (callback != null) {
                            callback.onSuccess(operation);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // The base subscriber's own failure handling runs before the listener
                        // hears of the error.
                        super.onFailure(e);
                        if (callback != null) {
                            // Wrapping ensures the listener always receives an Exception, even
                            // when the Throwable is an Error; the original is kept as the cause.
                            callback.onFailed(new Exception(e));
                        }
                    }
                });
    }

    @Override
    public void getNewPaymentLists(String serial, String walletVersion, String userCenterVersion, OnLoadCompleteListener callback) {
        Map<String, String> map = new HashMap<>();
        map.put("serial", serial);
        // All three entries go into the map even when a version string is null, because HashMap
        // keeps null values.
        map.put("walletVersion", walletVersion);
        map.put("userCenterVersion", userCenterVersion);
        RetrofitManager.getInstance().getApiService(AdApiService.class)
                .getNewPaymentLists(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<NewPaymentListResponse>() {
                    @Override
                    protected void onSuccess(NewPaymentListResponse response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (callback != null) {
                            callback.onFailed(new Exception(e));
                        }
                    }
                });
    }

    @Override
    public void getOperation(String serial, String skuId, String partnerOrder, String price, String notifyUrl, String timestamp, OnLoadCompleteListener callback) {
        // This calls the API's getPrepay with six separate arguments in declared order. Swapping
        // two of the strings would still compile but would send the values in the wrong fields.
        RetrofitManager.getInstance().getApiService(AdApiService.class)
                .getPrepay(serial, skuId, partnerOrder, price, notifyUrl, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>() {
                    @Override
                    protected void onSuccess(Operation operation) {
                        if (callback != null) {
                            callback.onSuccess(operation);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (callback != null) {
                            callback.onFailed(new Exception(e));
                        }
                    }
                });
    }

    @Override
    public void getOppoPayNotify(String serial, String sign, String skuId, OnLoadCompleteListener callback) {
        // serial, sign and skuId are passed straight through in that order, with no map.
        RetrofitManager.getInstance().getApiService(AdApiService.class)
                .getOppoPayNotify(serial, sign, skuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>() {
                    @Override
                    protected void onSuccess(Operation operation) {
                        if (callback != null) {
                            callback.onSuccess(operation);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (callback != null) {
                            callback.onFailed(new Exception(e));
                        }
                    }
                });
    }

    @Override
    public void getOrderLink(OnLoadCompleteListener callback) {
        // The only argument is the fixed CodeConstants.SDK_PAY_DIALOG_LINK, so nothing from the
        // caller shapes this request; the reply is parsed as Icons.
        RetrofitManager.getInstance().getApiService(AdApiService.class)
                .getOrderLink(CodeConstants.SDK_PAY_DIALOG_LINK)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Icons>() {
                    @Override
                    protected void onSuccess(Icons link) {
                        if (callback != null) {
                            // The listener receives the whole Icons message, not a link extracted
                            // from it.
                            callback.onSuccess(link);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (callback != null) {
                            callback.onFailed(new Exception(e));
                        }
                    }
                });
    }

    @Override
    public void notifyAlipay(String serial, OnLoadCompleteListener callback) {
        // serial is the only argument, and the reply is parsed as an Operation, as in chaeckPay.
        RetrofitManager.getInstance().getApiService(AdApiService.class)
                .notifyAlipay(serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>() {
                    @Override
                    protected void onSuccess(Operation operation) {
                        if (callback != null) {
                            callback.onSuccess(operation);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (callback != null) {
                            callback.onFailed(new Exception(e));
                        }
                    }
                });
    }

    @Override
    public void paySuccess(String serial, OnLoadCompleteListener callback) {
        // The map holds the same single serial entry as in chaeckPay, but the reply is parsed as
        // PaySuccess instead of Operation.
        Map<String, String> map = new HashMap<>();
        map.put("serial", serial);
        RetrofitManager.getInstance().getApiService(AdApiService.class)
                .paySuccess(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<PaySuccess>() {
                    @Override
                    protected void onSuccess(PaySuccess paySuccess) {
                        if (callback != null) {
                            callback.onSuccess(paySuccess);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (callback != null) {
                            callback.onFailed(new Exception(e));
                        }
                    }
                });
    }

    @Override
    public void paySuccessAd(String skuId, OnLoadCompleteListener callback) {
        Map<String, String> map = new HashMap<>();
        map.put("skuId", skuId);
        // The fixed CodeConstants.SDK_PAY_SUCCESS_AD goes first, with the skuId map second; the
        // reply is parsed as Products.
        RetrofitManager.getInstance().getApiService(AdApiService.class)
                .paySuccessAd(CodeConstants.SDK_PAY_SUCCESS_AD, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Products>() {
                    @Override
                    protected void onSuccess(Products products) {
                        if (callback != null) {
                            // The listener receives the whole Products message, unfiltered.
                            callback.onSuccess(products);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (callback != null) {
                            callback.onFailed(new Exception(e));
                        }
                    }
                });
    }
}
