package com.heytap.smarthome.ipc.service;

import com.heytap.smarthome.ipc.IotIpcService;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;

/**
 * The service vendor quick apps bind (IExtQuickAppRequestService): IpcBaseService checks the caller's package
 * and signature; each request then goes to IotIpcService, which answers the app's own actions (token, Wi-Fi
 * list with 5G, app icon, account link) or hands the rest to the vendor plugin's environment.
 */
public class QuickAppIpcService extends IpcBaseService {

    private final IotIpcService mIotIpcService = new IotIpcService();

    @Override
    protected void doAction(String action, String json, IQuickAppCallback callback) {
        // By this point IpcBaseService has checked the caller's package and signature.
        mIotIpcService.doAction(action, json, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys pending presenters. Any request after this is answered with 202.
        mIotIpcService.onDestroy();
    }
}
