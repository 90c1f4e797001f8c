/*
 * Singleton front for screen-lock password binding. It forwards bind and checkBind to whatever
 * IBindScreenPass was registered through setInstall. When none is registered, both calls return at
 * once and never invoke the callback, so setInstall must be called first.
 */
package com.platform.usercenter.domain.interactor.screenpass;

import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.ui.IRequestTaskCallback;

/**
 * 描述: 锁屏密码
 */

public class BindScreenPassManager implements IBindScreenPass {

    private BindScreenPassManager() {
    }

    public static BindScreenPassManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Set by setInstall. It is null until then and may be replaced at any time.
     */
    private IBindScreenPass install;

    @Override
    public void bind(String token, final String processToken, final IRequestTaskCallback<CommonResponse> callback) {
        if (existInstall()) {
            return;
        }
        install.bind(token, processToken, callback);
    }

    @Override
    public void checkBind(String token, String businessCode, final IRequestTaskCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> callback) {
        if (existInstall()) {
            return;
        }
        install.checkBind(token, businessCode, callback);
    }

    /**
     * Returns true when no implementation is registered, which is the case in which bind and
     * checkBind skip the call.
     */
    public boolean existInstall() {
        return install == null;
    }

    public void setInstall(IBindScreenPass install) {
        this.install = install;
    }

    private static class SingletonHolder {
        private static BindScreenPassManager INSTANCE = new BindScreenPassManager();
    }


}
