/*
 * Callbacks a payment screen implements so the code that drives payment can report each outcome:
 * the tokenIsVlide signal, payment checks, operation data, payment lists, notify results and order
 * links. Each request has a success and a fail pair. Several fail callbacks also carry the
 * original request data next to the exception.
 */
package com.heytap.store.pay.view;

import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.NewPaymentListResponse;
import com.heytap.store.protobuf.Operation;

public interface IPayView {
    void tokenIsVlide();

    void chaeckPaySuccess(Operation operation);

    void chaeckPayFail(Exception exception);

    void closeLoading();

    void getOperationSuccess(Operation operation);

    void getOperationFail(Exception exception, Operation operation);

    void getPaymentListsSuccess(NewPaymentListResponse result);

    void getPaymentListsFail(NewPaymentListResponse result, Exception exception);

    void getNotifySuccess(String url, Operation operation);

    void getNotifyFail(String url, Operation operation, Exception error);

    void getOrderLinkSuccess(Icons icon);

    void getOrderLinkFail(Exception error);
}
