/*
 * On lifecycle creation, decides whether to offer restoring the "member" package and, if so, asks
 * MbaAgent to show a snackbar guide on the given view and records a statistics event. The guide is
 * offered only when MbaAgent.isPkgUninstall returns true, the last saved close time is more than a
 * week old or lies in the future, and the OS version code is at least 24; otherwise it only logs
 * an error line.
 */
package com.heytap.uccreditlib.internal.observer;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.privevik.RecoveryCallback;
import com.heytap.uccreditlib.helper.SPreferenceCommonHelper;
import com.heytap.uccreditlib.helper.StatisticsHelper;
import com.platform.usercenter.mbaforceenabled.MbaAgent;
import com.platform.usercenter.mbaforceenabled.entity.RecoverParam;
import com.platform.usercenter.mbaforceenabled.entity.RecoverTypeEnum;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.uws.view.observer.UwsBaseObserver;

public class RecoveryObserver extends UwsBaseObserver {
    public Context context;
    public View view;
    public RecoveryObserver(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        boolean install = MbaAgent.isPkgUninstall(context,"member");
        boolean shouldRecover = false;
        if (install) {
            //未安装 , 判断用户是否在1周内关闭过
            long lastCloseTime = SPreferenceCommonHelper.getLastCloseRecoveryTime(context);
            // 7 * 24 * 3600 * 1000 = 604,800,000 ms, one week; the int product fits below
            // Integer.MAX_VALUE before it is widened to long.
            final long TIME = 7 * 24 * 3600 * 1000;
            // A close time later than now also counts as eligible, so a future timestamp cannot
            // hide the guide indefinitely. Example: closed 8 days ago gives 691,200,000 ms > TIME,
            // so the guide is shown if the OS check passes.
            shouldRecover = (System.currentTimeMillis() < lastCloseTime
                    || System.currentTimeMillis() - lastCloseTime > TIME)
                    && UCOSVersionUtil.getOSVersionCode() >= 24;
        }
        if (shouldRecover) {
            //未关闭过或者关闭已超过一周
            RecoverParam param = new RecoverParam(RecoverTypeEnum.SNACK_BAR_GUIDE, 3600 * 1000, 0, view);
            param.pkg = "member";
            MbaAgent.recover(context, param, new RecoveryCallback(this));
            StatisticsHelper.onRecoveryView(context);
        } else {
            UCLogUtil.e("RecoveryObserver","needShowRecovery false");
        }
    }
}
