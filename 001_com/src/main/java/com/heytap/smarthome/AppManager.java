package com.heytap.smarthome;

import android.app.Application;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEvent;
import com.heytap.smarthome.event.IEventObserver;

/**
 * The app's start steps per process and moment (after the privacy consent, once the main screen is
 * up, in the push and plugin processes), and the app-wide event bus.
 */
public class AppManager {
    private static final String TAG = "AppManager";
    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile AppManager sInstance;

    private boolean mIsInitAfterCta;
    private boolean mIsInitDelay;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    /** The app-wide event bus (event ids 5xx). */
    public IEvent getEvent() {
        return EventNotify.getInstance();
    }

    /**
     * Holds no state. Every call goes to the EventNotify singleton, so observers registered here
     * and through getEvent share one bus.
     */
    private final EventManager mEventManager = new EventManager();

    /** The same bus in the form the screens call it: broadcastEvent, registerObserver, unregisterObserver. */
    public EventManager getEventManager() {
        return mEventManager;
    }

    public static final class EventManager {
        public void broadcastEvent(int eventId) {
            EventNotify.getInstance().broadcastState(eventId);
        }

        public void registerObserver(IEventObserver observer, int eventId) {
            EventNotify.getInstance().registerStateObserver(observer, eventId);
        }

        public void unregisterObserver(IEventObserver observer, int eventId) {
            EventNotify.getInstance().unregisterStateObserver(observer, eventId);
        }
    }

    /** Main process, once the privacy consent is given: the SDKs and services that need it. */
    public synchronized void initAfterCTA() {
        // Together with synchronized, this flag makes the consent steps run once, even when
        // callers race, until destroy clears the flag.
        if (mIsInitAfterCta) {
            return;
        }
        mIsInitAfterCta = true;
        LogUtil.i(TAG, "initAfterCTA");
        PlatformManager.getInstance().initAfterCTA((Application) AppUtil.getAppContext());
    }

    /** Right after the consent given in the foreground (launcher): the device id. */
    public void initForeGroundAfterCta() {
        LogUtil.i(TAG, "initForeGroundAfterCta");
        PlatformManager.getInstance().initOpenIdAsync(AppUtil.getAppContext());
    }

    /** Once the main screen is up: work that can wait for it. */
    public void initDelay() {
        // Runs once until destroy clears the flag.
        if (mIsInitDelay) {
            return;
        }
        mIsInitDelay = true;
        LogUtil.i(TAG, "initDelay");
        PlatformManager.getInstance().initOpenIdAsync(AppUtil.getAppContext());
    }

    public void initPushService() {
        LogUtil.i(TAG, "initPushService");
        PlatformManager.getInstance().initPushService();
    }

    public void initIotPluginProcess() {
        LogUtil.i(TAG, "initIotPluginProcess");
    }

    public void destroy() {
        LogUtil.i(TAG, "destroy");
        // PlatformManager is torn down only if initAfterCTA ran. Both flags are then cleared, so
        // both steps can run again.
        if (mIsInitAfterCta) {
            PlatformManager.getInstance().onDestroy();
        }
        mIsInitAfterCta = false;
        mIsInitDelay = false;
    }
}
