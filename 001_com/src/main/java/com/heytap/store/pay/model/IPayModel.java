/*
 * Declares the server calls behind the pay screens. Each call takes its request values as strings
 * and reports through an OnLoadCompleteListener, which gets the parsed result in onSuccess or an
 * exception in onFailed.
 */
package com.heytap.store.pay.model;

public interface IPayModel {
    /**
     * The methods below take this listener as a raw type, so the type of data passed to onSuccess
     * is not checked at compile time.
     */
    interface OnLoadCompleteListener<T> {
        void onSuccess(T data);

        void onFailed(Exception e);
    }

    void chaeckPay(String serial, OnLoadCompleteListener callback);

    void getNewPaymentLists(String serial, String walletVersion, String userCenterVersion,
                            OnLoadCompleteListener callback);

    void getOperation(String serial, String skuId, String partnerOrder, String price, String notifyUrl, String timestamp,
                      OnLoadCompleteListener callback);

    void getOppoPayNotify(String serial, String sign, String skuId, OnLoadCompleteListener callback);

    void getOrderLink(OnLoadCompleteListener callback);

    void notifyAlipay(String serial, OnLoadCompleteListener callback);

    void paySuccess(String serial, OnLoadCompleteListener callback);

    void paySuccessAd(String skuId, OnLoadCompleteListener callback);

}
