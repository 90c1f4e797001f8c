/*
 * Loads classes from a plugin APK and drives one plugin activity-controller object by reflection.
 * Each constructor first sets up the shared static SDK config. Only while no plugin Application
 * exists, it builds the class loader from the plugin file, creates the PluginApplication and runs
 * the plugin environment's onCreate. It then loads and instantiates the named controller class.
 * The class loader, config and plugin Application are static, so every instance reuses the first
 * successful setup. Later calls such as onCreate or isStatusBarTxtWhite go through
 * invokePluginActivityMethod, which does nothing while the controller object is missing.
 */
package com.heytap.smarthome.ui.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.pluginlib.PluginApplication;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.SdkConfig;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.ipc.util.PluginReflect;
import com.heytap.smarthome.jump.infos.LocalJumpInfo;
import com.torrafen.iot.activity.BaseThirdActivityCtrlCallBack;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Describe:调用插件内的对应函数
 */
public class PluginActivityUtil {
    private static final String PLUGIN_CLASS_METADATA_KEY = "pluginclassname";
    private static final String TAG = "PluginActivityUtil";
    /**
     * Static fields shared by all instances, so the first successful initClassLoader decides which
     * plugin loader and Application later instances use.
     */
    private static ClassLoader mDexClassLoader; //从插件apk中获取class
    private static SdkConfig mSdkConfig;
    private static PluginApplication mPluginApplication; //插件的Application

    private Object mThirdActivityCtrlObject; //{XXX}ThirdActivity
    private Class<?> mThirdActivityCtrl; //{XXX}ThirdActivity
    /**
     * The environment handle, the plugin base and the two version fields are set only by
     * initClassLoader, so they stay at their defaults in an instance that skips it.
     */
    private Object mEnvImpl;
    private Object mBase;
    private int sdkVersion;
    private String supportVersion;
    private static PluginActivityUtil instance = null;

    public PluginActivityUtil(LocalJumpInfo localJumpInfo, Activity act, InitPluginActivityUtilListener initPluginActivityUtilListener) {
        super();
        // Setup runs on a new thread so the caller is not blocked, and the listener is told
        // afterwards on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A placeholder config holding only the package name; initClassLoader replaces it
                // with the SdkManager config once the plugin APK checks pass.
                if (mSdkConfig == null) {
                    mSdkConfig = new SdkConfig();
                    mSdkConfig.setPkgName(localJumpInfo.getQuickAppPackageName());
                }
                // The heavy setup runs only while no plugin Application exists, so a failed setup
                // is retried by the next instance.
                if (PluginActivityUtil.mPluginApplication == null) {
                    initClassLoader(localJumpInfo, act);
                    intPluginApplication();
                }
                initActivity(localJumpInfo.getPluginActivityClass());

                // The listener is posted whether or not setup succeeded, so the caller must still
                // expect invoke calls to return null.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initPluginActivityUtilListener.onPluginActivtyUtilInitedUI();
                    }
                });
            }
        }).start();
    }

    private void initActivity(String pluginClassName) {
        try {
            LogUtil.i(TAG, "初始化插件Activity");
            // Loads the class through the plugin loader; if that loader is still null, the
            // exception is caught below and the controller stays null.
            mThirdActivityCtrl = mDexClassLoader.loadClass(pluginClassName);
            // getConstructor needs a public no-argument constructor; without one,
            // NoSuchMethodException is caught and no controller object is made.
            Constructor con = mThirdActivityCtrl.getConstructor();

            if (con == null) {
                return;
            }
            mThirdActivityCtrlObject = con.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassLoader(final LocalJumpInfo localJumpInfo, final Activity act) {
        // 插件文件路径
        String pluginPath = localJumpInfo.getPluginPath();
        LogUtil.i(TAG, "初始化插件ClassLoader");
        if (null == pluginPath) {
            return;
        }

        File file = new File(pluginPath);
        if (file.exists()) {
            String quickAppPackageName = localJumpInfo.getQuickAppPackageName();
            supportVersion = SdkUtil.getSupportUsingVersion(quickAppPackageName);
            sdkVersion = SdkUtil.getSdkVersion(quickAppPackageName, supportVersion);


            LogUtil.i(TAG, "ipcCheck-" + "supportVersion=" + supportVersion + ", sdkVersion=" + sdkVersion);
            // A sdkVersion of zero or less skips all setup, which leaves mPluginApplication null.
            if (sdkVersion > 0) {
                //确保插件的相关文件存在
                boolean isSuccess = SdkUtil.checkApkComplete(quickAppPackageName, sdkVersion, supportVersion);
                LogUtil.i(TAG, "ipcCheck-" + "checkApkComplete isSuccess=" + isSuccess);
                if (isSuccess) {
                    // The placeholder config from the constructor is replaced here, and the later
                    // env and loader calls read this config.
                    mSdkConfig = SdkManager.getInstance().getSdkConfig(quickAppPackageName);
                    String envPkg = SdkUtil.getEnvSupportVersion(supportVersion);
                    SdkUtil.checkEnvApk(quickAppPackageName, envPkg, mSdkConfig);
                    mEnvImpl = PluginReflect.getEnvImpl(quickAppPackageName, mSdkConfig);
                    mBase = PluginReflect.getPluginBase(quickAppPackageName, mSdkConfig);

                    if (mBase == null) {
                        LogUtil.i(SdkUtil.TAG, "ipcCheck2-" + "mBase == null-pkgName=" + quickAppPackageName);
                    }

                    // The plugin environment is put into debug mode only in debuggable builds and
                    // only when an env object was obtained.
                    if (mEnvImpl != null && LogUtil.isDebuggable()) {
                        PluginReflect.envSetDebug(mEnvImpl, true);
                    }

                    mDexClassLoader = mSdkConfig.getDexClassLoader();//获取ClassLoader

                    // The plugin Application is created last, after the loader exists, because it
                    // is built from that loader and the plugin path.
                    mPluginApplication = new PluginApplication(AppUtil.getAppContext(), pluginPath, mDexClassLoader);
                }
            }
        } else {
            LogUtil.i(TAG, "PluginFile not exists");
        }
    }

    /**
     * 初始化 onApplication 并且调用application onCreate
     */
    private void intPluginApplication() {
        try {
            LogUtil.i(TAG, "初始化 onApplication 并且调用application onCreate");

            // The "" + concatenation turns a null supportVersion into the text "null" instead of
            // passing null.
            PluginReflect.envOnCreate(mEnvImpl,
                    mPluginApplication,
                    mSdkConfig.getPkgName(),
                    "" + supportVersion,
                    sdkVersion,
                    mBase,
                    mSdkConfig.getDexClassLoader(),
                    mSdkConfig.getEnvOnCreateCallback());
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }


    private Object invokeMethod(Object object, Class<?> cls, String invoke, Class<?>[] parameterTypes, Object[] argvs) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // getMethod finds only public methods, including inherited ones, and needs the parameter
        // types to match exactly; a null type array means a no-argument method.
        Method method = cls.getMethod( invoke, parameterTypes);
        method.setAccessible( true);
        return method.invoke( object, argvs);
    }

    public ClassLoader getPluginClassloader() {
        return mDexClassLoader;
    }

    public void invokeLowMemoryMethod() {
        PluginReflect.envDoLowMemory(mEnvImpl);
    }

    /**
     * <b>Function: </b>询问插件的系统状态栏文字颜色   <br/>
     * <p>
     * <b>@return true: 更改系统状态栏为亮色</b> <br/>
     * <b>@return false: 更改系统状态栏为暗色</b> <br/>
     */
    public boolean isStatusBarTxtWhite(){
        Object result = null;
        try {
            // Null types and args call the plugin's no-argument isStatusBarTxtWhite.
            result = invokePluginActivityMethod( "isStatusBarTxtWhite", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing controller, a thrown exception or a null return all give false. A non-Boolean
        // return would throw ClassCastException at the cast below, and that exception is not
        // caught.
        if (result == null){
            return false;
        }
        return (Boolean) result;
    }

    /**
     * <b>Function: </b>调用插件Activity中的对应函数   <br/>
     */

    protected Object invokePluginActivityMethod(String methodName, Class<?>[] paramTypes, Object[] args) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        LogUtil.i(TAG, "invokePluginActivityMethod = "+methodName);
        // Both the class and the instance must exist; otherwise nothing is called and null comes
        // back.
        if(mThirdActivityCtrlObject !=null && mThirdActivityCtrl !=null) {
            return invokeMethod(mThirdActivityCtrlObject, mThirdActivityCtrl, methodName, paramTypes, args);
        }
        return null;
    }

    /**
     * <b>Function: </b>ThirdActivity生命周期 onCreate()中调用插件的对应函数   <br/>
     */
    public void invokeOnActivityCreate(Activity activity, Bundle bundle, BaseThirdActivityCtrlCallBack baseThirdActivityCtrlCallBack  ) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // The plugin Application is passed as the Context argument, and the controller must
        // declare a public onCreate(Activity, Context, Bundle, Object).
        invokePluginActivityMethod( "onCreate", new Class[]{Activity.class, Context.class, Bundle.class, Object.class}, new Object[]{activity, mPluginApplication, bundle, baseThirdActivityCtrlCallBack});
    }


    public void invokeOnActivityCreate(Activity activity, Intent intent) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // This overload looks up the different signature onCreate(Object, Context, Intent), so a
        // plugin has to provide whichever one the caller uses.
        invokePluginActivityMethod( "onCreate", new Class[]{Object.class, Context.class, Intent.class}, new Object[]{activity, mPluginApplication, intent});
    }

    public interface InitPluginActivityUtilListener {
        void onPluginActivtyUtilInitedUI();
    }

    /**
     * 使用同步方法初始化，调用者需要做好等待和解析（非主线程）
     */
    public PluginActivityUtil(LocalJumpInfo localJumpInfo, Activity act) {
        super();
        // Same steps as the asynchronous constructor, but run on the caller's thread with no
        // listener, so it returns only after setup has finished or failed.
        if (mSdkConfig == null) {
            mSdkConfig = new SdkConfig();
            mSdkConfig.setPkgName( localJumpInfo.getQuickAppPackageName());
        }
        if (mPluginApplication == null) {
            initClassLoader(localJumpInfo, act);
            intPluginApplication();
        }
        initActivity(localJumpInfo.getPluginActivityClass());
    }
}
