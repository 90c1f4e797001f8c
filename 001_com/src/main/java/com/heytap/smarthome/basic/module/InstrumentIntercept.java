/*
 * Instrumentation subclass that lets the application observe activity creation and destruction.
 * After the default create or destroy handling runs, it passes the activity to the application's
 * matching hook; start, resume and stop only do the default handling.
 */
package com.heytap.smarthome.basic.module;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

public class InstrumentIntercept extends Instrumentation {

    private BaseApplication application;

    public InstrumentIntercept(BaseApplication application) {
        this.application = application;
    }


    /**
     * The application hook runs after super, so the activity's onCreate has already finished by
     * the time the application is notified.
     */
    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        super.callActivityOnCreate(activity, icicle);
        application.onActivityCreate(activity);
    }

    @Override
    public void callActivityOnStart(Activity activity) {
        super.callActivityOnStart(activity);
    }

    @Override
    public void callActivityOnResume(Activity activity) {
        super.callActivityOnResume(activity);
    }

    @Override
    public void callActivityOnStop(Activity activity) {
        super.callActivityOnStop(activity);
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        super.callActivityOnDestroy(activity);
        this.application.onActivityDestroy(activity);
    }
}
