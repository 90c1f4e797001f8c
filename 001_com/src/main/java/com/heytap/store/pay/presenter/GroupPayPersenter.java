/*
 * Runs four payment requests. Each method hands its arguments to an IPayModelImpl that the
 * presenter creates for itself, then turns the listener result into one call on the IPayView given
 * to the constructor. getOperation and loadPaymentList send empty strings for two further model
 * arguments, while checkPay and notifyAlipay send only an order id. Each request judges success
 * its own way: the payment list and the check need meta.code 200, the notify needs a non-empty
 * msg, and getOperation forwards any result. Nothing is requested when the view is null, and no
 * state is kept between calls except the two final references.
 */
package com.heytap.store.pay.presenter;

import android.text.TextUtils;

import com.heytap.store.pay.model.IPayModel;
import com.heytap.store.pay.model.IPayModelImpl;
import com.heytap.store.pay.ui.PaymentsActivity;
import com.heytap.store.pay.view.IPayView;
import com.heytap.store.protobuf.NewPaymentListResponse;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.util.LogUtil;

public class GroupPayPersenter {

    private final IPayView view;
    /**
     * Built in the constructor rather than passed in, so each presenter talks to its own
     * IPayModelImpl.
     */
    private final IPayModel model;

    public GroupPayPersenter(IPayView view) {
        this.model = new IPayModelImpl();
        this.view = view;
    }

    public void getOperation(String payment_subject, String total_amount, String total_quantity, String out_trade_no) {
        if (model != null && view != null) {
            model.getOperation(payment_subject, total_amount, total_quantity, out_trade_no, "", "", new IPayModel.OnLoadCompleteListener<Operation>() {
                @Override
                public void onSuccess(Operation operation) {
                    LogUtil.log("xiaomin", "getOperation==" + operation.toString());
                    if (view != null) {
                        // There is no status check here; whatever Operation the model returns is
                        // passed on.
                        view.onOperationLoaded(operation);
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogUtil.log("xiaomin", "getOperation==   onFailed");
                    if (view != null) {
                        view.onOperationFailed(e, null);
                    }
                }
            });
        }
    }

    public void loadPaymentList(String total_amount) {
        if (model != null && view != null) {
            model.getPaymentList(total_amount, "", "", new IPayModel.OnLoadCompleteListener<NewPaymentListResponse>() {
                @Override
                public void onSuccess(NewPaymentListResponse paymentListResponse) {
                    LogUtil.log("xiaomin", "PaymentListResponse==" + paymentListResponse.toString());
                    if (view != null) {
                        if (paymentListResponse != null && paymentListResponse.meta != null) {
                            // For example, meta.code 200 goes to onPaymentListLoaded and 500 gives
                            // onPaymentListFailed(response, null), while a model failure gives
                            // onPaymentListFailed(null, e). The view can therefore tell a rejected
                            // reply from a failed call by which argument is set.
                            if (paymentListResponse.meta.code == 200) {
                                view.onPaymentListLoaded(paymentListResponse);
                            } else {
                                view.onPaymentListFailed(paymentListResponse, null);
                            }
                        } else {
                            view.onPaymentListFailed(paymentListResponse, null);
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogUtil.log("xiaomin", "onFailed==");
                    if (view != null) {
                        view.onPaymentListFailed(null, e);
                    }
                }
            });
        }
    }


    public void checkPay(String orderId) {
        if (model != null && view != null) {
            model.checkPay(orderId, new IPayModel.OnLoadCompleteListener<Operation>() {
                @Override
                public void onSuccess(Operation operation) {
                    LogUtil.log("xiaomin", "chaeckPay==" + operation.toString());
                    if (view != null) {
                        // Each link in the chain is checked for null before the code comparison,
                        // so a reply without meta or without code counts as a failed check instead
                        // of throwing.
                        if (operation != null && operation.meta != null && operation.meta.code != null && operation.meta.code == 200) {
                            view.onCheckPaySuccess(operation);
                        } else {
                            view.onCheckPayFailed((Exception) null);
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogUtil.log("xiaomin", "chaeckPay==   onFailed");
                    if (view != null) {
                        view.onCheckPayFailed((Exception) null);
                    }
                }
            });
        }
    }

    public void notifyAlipay(String orderId) {
        if (model != null && view != null) {
            model.notifyAlipay(orderId, new IPayModel.OnLoadCompleteListener<Operation>() {

                @Override
                public void onSuccess(Operation operation) {
                    LogUtil.log("xiaomin", "notifyAlipay==" + operation.toString());
                    if (view != null) {
                        // Success here depends only on msg. TextUtils.isEmpty treats null and ""
                        // alike, so an Operation whose msg is null or empty goes to
                        // onNotifyFailed.
                        if (operation != null && !TextUtils.isEmpty(operation.msg)) {
                            // Both notify outcomes carry PAY_TYPE_ALIPAY, so the view knows which
                            // payment channel the result belongs to.
                            view.onNotifySuccess(PaymentsActivity.PAY_TYPE_ALIPAY, operation);
                        } else {
                            view.onNotifyFailed(PaymentsActivity.PAY_TYPE_ALIPAY, operation, null);
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogUtil.log("xiaomin", "notifyAlipay==   onFailed");
                    if (view != null) {
                        view.onNotifyFailed(PaymentsActivity.PAY_TYPE_ALIPAY, null, e);
                    }
                }
            });
        }
    }

}
