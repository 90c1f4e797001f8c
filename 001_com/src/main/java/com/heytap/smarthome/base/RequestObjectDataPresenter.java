/*
 * Generic form of the String presenter: it requests a response of type T, a subclass of
 * AbstractResponse, through NetHelper.requestObject and routes the typed result or the failure to
 * a LoadDataView<T>. Unlike the String version, cancel also clears the requesting flag and
 * loadData does nothing while cancelled, so a caller must call resume before the next load. The
 * default inner listener shares both flags with the presenter and ignores callbacks that arrive
 * after cancel.
 */
package com.heytap.smarthome.base;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.R;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.net.TransactionBo;

public class RequestObjectDataPresenter<T extends AbstractResponse> {

    private boolean requesting = false;
    private boolean cancelled = false;

    protected LoadDataView<T> view;
    protected TransactionUIListener uiListener;

    public RequestObjectDataPresenter(LoadDataView<T> view) {
        this.view = view;
    }

    public boolean isRequesting() {
        return requesting;
    }

    /**
     * Clearing requesting here lets a load start again after resume, even if the abandoned request
     * never reports back.
     */
    public void cancel() {
        cancelled = true;
        setRequesting(false);
    }

    public void resume() {
        cancelled = false;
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
     * 设置 LoadDataView 的实例化对象
     */
    public void setView(LoadDataView<T> view) {
        this.view = view;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 加载数据
     * 
     * @param transactionBo 请求参数对象
     */
    public void loadData(TransactionBo transactionBo, Class<T> tClass) {
        // A cancelled presenter ignores loads until resume, and a load in flight blocks a second
        // one, so two quick calls send a single request.
        if (isRequesting() || isCancelled()) {
            return;
        }

        setRequesting(true);

        if (view != null) {
            view.showLoading();
        }

        if (uiListener == null) {
            uiListener = new DefaultTransactionUIListener();
        }

        // tClass is passed on so the request can produce a T for the listener.
        NetHelper.getInstance().requestObject(uiListener, transactionBo, tClass);
    }

    protected final void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    class DefaultTransactionUIListener extends TransactionUIListener<T> {

        @Override
        protected void onTransactionSuccessUI(int taskId, int code, int id, T result) {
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
                // For these three ids a plain view shows the home_operation_object_missing string
                // as an error instead of a retry prompt; other ids render null.
                if (id == 999801 ||
                        id == 9998 ||
                        id == 9997) {
                    view.showError(AppUtil.getAppContext().getString(R.string.home_operation_object_missing));
                } else {
                    view.renderView(null);
                }

            }
        }
    }
}
