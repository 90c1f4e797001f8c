package com.heytap.smarthome.heyplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.heytap.smarthome.heyplugin.entity.PluginInfo;
import com.heytap.smarthome.heyplugin.util.Constants;
import com.heytap.smarthome.heyplugin.util.LogUtil;

import java.io.File;
import java.lang.reflect.Method;

/**
 * The stub activity a HeyPlugin page runs in. The container marks the intent with the plugin and page
 * (target.package, target.activity, target.apkpath); the stub makes the page object from the plugin's
 * class loader and hands it its lifecycle the way the vendor SDK's pages take it
 * (com.torrafen.iot.activity.IThirdActivityCtrl: onCreate(Activity, Context, Bundle, Object), onStart,
 * onResume, onPause, onStop, onDestroy, onNewIntent, onBackPressed, onConfigurationChanged).
 */
public class StupActivity extends Activity {
    /**
     * The stub activity runs one plugin page. It finishes itself when the plugin or the page class
     * cannot be resolved, and every lifecycle call reaches the page through reflection.
     */
    private static final String TAG = "StupActivity";

    private Object mPage;
    private PluginInfo mPluginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String pkg = intent == null ? null : intent.getStringExtra(Constants.KEY_TARGET_PACKAGE);
        String target = intent == null ? null : intent.getStringExtra(Constants.KEY_TARGET_ACTIVITY);
        // A plugin that is already loaded is reused. The APK path extra is only read when nothing
        // is loaded under this package.
        mPluginInfo = PluginManager.getInstance().getLoadedPlugin(pkg);
        if (mPluginInfo == null && pkg != null) {
            String apk = intent.getStringExtra(Constants.KEY_TARGET_APK_PATH);
            try {
                // The stub can start before the manager has a host context, so it is given one
                // before loadPlugin runs.
                if (PluginManager.getInstance().getHostContext() == null) {
                    PluginManager.getInstance().init(getApplicationContext());
                }
                // A missing APK path leaves mPluginInfo null, and the check below then finishes
                // the activity.
                mPluginInfo = apk == null ? null : PluginManager.getInstance().loadPlugin(pkg, new File(apk));
            } catch (Exception e) {
                LogUtil.e(TAG, "load " + pkg + ": " + e);
            }
        }
        if (mPluginInfo == null || target == null) {
            LogUtil.e(TAG, "no plugin page for " + pkg + "/" + target);
            finish();
            return;
        }
        try {
            Class<?> cls = mPluginInfo.getClassLoader().loadClass(target);
            // An Activity subclass is refused, not constructed, because the stub can only host a
            // plain page object.
            if (Activity.class.isAssignableFrom(cls)) {
                LogUtil.e(TAG, target + " is an activity, not a plugin page");
                finish();
                return;
            }
            // This needs a no-argument constructor the stub can reach. Any other constructor
            // throws, is logged, and the activity finishes.
            mPage = cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LogUtil.e(TAG, "page " + target + ": " + e);
            finish();
            return;
        }
        // The page's onCreate gets null as its fourth argument.
        call("onCreate", new Class[]{Activity.class, Context.class, Bundle.class, Object.class},
                new Object[]{this, getApplicationContext(), savedInstanceState, null});
    }

    /** The page object the stub hosts, null when none. */
    public Object getPluginPage() {
        return mPage;
    }

    @Override
    public Resources getResources() {
        // The plugin's resources are served once mPluginInfo is set. Before that, including during
        // super.onCreate, the host's resources are used.
        Resources res = mPluginInfo == null ? null : mPluginInfo.getResources();
        return res != null ? res : super.getResources();
    }

    private void call(String name, Class<?>[] types, Object[] args) {
        if (mPage == null) {
            return;
        }
        try {
            // getMethod only finds public methods with exactly these parameter types. A page that
            // lacks one is skipped silently.
            Method method = mPage.getClass().getMethod(name, types);
            method.invoke(mPage, args);
        } catch (NoSuchMethodException ignored) {
            // the page does not take this call
        } catch (Exception e) {
            LogUtil.e(TAG, name + " of " + mPage.getClass().getName() + ": " + e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        call("onStart", new Class[0], new Object[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        call("onResume", new Class[0], new Object[0]);
    }

    @Override
    protected void onPause() {
        // Teardown calls reach the page before the activity's own, while start and resume reach it
        // after. The page therefore always runs inside a live activity.
        call("onPause", new Class[0], new Object[0]);
        super.onPause();
    }

    @Override
    protected void onStop() {
        call("onStop", new Class[0], new Object[0]);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        call("onDestroy", new Class[0], new Object[0]);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        call("onNewIntent", new Class[]{Intent.class}, new Object[]{intent});
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        call("onConfigurationChanged", new Class[]{Configuration.class}, new Object[]{newConfig});
    }

    @Override
    public void onBackPressed() {
        if (mPage != null) {
            // super.onBackPressed runs whatever the page does, so a page cannot keep the back
            // press from reaching the activity.
            call("onBackPressed", new Class[0], new Object[0]);
        }
        super.onBackPressed();
    }
}
