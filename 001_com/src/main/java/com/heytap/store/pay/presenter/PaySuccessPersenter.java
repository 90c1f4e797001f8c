/*
 * Loads data for the payment-success screen. It makes two asynchronous model calls, one for the
 * order's success details and one for an advertisement, and routes each result to IPaySuccessView.
 * meta.code 200 means success and 403 means an expired login. There is no loading indicator, and
 * the view reference is final, so it cannot be detached.
 */
package com.heytap.store.pay.presenter;

import com.heytap.store.pay.model.IPayModel;
import com.heytap.store.pay.model.IPayModelImpl;
import com.heytap.store.pay.view.IPaySuccessView;
import com.heytap.store.protobuf.PaySuccess;
import com.heytap.store.protobuf.Products;

public class PaySuccessPersenter {
    /**
     * Final and never cleared. Listeners still null-check it, in case a null view was passed to
     * the constructor.
     */
    private final IPaySuccessView paySuccessView;
    private final IPayModel payModel;

    public PaySuccessPersenter(IPaySuccessView paySuccessView) {
        payModel = new IPayModelImpl();
        this.paySuccessView = paySuccessView;
    }

    /**
     * 支付成功信息
     */
    public void paySuccess(String postBody) {
        if (null == payModel) {
            return;
        }
        // The body is forwarded unchanged. Code 200 calls paySuccess, 403 calls tokenIsVlide, and
        // any other code or a missing meta calls payFail(null).
        payModel.paySuccess(postBody, new IPayModel.OnLoadCompleteListener<PaySuccess>() {
            @Override
            public void onSuccess(PaySuccess operation) {
                if (paySuccessView != null) {
                    if (operation != null && operation.meta != null && operation.meta.code != null) {
                        if (operation.meta.code == 200) {
                            paySuccessView.paySuccess(operation);
                        } else if (operation.meta.code == 403) {
                            paySuccessView.tokenIsVlide();
                        } else {
                            paySuccessView.payFail(null);
                        }
                    } else {
                        paySuccessView.payFail(null);
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (paySuccessView != null) {
                    paySuccessView.payFail(e);
                }
            }
        });
    }

    /**
     * 支付成功广告位
     */
    public void setPaySuccessAd(String postBody) {
        if (null == payModel) {
            return;
        }
        payModel.paySuccessAd(postBody, new IPayModel.OnLoadCompleteListener<Products>() {
            @Override
            public void onSuccess(Products products) {
                if (paySuccessView != null) {
                    // Only a missing meta or code reaches payAdFail here. Codes other than 200 and
                    // 403 call nothing on the view.
                    if (products != null && products.meta != null && products.meta.code != null) {
                        if (products.meta.code == 200) {
                            paySuccessView.paySuccessAd(products);
                        } else if (products.meta.code == 403) {
                            paySuccessView.tokenIsVlide();
                        }
                    } else {
                        paySuccessView.payAdFail(null);
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (paySuccessView != null) {
                    paySuccessView.payAdFail(e);
                }
            }
        });
    }

}
