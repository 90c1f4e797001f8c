/*
 * Callbacks a pay-success screen receives: the tokenIsVlide signal, success data, ad products, and
 * a failure for each request.
 */
package com.heytap.store.pay.view;

import com.heytap.store.protobuf.PaySuccess;
import com.heytap.store.protobuf.Products;

public interface IPaySuccessView {
    void tokenIsVlide();

    void paySuccessAd(Products products);

    void paySuccess(PaySuccess data);

    void payFail(Exception exception);

    void payAdFail(Exception exception);
}
