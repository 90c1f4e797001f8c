/*
 * Starts the scene services after privacy consent, through a lazily created singleton.
 * initAfterCTA creates the system clock app manager when the device supports it, initialises the
 * scene SDK with its logging switched on, and then subscribes all location scenes on an RxJava IO
 * thread. onDestroy does nothing.
 */
package com.heytap.smarthome;

import android.app.Application;

import com.coloros.sceneservice.SceneSDKInit;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.scene.condition.timing.clock.SystemClockAppManager;
import com.heytap.smarthome.scene.locationScene.LocationCore.LocationSceneManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SceneAppManager {
    private static final String TAG = "SceneAppManager";
    private static volatile SceneAppManager mInstance = null;

    private SceneAppManager() {
    }

    public static SceneAppManager getInstance() {
        if (mInstance == null) {
            synchronized (SceneAppManager.class) {
                if (mInstance == null) {
                    mInstance = new SceneAppManager();
                }
            }
        }
        return mInstance;
    }

    public void initAfterCTA(Application application) {
        if (DeviceUtil.isSupportSystemClockApp()) {
            // Called only to create the singleton; the returned instance is not used here.
            SystemClockAppManager.getInstance();
        }
        LogUtil.i(TAG,"before SceneSDKInit.init");
        SceneSDKInit.init(AppUtil.getAppContext());
        LogUtil.i(TAG,"before SceneSDKInit.enableLogSwitch");
        SceneSDKInit.enableLogSwitch(true);

        LogUtil.i(TAG,"before subscribeAllScene");
        // The custom source never emits or completes. subscribeOn(Schedulers.io()) just moves the
        // location client setup and scene subscription off the caller's thread. The subscription
        // is not kept, so it cannot be disposed later.
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Integer integer) throws Exception {
                        return new ObservableSource<String>() {
                            @Override
                            public void subscribe(Observer<? super String> observer) {
                                // 定位场景初始化
                                LocationSceneManager.Companion.getMLocationSceneManagerInstance().addClient().subscribeAllScene();
                            }
                        };
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void onDestroy() {
    }
}
