/*
 * Starts a network request whose reply is a String and feeds the outcome to a LoadDataView.
 * loadData refuses to start while a request is in flight, shows loading, then hands the request to
 * NetHelper with a listener. The inner default listener clears the requesting flag and either
 * renders the result or reports failure on the view. The presenter and its listener share the
 * requesting and cancelled flags, so after cancel the default listener ignores every later
 * callback.
 */
package com.heytap.smarthome.base;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.net.TransactionBo;

public class RequestDataPresenter {

    /**
     * Blocks overlapping requests; loadData sets it and only the default listener's callbacks
     * clear it.
     */
    private boolean requesting = false;
    /**
     * Set by cancel and never cleared in this class, so from then on the default listener drops
     * all results.
     */
    private boolean cancelled = false;

    protected LoadDataView<String> view;
    private TransactionUIListener uiListener;

    public RequestDataPresenter(LoadDataView<String> view) {
        this.view = view;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * 设置 TransactionUIListener 的实例化对象，默认用 {@link DefaultTransactionUIListener} 的对象
     * 
     * @param uiListener 返回数据回调
     */
    public void setUiListener(TransactionUIListener uiListener) {
        this.uiListener = uiListener;
    }

    /**
     * 设置 LoadDataView<String> 的实例化对象
     */
    public void setView(LoadDataView<String> view) {
        this.view = view;
    }

    /**
     * 加载数据
     * 
     * @param transactionBo 请求参数对象
     */
    public void loadData(TransactionBo transactionBo) {
        if (isRequesting()) {
            return;
        }

        setRequesting(true);

        if (view != null) {
            view.showLoading();
        }

        // A listener given through setUiListener is used as it is, so the default clearing of the
        // requesting flag and the view updates then do not happen; the default listener is created
        // once and reused by later calls.
        if (uiListener == null) {
            uiListener = new DefaultTransactionUIListener();
        }

        NetHelper.getInstance().request(uiListener, transactionBo);
    }

    public boolean isRequesting() {
        return requesting;
    }

    protected final void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    class DefaultTransactionUIListener extends TransactionUIListener<String> {

        @Override
        protected void onTransactionSuccessUI(int taskId, int code, int id, String result) {
            if (cancelled) {
                return;
            }
            super.onTransactionSuccessUI(taskId, code, id, result);
            setRequesting(false);

            if (view != null) {
                view.hideLoading();
                view.renderView(result);
            }
        }

        @Override
        protected void onTransactionFailedUI(int taskId, int code, int id, Object result) {
            if (cancelled) {
                return;
            }
            super.onTransactionFailedUI(taskId, code, id, result);
            setRequesting(false);

            if (view == null) {
                return;
            }

            view.hideLoading();
            if (view instanceof BaseLoadDataView) {
                ((BaseLoadDataView) view).showFailure(null, id, result);
            } else {
                // Only these three ids get a retry prompt on a plain view; any other id renders a
                // null result.
                if (id == 999801 ||
                        id == 9998 ||
                        id == 9997) {
                    view.showRetry(id);
                } else {
                    view.renderView(null);
                }

            }

        }
    }
}
