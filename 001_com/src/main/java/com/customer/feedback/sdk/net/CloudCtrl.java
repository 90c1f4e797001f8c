/*
 * Fetches two URLs from a remote cloud-configuration service and passes them to a listener. init
 * builds a CloudConfigCtrl for a fixed product id with the country code from FeedbackHelper,
 * registers UrlService as its module and subscribes to fetchUrlEntity on the main scheduler. Each
 * emitted UrlEntity calls the listener with serverUrl and restUrl. destroyCloudControl disposes
 * that subscription and does nothing before init.
 */
package com.customer.feedback.sdk.net;

import android.content.Context;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.util.LogUtil;
import com.heytap.baselib.cloudctrl.CloudConfigCtrl;
import com.heytap.baselib.cloudctrl.anotation.FieldIndex;
import com.heytap.baselib.cloudctrl.device.ApkBuildInfo;
import com.heytap.baselib.cloudctrl.observable.Observable;
import com.heytap.baselib.cloudctrl.observable.Scheduler;
import com.heytap.common.LogLevel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CloudCtrl {

    private static final String TAG = "CloudCtrl";
    private static final int PRODUCT_ID = 49448;
    private static final long MODULE_ID = 151998664095834112L;

    private CloudConfigCtrl cloudConfigCtrl;

    public interface CloudCtrlListener {
        void setUrlContent(String url, String picUrl);
    }

    private Context mContext;
    private Observable mObservable;

    public CloudCtrl(Context context) {
        mContext = context;
    }

    public void destroyCloudControl() {
        if (mObservable != null) {
            mObservable.dispose();
        }
    }

    public void init(CloudCtrlListener cloudCtrlListener) {
        String country = FeedbackHelper.mCountryCode;
        String mode = FeedbackHelper.mSavedMode;

        // Each call to init builds a new CloudConfigCtrl and replaces the stored subscription, so
        // destroyCloudControl disposes only the latest one.
        cloudConfigCtrl = new CloudConfigCtrl
                .Builder()
                .setLogLevel(LogLevel.LEVEL_DEBUG)
                .setProductId((long) PRODUCT_ID)
                .setApkBuildInfo(new ApkBuildInfo("1", "1", country))
                .setModules(new Class[]{UrlService.class}, null)
                .build(mContext.getApplicationContext());

        LogUtil.d(TAG, "countryCode=" + country);
        mObservable = cloudConfigCtrl.create(UrlService.class).fetchUrlEntity()
                .observeOn(Scheduler.main()).subscribe(new Function1<UrlEntity, Unit>() {
                                          @Override
                                          public Unit invoke(UrlEntity urlEntity) {
                                              LogUtil.d(TAG, urlEntity.serverUrl);
                                              // With a null listener the fetch still runs, and
                                              // only serverUrl is logged.
                                              if (cloudCtrlListener != null) {
                                                  cloudCtrlListener.setUrlContent(urlEntity.serverUrl, urlEntity.restUrl);
                                                  LogUtil.d(TAG, " url=" + urlEntity.serverUrl + "  " + urlEntity.restUrl);
                                              }
                                              return null;
                                          }
                                      }
        );
    }

    /**
     * Fields are filled by position from the module's config data: index 1 goes into serverUrl and
     * index 2 into restUrl.
     */
    public static class UrlEntity {
        // FieldIndex的index从1开始数
        @FieldIndex(index = 1)
        public String serverUrl;
        @FieldIndex(index = 2)
        public String restUrl;
    }

    /**
     * Binds this interface to the config module MODULE_ID; the library supplies its implementation
     * through create(UrlService.class).
     */
    @com.heytap.baselib.cloudctrl.anotation.Module(moduleId = MODULE_ID)
    interface UrlService {
        Observable<UrlEntity> fetchUrlEntity();
    }
}
