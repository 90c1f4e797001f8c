package com.heytap.smarthome.scene.base;

import android.os.Bundle;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.scene.locationScene.model.EventMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity of the scene screens that listens to scene events (EventMsg on the EventBus) while it lives,
 * when {@link #needEventBus()} says so.
 */
public abstract class BaseEventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public boolean needEventBus() {
        return false;
    }

    /** Subclasses that need the bus annotate their override with @Subscribe. */
    public void handEvent(EventMsg msg) {
    }
}
