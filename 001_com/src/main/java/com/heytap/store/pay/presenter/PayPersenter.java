/*
 * Handles the payment screen's server requests. Each public method starts one asynchronous model
 * request. Its listener closes the loading indicator and routes the response to a success or
 * failure callback on IPayView. Most methods sort responses by meta.code: 200 means success and
 * 403 means an expired login (tokenIsVlide). notifyAlipay instead checks for a non-empty msg. The
 * view reference is the only shared mutable state. Every request and every callback checks it for
 * null, so after detachView any listener that runs later makes no UI calls.
 */
package com.heytap.store.pay.presenter;

import android.text.TextUtils;

import com.heytap.store.pay.model.IPayModel;
import com.heytap.store.pay.model.IPayModelImpl;
import com.heytap.store.pay.ui.PaymentsActivity;
import com.heytap.store.pay.view.IPayView;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.Meta;
import com.heytap.store.protobuf.NewPaymentListResponse;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.util.LogUtil;

/**
 * One presenter serves one IPayView. Requests can be issued in any order, and each listener closes
 * loading on the view by itself.
 */
public class PayPersenter {

    /**
     * Target of every callback, set in the constructor. Nulled by detachView, after which listener
     * bodies skip all view calls, including closeLoading.
     */
    private IPayView payView;

    /**
     * Created with the presenter and never replaced. Each request method forwards its arguments to
     * it unchanged, together with a listener.
     */
    private IPayModel payModel = new IPayModelImpl();

    public PayPersenter(IPayView payView) {
        this.payView = payView;
    }

    /**
     * 获取订单支付方式
     */
    public void getOperation(String from, String amount, String card, String aff, String channelCode,String token) {
        // When the view is already detached, no request is sent and no loading state is closed.
        if (payModel != null && payView != null) {
            // The six strings are forwarded in the same order. The outcome is decided only from
            // the returned Operation.
            payModel.getOperation(from, amount, card, aff, channelCode,token, new IPayModel.OnLoadCompleteListener<Operation>() {
                @Override
                public void onSuccess(Operation operation) {
                    LogUtil.d("xiaomin", "getOperation==" + operation.toString());
                    if (payView != null) {
                        // Loading is closed before dispatch, so the view stops its spinner
                        // whichever branch follows.
                        payView.closeLoading();
                        if (operation != null && operation.meta != null && operation.meta.code != null) {
                            // Example: meta.code 200 calls getOperationSuccess, 403 calls
                            // tokenIsVlide, and 500 calls getOperationFail(null, operation), so
                            // the view still receives the server payload.
                            if(operation.meta.code == 200) {
                                payView.getOperationSuccess(operation);
                            }else if(operation.meta.code == 403) {
                                payView.tokenIsVlide();
                            }else {
                                payView.getOperationFail(null, operation);
                            }
                        } else {
                            // A response without meta or code is handled like a server-side
                            // failure: the Operation is passed along with a null exception.
                            payView.getOperationFail(null, operation);
                        }

                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogUtil.d("xiaomin", "getOperation==   onFailed");
                    // Transport failures pass the exception with a null Operation, the reverse of
                    // the server-failure branch. This lets the view tell the two kinds of failure
                    // apart.
                    if (payView != null) {
                        payView.closeLoading();
                        payView.getOperationFail(e, null);
                    }
                }
            });
        }
    }

    /**
     * 获取支付list
     */
    public void getPaymentLists(String channelCode,String from,String token) {
        // Uses the same guard and the same code-based dispatch as getOperation, applied to the
        // payment list.
        if (payModel != null && payView != null) {
            payModel.getNewPaymentLists(channelCode,from,token,new IPayModel.OnLoadCompleteListener<NewPaymentListResponse>() {
                @Override
                public void onSuccess(NewPaymentListResponse response) {
                    LogUtil.d("xiaomin", "PaymentListResponse==" + response.toString());
                    if (payView != null) {
                        payView.closeLoading();
                        if (response != null && response.meta != null && response.meta.code != null) {
                            // The failure callback here takes the response first and the exception
                            // second. For example, code 500 calls getPaymentListsFail(response,
                            // null).
                            if(response.meta.code == 200) {
                                payView.getPaymentListsSuccess(response);
                            }else if(response.meta.code == 403) {
                                payView.tokenIsVlide();
                            }else {
                                payView.getPaymentListsFail(response,null);
                            }
                        } else {
                            payView.getPaymentListsFail(response,null);
                        }

                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogUtil.d("xiaomin", "onFailed==");
                    if (payView != null) {
                        payView.closeLoading();
                        // On network failure the response is null and the exception is set.
                        payView.getPaymentListsFail(null,e);
                    }
                }
            });
        }
    }

    /**
     * 通知支付宝支付成功
     */
    public void notifyAlipay(String postBody) {
        if (payModel != null && payView != null) {
            // The post body is forwarded unchanged. Success here is judged by the message text,
            // not by meta.code.
            payModel.notifyAlipay(postBody, new IPayModel.OnLoadCompleteListener<Operation>() {
                @Override
                public void onSuccess(Operation operation) {
                    LogUtil.d("xiaomin", "notifyAlipay==" + operation.toString());
                    if (payView != null) {
                        payView.closeLoading();
                        // A non-empty msg counts as success whatever meta holds. A null Operation
                        // or an empty msg calls getNotifyFail with the payload and no exception.
                        // Both outcomes are tagged PaymentsActivity.ALIPAY, so one pair of notify
                        // callbacks can serve several payment channels.
                        if (operation != null && !TextUtils.isEmpty(operation.msg)) {
                            payView.getNotifySuccess(PaymentsActivity.ALIPAY, operation);
                        } else {
                            payView.getNotifyFail(PaymentsActivity.ALIPAY, operation, null);
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogUtil.d("xiaomin", "notifyAlipay==   onFailed");
                    if (payView != null) {
                        payView.closeLoading();
                        payView.getNotifyFail(PaymentsActivity.ALIPAY, null, e);
                    }
                }
            });
        }
    }

    /**
     * 获取订单链接
     */
    public void getOrderLink() {
        if (payModel != null && payView != null) {
            // The result is an Icons message, yet its missing-meta path and network-failure path
            // reuse getOperationFail.
            payModel.getOrderLink(new IPayModel.OnLoadCompleteListener<Icons>() {
                @Override
                public void onSuccess(Icons icons) {
                    if (payView != null) {
                        payView.closeLoading();
                        // Only codes 200 and 403 lead to a view call in this branch. For example,
                        // meta.code 500 closes loading and does nothing more.
                        if (icons != null && icons.meta != null && icons.meta.code != null) {
                            if(icons.meta.code == 200) {
                                payView.getOrderLinkSuccess(icons);
                            }else if(icons.meta.code == 403) {
                                payView.tokenIsVlide();
                            }
                        } else {
                            // Both arguments are null because an Icons value cannot be passed
                            // where an Operation is expected.
                            payView.getOperationFail(null,null);
                        }

                    }
                }

                @Override
                public void onFailed(Exception e) {
                    if (payView != null) {
                        payView.closeLoading();
                        payView.getOperationFail(e,null);
                    }
                }
            });
        }
    }

    /**
     * oppo 支付通知
     */
    public void getOppoPayNotify(String from, String amount, String productInfo) {
        if (payModel != null && payView != null) {
            // Forwards from, amount and productInfo. Every result is tagged
            // PaymentsActivity.OPPO_PAY.
            payModel.getOppoPayNotify(from, amount, productInfo, new IPayModel.OnLoadCompleteListener<Operation>() {
                @Override
                public void onSuccess(Operation operation) {
                    LogUtil.d("xiaomin", "getOppoPayNotify==" + operation.toString());
                    if (payView != null) {
                        payView.closeLoading();
                        if (operation != null && operation.meta != null && operation.meta.code != null) {
                            if(operation.meta.code == 200) {
                                // Uses the same success callback as notifyAlipay; the two are told
                                // apart only by the channel tag.
                                payView.getNotifySuccess(PaymentsActivity.OPPO_PAY, operation);
                            }else if(operation.meta.code == 403) {
                                payView.tokenIsVlide();
                            }else {
                                payView.getNotifyFail(PaymentsActivity.OPPO_PAY, operation, null);
                            }
                        } else {
                            payView.getNotifyFail(PaymentsActivity.OPPO_PAY, operation, null);
                        }

                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogUtil.d("xiaomin", "getOppoPayNotify==  onFailed");
                    if (payView != null) {
                        payView.closeLoading();
                        // In this method both the payload and the exception are passed as null
                        // when the request fails.
                        payView.getNotifyFail(PaymentsActivity.OPPO_PAY, null, null);
                    }
                }
            });
        }
    }

    /**
     * 查询订单支付状态
     */
    public void chaeckPay(String postBody) {
        if (payModel != null && payView != null) {
            // Sends postBody to query the order's payment status.
            payModel.chaeckPay(postBody, new IPayModel.OnLoadCompleteListener<Operation>() {
                @Override
                public void onSuccess(Operation operation) {
                    LogUtil.d("xiaomin", "chaeckPay==" + operation.toString());
                    if (payView != null) {
                        payView.closeLoading();
                        if (operation != null && operation.meta != null && operation.meta.code != null) {
                            if(operation.meta.code == 200) {
                                payView.chaeckPaySuccess(operation);
                            }else if(operation.meta.code == 403) {
                                payView.tokenIsVlide();
                            }else {
                                // Failures carry no payload here. Every non-200, non-403 result,
                                // every missing meta and every network failure calls
                                // chaeckPayFail(null).
                                payView.chaeckPayFail(null);
                            }
                        } else {
                            payView.chaeckPayFail(null);
                        }

                    }
                }

                @Override
                public void onFailed(Exception e) {
                    LogUtil.d("xiaomin", "chaeckPay==   onFailed");
                    if (payView != null) {
                        payView.closeLoading();
                        payView.chaeckPayFail(null);
                    }
                }
            });
        }
    }

    /**
     * 销毁
     */
    public void detachView() {
        // Only drops the view reference. Listeners that run afterwards find payView null and
        // return without touching the UI.
        if (this.payView != null) {
            payView = null;
        }
    }

}
