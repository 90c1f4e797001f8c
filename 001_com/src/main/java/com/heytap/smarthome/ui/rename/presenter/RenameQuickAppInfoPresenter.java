/*
 * Loads what the rename screen needs in two chained requests. loadQuickAppInfo saves its four
 * query arguments, shows loading and asks for quick app info. On success the response is cached,
 * its jump result list goes to the success listener and the room list is requested. The room list
 * success then renders one wrapper holding both the cached quick app info and the room list. Each
 * failure shows the error text and installs a retry that repeats its own step, and cancel silences
 * all later callbacks permanently.
 */
package com.heytap.smarthome.ui.rename.presenter;

import com.heytap.iot.smarthome.server.service.bo.DeviceJumpResult;
import com.heytap.iot.smarthome.server.service.bo.DeviceQuickAppInfoResponse;
import com.heytap.iot.smarthome.server.service.bo.RoomListResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.ui.rename.entity.RoomListQuickWrapper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.List;

/**
 * Description: 调用获取快应用信息,用于跳转
 */
public class RenameQuickAppInfoPresenter {
    public interface GetQuickAppInfoSuccessListener{
        void onGetQuickAppInfo(List<DeviceJumpResult> deviceJumpResultList);
    }

    protected LoadDataView<RoomListQuickWrapper> loadView;
    private boolean isLoading = false;
    private boolean canceled = false;
    private GetQuickAppInfoSuccessListener successListener;
    /**
     * Kept so that a retry after a quick app info failure repeats the same query.
     */
    private String queryArg1,queryArg2,queryArg3,queryArg4;
    /**
     * Cached between the two requests; the room list success puts it in the wrapper, and it keeps
     * the value from the last successful load.
     */
    private DeviceQuickAppInfoResponse quickAppInfo;

    public RenameQuickAppInfoPresenter(GetQuickAppInfoSuccessListener successListener) {
        this.successListener = successListener;
    }

    public void cancel() {
        canceled = true;
    }

    /**
     * Retry path for a room list failure: it shows loading again and requests only the room list,
     * reusing the cached quickAppInfo instead of fetching it anew.
     */
    public void reloadRoomList(){
        setLoading(true);
        loadView.showLoading();
        NetHelper.getInstance().getRoomList(true,"","",roomListListener);
    }

    public void setLoadView(LoadDataView<RoomListQuickWrapper> loadView) {
        this.loadView = loadView;
    }

    public boolean isLoading() {
        return isLoading;
    }

    protected final void setLoading(final boolean loading) {
        isLoading = loading;
    }

    public void loadQuickAppInfo(String queryArg1, String queryArg2, String queryArg3, String queryArg4) {
        this.queryArg1 = queryArg1;
        this.queryArg2 = queryArg2;
        this.queryArg3 = queryArg3;
        this.queryArg4 = queryArg4;
        setLoading(true);
        loadView.showLoading();
        NetHelper.getInstance().getDeviceQuickAppInfo(queryArg1,queryArg2,queryArg3,queryArg4,quickAppInfoListener);
    }

    private TransactionUIListener<DeviceQuickAppInfoResponse> quickAppInfoListener = new TransactionUIListener<DeviceQuickAppInfoResponse>() {
        @Override
        protected void onTransactionSuccessUI(int i, int i1, int i2, DeviceQuickAppInfoResponse response) {
            if (!canceled){
                super.onTransactionSuccessUI(i, i1, i2, response);
                // A null response ends the chain here, without hiding loading, without clearing
                // isLoading and without asking for the room list.
                if (response == null){
                    return;
                }//继续获取房间列表
                quickAppInfo = response;
                if (successListener!=null){
                    successListener.onGetQuickAppInfo(response.getDeviceJumpResultList());
                }
                // The loading state set by loadQuickAppInfo stays on until the room list listener
                // answers.
                loadRoomList(true);
            }
        }

        @Override
        protected void onTransactionFailedUI(int i, int i1, int errorCode, Object errorContent) {
            if (!canceled){
                super.onTransactionFailedUI(i, i1, errorCode, errorContent);
                setLoading(false);

                String text =  HttpRequestUtil.getErrorMessage(errorCode,errorContent);
                if (loadView != null) {
                    loadView.showError(text);
                }
                // The retry repeats the whole chain with the saved arguments, so quick app info is
                // fetched again before the room list.
                loadView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                    @Override
                    public void onReQuery() {
                        loadQuickAppInfo(queryArg1,queryArg2,queryArg3,queryArg4);
                    }
                });
            }
        }
    };

    /**
     * Called directly, this skips showLoading and setLoading, and if no quick app info was loaded
     * yet, the wrapper rendered later carries null for it.
     */
    public void loadRoomList(boolean isIndex){
        NetHelper.getInstance().getRoomList(isIndex,"","",roomListListener);
    }

    private TransactionUIListener<RoomListResponse> roomListListener = new TransactionUIListener<RoomListResponse>() {
        @Override
        protected void onTransactionSuccessUI(int i, int i1, int i2, RoomListResponse response) {
            if (!canceled){
                super.onTransactionSuccessUI(i, i1, i2, response);
                setLoading(false);
                if (loadView != null) {
                    loadView.hideLoading();
                    // A new wrapper is built for each response, pairing it with whatever
                    // quickAppInfo holds at this moment.
                    RoomListQuickWrapper wrapper = new RoomListQuickWrapper();
                    wrapper.setQuickAppInfo(quickAppInfo);
                    wrapper.setRoomList(response);
                    loadView.renderView(wrapper);
                }
            }
        }

        @Override
        protected void onTransactionFailedUI(int i, int i1, int errorCode, Object errorContent) {
            if (!canceled){
                super.onTransactionFailedUI(i, i1, errorCode, errorContent);
                setLoading(false);
                String text =  HttpRequestUtil.getErrorMessage(errorCode,errorContent);
                if (loadView != null) {
                    loadView.showError(text);
                }
                loadView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                    @Override
                    public void onReQuery() {
                        reloadRoomList();
                    }
                });
            }
        }
    };
}
