/*
 * Hosts a plugin-provided screen inside this activity and passes the host's lifecycle, input,
 * result and permission callbacks to it through PluginActivityUtil, naming each target method and
 * its parameter types. onCreate builds the PluginActivityUtil from the launch intent, and its init
 * listener later runs runPluginOnActivityCreate. That method then replays any onStart or onResume
 * the host already received. A static reference to the last PluginActivityUtil lets the next
 * instance read extras with the plugin class loader. An instance launched with a jump bean ends
 * the process when destroyed, unless a configuration change or state save came first.
 */
package com.heytap.smarthome.ui.third;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ReflectHelp;
import com.heytap.smarthome.basic.util.SystemBarUtil;
import com.heytap.smarthome.jump.infos.LocalJumpInfo;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.statis.StatisTool;
import com.torrafen.iot.activity.BaseThirdActivityCtrlCallBack;

public class ThirdContainerActivity extends FragmentActivity {
    private static final String TAG = "ThirdContainerActivity";

    /**
     * Null until onCreate builds it, and it stays null if that fails; most forwarding methods
     * check for null before calling into the plugin.
     */
    private PluginActivityUtil mPluginActivityUtil;

    /**
     * Shared by all instances of this activity so a new instance can set the previous plugin class
     * loader on its intent before reading extras; cleared only when a first activity is destroyed.
     */
    private static PluginActivityUtil sLastPluginActivityUtil;

    private String mDeviceId;
    private String mDeviceName;
    private String mClientId;

    /**
     * Set only after the plugin's create call succeeds; onStart and onResume forward to the plugin
     * only once this is true.
     */
    private boolean isOnCreated;
    /**
     * isOnStarted and isOnResumed record that the host reached these states, so a plugin created
     * later can catch up.
     */
    private boolean isOnStarted;
    private boolean isOnResumed;
    /**
     * Set by a configuration change or a state save, and read in onDestroy to keep the process
     * alive.
     */
    private boolean isChangeScreen = false;

    /**
     * Lets the plugin request runtime permissions through this activity; the result comes back
     * through onRequestPermissionsResult, which forwards it to the plugin.
     */
    private BaseThirdActivityCtrlCallBack mActivityCtrlCallBack = new BaseThirdActivityCtrlCallBack() {
        @Override
        public void requestPermissions(final String[] permissions, final int requestCode) {
            // runOnUiThread runs the request on the main thread whichever thread the plugin calls
            // from.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "BaseThirdActivityCtrlCallBack,requestPermissions");
                    ActivityCompat.requestPermissions(ThirdContainerActivity.this,
                            permissions, requestCode);
                }
            });
        }
    };

    /**
     * Called from the PluginActivityUtil init listener, which can fire after the host's own
     * onStart and onResume have already run.
     */
    private void runPluginOnActivityCreate() {
        if (mPluginActivityUtil == null) {
            return;
        }
        Bundle data = new Bundle();
        Intent intent = new Intent();
        // With a device id, the plugin gets a Bundle whose iot_activity_extra_data is a JSON
        // string holding deviceId and device_name, plus a new Intent holding the same two extras.
        // Without one, it gets the launching intent, which needs the plugin class loader to
        // unparcel its extras.
        if (!TextUtils.isEmpty(mDeviceId)) {
            JsonObject object = new JsonObject();
            object.addProperty("deviceId", mDeviceId);
            object.addProperty("device_name", mDeviceName);
            data.putString("iot_activity_extra_data", object.toString());
            intent.putExtra("deviceId", mDeviceId);
            intent.putExtra("device_name", mDeviceName);
        } else {
            intent = getIntent();
            intent.setExtrasClassLoader(mPluginActivityUtil.getPluginClassloader());
        }

        try {
            //优先使用新插件实现接口调用
            mPluginActivityUtil.invokeOnActivityCreate(this, data, mActivityCtrlCallBack);
        } catch (Exception e) {
            // Reached when the Bundle-and-callback entry point throws, for example when the plugin
            // lacks it.
            try {
                //失败时改用基于Intent的旧接口
                mPluginActivityUtil.invokeOnActivityCreate(this, intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                // If both entry points fail, isOnCreated stays false, so later onStart and
                // onResume calls are not forwarded to the plugin.
                return;
            }
        }

        //设置插件是否存在透明状态栏
        SystemBarUtil.setStatusBarTranslucent(this, mPluginActivityUtil.isStatusBarTxtWhite());

        // Catch-up in host order: if the host was started and resumed before this ran, the plugin
        // gets onStart and then onResume here, not twice.
        if (isOnStarted) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onStart", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isOnResumed) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onResume", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isOnCreated = true;
    }

    /**
     * Only responseType "code" does anything. The auth result maps rescode 1 to the callback's
     * onSccuess(0, data) and rescode 0 to onError(-1, data). Any other rescode invokes nothing on
     * the callback.
     */
    public void authorize(String clientId, String responseType, final Object callback) {
        if ("code".equals(responseType)) {
            LogUtil.d(TAG, "authorize mClientId = " + clientId);
            AccountManager.getInstance().queryAuthorize(clientId, new AccountManager.QueqyThirdAuthCodeListener() {
                @Override
                public void onThridAuthCodeCallback(int rescode, String data) {
                    LogUtil.d(TAG, "AuthCode callback, rescode=" + rescode);
                    if (rescode == 1) {
                        ReflectHelp.invoke(callback, "onSccuess", new Class[]{int.class, String.class}, new Object[]{0, data});
                    } else if (rescode == 0) {
                        ReflectHelp.invoke(callback, "onError", new Class[]{int.class, String.class}, new Object[]{-1, data});
                    }
                }

            });
        }
    }


    /**
     * Goes straight to the superclass dispatch, so a plugin can hand a key event back to the host
     * without being called again.
     */
    @SuppressLint({"RestrictedApi"})
    public boolean dispatchKeyEventFromPlugin(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Fixed page id passed to both statistics tools in onResume and onPause.
     */
    public String getPageId() {
        return "1015";
    }

    @Override
    protected void onActivityResult(int i, int i1, @Nullable Intent intent) {
        // The class loader is set before super handles the result so extras holding plugin classes
        // can be unparcelled.
        if (intent != null) {
            intent.setExtrasClassLoader(mPluginActivityUtil.getPluginClassloader());
        }
        super.onActivityResult(i, i1, intent);
        try {
            mPluginActivityUtil.invokePluginActivityMethod("onActivityResult", new Class[]{int.class, int.class, Intent.class}, new Object[]{i, i1, intent});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d(TAG, "onAttachedToWindow");
        if (mPluginActivityUtil != null) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onAttachedToWindow", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The plugin sees the back press first; the host's default back handling runs afterwards in
     * every case.
     */
    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed");
        try {
            mPluginActivityUtil.invokePluginActivityMethod("onBackPressed", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Gives the plugin the default back behaviour without calling the forwarding override, which
     * would call the plugin again.
     */
    public void onBackPressedFromPlugin() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Marks the destroy that may follow as a screen change, so onDestroy does not end the
        // process.
        isChangeScreen = true;
        LogUtil.d(TAG, "onConfigurationChanged,newConfig=" + newConfig);
        if (mPluginActivityUtil != null) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onConfigurationChanged", new Class[]{Configuration.class}, new Object[]{newConfig});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flags are reset before super.onCreate so that callbacks from a previous run of this
        // instance cannot trigger the catch-up in runPluginOnActivityCreate.
        isOnCreated = false;
        isOnStarted = false;
        isOnResumed = false;
        super.onCreate(savedInstanceState);
        DeviceUtil.setDefaultDisplay(this);

        isChangeScreen = false;
        Intent intent = getIntent();

        // Must happen before the first extra is read, because that read unparcels the whole extras
        // bundle.
        if (sLastPluginActivityUtil != null && sLastPluginActivityUtil.getPluginClassloader() != null) {
            intent.setExtrasClassLoader(sLastPluginActivityUtil.getPluginClassloader());
        }

        try {
            LocalJumpInfo defaultJumpInfo = (LocalJumpInfo) intent.getParcelableExtra("jump_local_bean");
            // A jump bean supplies the device and client ids. Otherwise only the plugin activity
            // class name is taken from the intent, and mDeviceId stays null, so the plugin is
            // handed the launching intent.
            if (defaultJumpInfo != null) {
                mIsFirstActivity = true;
                mDeviceId = defaultJumpInfo.getDeviceUUID();
                mDeviceName = defaultJumpInfo.getDeviceName();
                mClientId = defaultJumpInfo.getClientId();
            } else {
                defaultJumpInfo = new LocalJumpInfo();
                String pluginClassName = getIntent().getStringExtra("pluginActivityClassName");
                LogUtil.d(TAG, "pluginActivityClassName " + pluginClassName);
                defaultJumpInfo.setPluginActivityClass(pluginClassName);
            }
            mPluginActivityUtil = new PluginActivityUtil(defaultJumpInfo, this, new PluginActivityUtil.InitPluginActivityUtilListener() {
                @Override
                public void onPluginActivtyUtilInitedUI() {
                    runPluginOnActivityCreate();
                }
            });
            // Saved for the class loader lookup in the next instance's onCreate.
            sLastPluginActivityUtil = mPluginActivityUtil;
        } catch (Throwable throwable) {
            LogUtil.d(TAG, "throwable: " + throwable.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        if (mPluginActivityUtil != null) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onDestroy", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only an instance started from a jump bean clears the shared util. Unless a configuration
        // change or state save was seen, it then calls System.exit(0), which ends the whole
        // process, including any other activities in it.
        if (mIsFirstActivity) {
            mPluginActivityUtil = null;
            sLastPluginActivityUtil = null;
            //横竖屏切换导致的销毁不退出进程
            if (!isChangeScreen) {
                System.exit(0);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d(TAG, "onDetachedFromWindow");
        if (mPluginActivityUtil != null) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onDetachedFromWindow", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onKeyDownFromPlugin, onKeyUpFromPlugin and onTouchEventFromPlugin give the plugin the
     * superclass handling of these events.
     */
    public boolean onKeyDownFromPlugin(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUpFromPlugin(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Plugin low-memory handling runs on every onLowMemory, but in onTrimMemory only for selected
     * levels.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.d(TAG, "onLowMemory 容器Activity调用lowMemory");
        if (mPluginActivityUtil != null) {
            mPluginActivityUtil.invokeLowMemoryMethod();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d(TAG, "onNewIntent,intent=" + intent);
        if (mPluginActivityUtil != null) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onNewIntent", new Class[]{Intent.class}, new Object[]{intent});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsPageUtil.getInstance().onPause(getPageId());
        LogUtil.d(TAG, "onPause");
        if (mPluginActivityUtil != null) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onPause", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d(TAG, "onRequestPermissionsResult,requestCode=" + requestCode);
        LogUtil.d(TAG, "onRequestPermissionsResult,permissions=" + permissions);
        LogUtil.d(TAG, "onRequestPermissionsResult,grantResults=" + grantResults);
        if (mPluginActivityUtil != null) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onRequestPermissionsResult", new Class[]{int.class, String[].class, int[].class}, new Object[]{requestCode, permissions, grantResults});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.d(TAG, "onRestart");
        if (mPluginActivityUtil != null) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onRestart", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.d(TAG, "onRestoreInstanceState,savedInstanceState=" + savedInstanceState);
        if (mPluginActivityUtil != null) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onRestoreInstanceState", new Class[]{Bundle.class}, new Object[]{savedInstanceState});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // Before the plugin is created, the resume is only recorded; runPluginOnActivityCreate
        // forwards it later.
        if (mPluginActivityUtil != null && isOnCreated) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onResume", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StatisTool.onResume(getPageId());
        StatisticsPageUtil.getInstance().onResume(getPageId());
        // Set after forwarding so that a late plugin creation replays onResume just once.
        isOnResumed = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A state save also suppresses the process exit in onDestroy, even if no configuration
        // change follows.
        isChangeScreen = true;
        LogUtil.d(TAG, "onSaveInstanceState,outState=" + outState);
        if (mPluginActivityUtil != null) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onSaveInstanceState", new Class[]{Bundle.class}, new Object[]{outState});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d(TAG, "onStart");
        // Same deferral as onResume: a start received before plugin creation is replayed from
        // runPluginOnActivityCreate.
        if (mPluginActivityUtil != null && isOnCreated) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onStart", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isOnStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d(TAG, "onStop");
        if (mPluginActivityUtil != null) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onStop", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean onTouchEventFromPlugin(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.d(TAG, "onLowMemory 容器Activity调用onTrimMemory level = " + level);
        /*
         * TRIM_MEMORY_RUNNING_LOW 值为 10
         * TRIM_MEMORY_RUNNING_MODERATE 值为 5
         * TRIM_MEMORY_RUNNING_CRITICAL 值为 15
         * TRIM_MEMORY_UI_HIDDEN 值为 20
         * TRIM_MEMORY_BACKGROUND 值为 40
         * TRIM_MEMORY_MODERATE 值为 60
         * TRIM_MEMORY_COMPLETE 值为 80
         */
        if (level == TRIM_MEMORY_RUNNING_CRITICAL || level == TRIM_MEMORY_MODERATE || level == TRIM_MEMORY_COMPLETE) {
            if (mPluginActivityUtil != null) {
                mPluginActivityUtil.invokeLowMemoryMethod();
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.d(TAG, "onWindowFocusChanged,hasFocus=" + hasFocus);
        if (mPluginActivityUtil != null) {
            try {
                mPluginActivityUtil.invokePluginActivityMethod("onWindowFocusChanged", new Class[]{boolean.class}, new Object[]{hasFocus});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startActivityForResult(Intent in, int i) {
        LogUtil.d(TAG, "call startActivityForResult1");
        // The intent's target is replaced by this container class in this package, so any activity
        // started for result opens as another ThirdContainerActivity.
        in.setComponent(new ComponentName(getPackageName(), getClass().getName()));
        super.startActivityForResult(in, i);
    }



    @Override
    public void startActivityForResult(Intent intent, int i, @Nullable Bundle bundle) {
        LogUtil.d(TAG, "call startActivityForResult2");
        // Same redirection as the two-argument overload, for calls that pass launch options.
        intent.setComponent(new ComponentName(getPackageName(), getClass().getName()));
        super.startActivityForResult(intent, i, bundle);
    }

    /**
     * 通过jump_local_bean启动时为true，销毁时会清空共享的插件工具并退出进程。
     */
    private boolean mIsFirstActivity = false;

    /**
     * Uses the client id taken from the jump bean in onCreate; it is null when the activity was
     * started without one.
     */
    public void authorize(String responseType, Object callback) {
        authorize(mClientId, responseType, callback);
    }
}
