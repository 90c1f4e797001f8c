/*
 * Runs an SSDP scan and picks the one device that matches the manufacturer code, category code and
 * series given to requestData. The three values are kept in fields, the view's discovery spinner
 * is shown, and SSDPTransaction.discoverySSDP reports back through mSSDPListener. On success the
 * listener walks the result list and renders the first entity matching all three, or else shows
 * the discovery error. onDestroy makes both callbacks return without touching the view.
 */
package com.heytap.smarthome.ui.adddevice.ssdp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.smarthome.api.autoscan.ssdp.SSDPEntity;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.domain.net.local.SSDPTransaction;
import com.heytap.smarthome.ui.adddevice.ssdp.IManuSSDPLoadView;

import java.util.List;

public class SSDPDiscoveryPresenter {
    private String mCustomManufactureCode;
    private String mCustomManufactureCategoryCode;
    private String mSeries;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private Context mContext;
    private IManuSSDPLoadView mDataView;

    public SSDPDiscoveryPresenter(Context context, IManuSSDPLoadView iDataView) {
        mContext = context;
        mDataView = iDataView;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * Values are later compared with equals, so case and any surrounding spaces must match the
     * SSDP entity exactly.
     */
    public void requestData(String customManufactureCode,String customManufactureCategoryCode,String series) {
        mCustomManufactureCode = customManufactureCode;
        mCustomManufactureCategoryCode = customManufactureCategoryCode;
        mSeries = series;
        updateLoadingStatus(true);
        if(null != mDataView){
            mDataView.showDiscoveryLoading();
        }
        SSDPTransaction.discoverySSDP(mContext, mSSDPListener);
    }

    protected final void updateLoadingStatus(boolean loadingStatus) {
        mIsLoading = loadingStatus;
    }

    private TransactionUIListener<SSDPResult> mSSDPListener = new TransactionUIListener<SSDPResult>() {


        @Override
        protected void onTransactionFailedUI(int action, int code, int subCode, Object data) {
            if(mIsDestroy){
                return;
            }
            if(mDataView!=null)
                mDataView.showDiscoveryError();
        }

        @Override
        protected void onTransactionSuccessUI(int action, int code, int subCode, SSDPResult data) {
            if(mIsDestroy){
                return;
            }
            super.onTransactionSuccessUI(action, code, subCode, data);
            if(mDataView!=null)
                mDataView.hideDiscoveryLoading();
            // A null result hides the spinner but shows neither a device nor an error.
            if(data == null){
                return;
            }

            //根据厂商码（逻辑码），品类码，系列名称在SSDP扫描结果中找到对应设备
            List<SSDPEntity> ssdpList = data.getList();
            // Each filter must be non-empty and equal. With manufacturer "A", category "B" and
            // series "C", only an entity with manufacture A, category B and name C matches. An
            // empty series matches nothing, so the loop falls through to the error.
            for(SSDPEntity entity : ssdpList){
                if(!TextUtils.isEmpty(mCustomManufactureCode) && mCustomManufactureCode.equals(entity.getManufacture())){
                    if(!TextUtils.isEmpty(mCustomManufactureCategoryCode) && mCustomManufactureCategoryCode.equals(entity.getCategory())){
                        if(!TextUtils.isEmpty(mSeries) && mSeries.equals(entity.getName())){
                            //找到后渲染该设备
                            if(mDataView!=null)
                                mDataView.render(entity);
                            // Stops at the first match; later matching entities are ignored and no
                            // error is shown.
                            return;
                        }
                    }
                }
            }
            //没找到,显示表示找不到
            if(mDataView!=null)
                mDataView.showDiscoveryError();
        }
    };
}
