/*
 * Builds the class loaders for a vendor plugin APK and its env APK, and caches them on each
 * SdkConfig. It creates their entry objects through public no-argument constructors and drives
 * those objects by reflection. The env helpers call methods by name on an env object, such as the
 * one getEnvImpl returns; getPluginBase and the two SDK-info version readers load through
 * getDexClassLoader. The two loaders depend on each other. For support version "1" the env
 * loader's parent is the plugin loader, so getDexClassLoader must run first. For other versions
 * the plugin loader's parent is the env loader looked up through SdkManager, so the env loader
 * should be built first. Failures are printed and turned into null or 0 rather than thrown.
 */
package com.heytap.smarthome.ipc.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ReflectHelp;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.SdkConfig;
import com.heytap.smarthome.cpsdk.util.SdkUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 局部反射
 */
public class PluginReflect {

    public static String TAG = SdkUtil.TAG + "-PluginReflect";

    /**
     * Calls doAction(Context, String, String, Handler.Callback) on env. A null env is a no-op, and
     * any reflection error is printed and swallowed, so callers cannot tell whether the action
     * ran.
     */
    public static void envDoAction(Object env, Context context, String action, String value, Handler.Callback callback){
        if(env == null)return;
        try {
            Class<?>[] paramsClass = {Context.class, String.class, String.class, Handler.Callback.class};
            Object[] paramsId = {context, action, value, callback};
            ReflectHelp.invoke(env, "doAction", paramsClass, paramsId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public static void envSetSystemDebug(Object env,boolean isDebug){
        if(env == null)return;
        try {
            // The boxed Boolean.class is given as the parameter type here and in envSetDebug,
            // whereas setSdkDebug gives the primitive boolean.class.
            Class<?>[] paramsClass = {Boolean.class};
            Object[] paramsId = {isDebug};
            ReflectHelp.invoke(env, "setSystemDebug", paramsClass, paramsId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void envSetDebug(Object env,boolean isDebug){
        if(env == null)return;
        try {
            Class<?>[] paramsClass = {Boolean.class};
            Object[] paramsId = {isDebug};
            ReflectHelp.invoke(env, "setDebug", paramsClass, paramsId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setSdkDebug(Object sdk,boolean isDebug){
        if(sdk == null)return;
        try {
            Class<?>[] paramsClass = {boolean.class};
            Object[] paramsId = {isDebug};
            ReflectHelp.invoke(sdk, "setDebug", paramsClass, paramsId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the env's onCreate with seven arguments in this fixed order. Nothing is called when
     * either env or SdkApplication is null, and envVersion is boxed to match Integer.class.
     */
    public static void envOnCreate(Object env,Context fContext, String pkgName, String version, int envVersion, Object SdkApplication, ClassLoader externalClassLoader, Handler.Callback callback){
        if(SdkApplication == null)return;
        if(env == null)return;
        try {
            Class<?>[] paramsClass = {Context.class, String.class, String.class, Integer.class,Object.class,ClassLoader.class,Handler.Callback.class};
            Object[] paramsId = {fContext,pkgName,version,envVersion,SdkApplication,externalClassLoader,callback};
            ReflectHelp.invoke(env, "onCreate", paramsClass, paramsId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void envDoLowMemory(Object env){
        if(env == null)return;
        try {
            // Null type and argument arrays request the no-argument onLowMemory.
            ReflectHelp.invoke(env, "onLowMemory", null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the plugin loader cached on sdkConfig, building it on first use from the vendor APK
     * for the package's support version and config version. Optimized output goes to the odex
     * directory and native libraries come from the vendor so directory. The app's own class loader
     * becomes the proxy fallback. Returns null when sdkConfig or the APK file is missing; if
     * building throws, whatever is cached is returned, possibly null.
     */
    public static ClassLoader getDexClassLoader(String pkgName, SdkConfig sdkConfig){
        if(sdkConfig == null){
            LogUtil.e(TAG,"getDexClassLoader-sdkConfig not exist-pkgName="+pkgName);
            return null;
        }
        try {
            if(sdkConfig.getDexClassLoader() == null){
                String supportVersion = SdkUtil.getSupportUsingVersion(sdkConfig.getPkgName());
                File apk = SdkUtil.getVendorApkFile(sdkConfig.getPkgName(),supportVersion,sdkConfig.getVersion());
                if (!apk.exists()) {
                    LogUtil.e(TAG,"getDexClassLoader apk not exist,apk="+apk.getAbsolutePath());
                    return null;
                }
                // From API 33 the APK is made read-only before loading, because Android 14 refuses
                // to load dynamically loaded code from writable files.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    apk.setReadOnly();
                }
                String odexPath = SdkUtil.getOdexPath(AppUtil.getAppContext());
                File dexPath = new File(odexPath);
                if (!dexPath.exists()) dexPath.mkdirs();

                ClassLoader parentClassLoader = null;
                // For version "1" the parent is the app loader's parent, so app classes are
                // reached only through the proxy. Other versions chain to the env loader from
                // SdkManager's config for pkgName. If SdkManager has no config for pkgName, the
                // resulting exception is caught and the cached value, still null, is returned.
                if(supportVersion.equals("1"))
                {
                    parentClassLoader = AppUtil.getAppContext().getClassLoader().getParent();
                }
                else
                {
                    parentClassLoader = SdkManager.getInstance().getSdkConfig(pkgName).getEnvClassloader();
                }

                sdkConfig.setDexClassLoader(new PluginDexClassLoader(apk.getAbsolutePath(),
                        odexPath,
                        SdkUtil.getVendorSoDir(pkgName,supportVersion,sdkConfig.getVersion()),
                        parentClassLoader,AppUtil.getAppContext().getClassLoader()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sdkConfig.getDexClassLoader();
    }

    /**
     * Returns the env loader cached on sdkConfig, building it on first use from the env APK, whose
     * directory version comes from getEnvSupportVersion(supportVersion). Returns null when
     * sdkConfig or the APK is missing. It also returns null for support version "1" when the
     * plugin loader has not been built yet, since that loader becomes this one's parent.
     */
    public static DexClassLoader getEnvDexClassLoader(String pkgName, SdkConfig sdkConfig){
        LogUtil.d(TAG,"getEnvDexClassLoader start");
        if(sdkConfig == null){
            LogUtil.e(TAG,"getEnvDexClassLoader-sdkConfig not exist-pkgName="+pkgName);
            return null;
        }

        try {
            if(sdkConfig.getEnvClassloader() == null){
                String supportVersion = SdkUtil.getSupportUsingVersion(sdkConfig.getPkgName());
                String envVersion = SdkUtil.getEnvSupportVersion(supportVersion);

                if(supportVersion.equals("1") && sdkConfig.getDexClassLoader() == null){
                   return null;
                }

                File apk = SdkUtil.getEnvApkFile(sdkConfig.getPkgName(),envVersion,sdkConfig.getEnvVersion());
                if (!apk.exists()) {
                    LogUtil.e(TAG,"getEnvDexClassLoader apk not exist,apk="+apk.getAbsolutePath());
                    return null;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    apk.setReadOnly();
                }
                String odexPath = SdkUtil.getOdexPath(AppUtil.getAppContext());
                File dexPath = new File(odexPath);
                if (!dexPath.exists()) dexPath.mkdirs();

                ClassLoader parentClassLoader = null;
                if(supportVersion.equals("1"))
                {
                    parentClassLoader = sdkConfig.getDexClassLoader();
                }
                else
                {
                    parentClassLoader = AppUtil.getAppContext().getClassLoader().getParent();
                }

                // With a null library path, this loader supplies no native libraries of its own.
                sdkConfig.setEnvClassloader(new DexClassLoader(apk.getAbsolutePath(), odexPath,
                        null,  parentClassLoader));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sdkConfig.getEnvClassloader();
    }

    /**
     * Returns the cached env implementation. Otherwise it loads the fixed env implementation class
     * through getEnvDexClassLoader and stores a new instance on sdkConfig. Without a public
     * no-argument constructor the cache stays null and null is returned; a missing env loader also
     * yields null.
     */
    public static Object getEnvImpl(String pkgName, SdkConfig sdkConfig) {
        LogUtil.d(TAG,"getEnvImpl");
        if(sdkConfig == null){
            LogUtil.d(TAG,"getEnvImpl-sdkConfig not exist-pkgName="+pkgName);
            return null;
        }
        try {
            if(sdkConfig.getEnvImpl() != null){
                return sdkConfig.getEnvImpl();
            }

            ClassLoader dexClassLoader = PluginReflect.getEnvDexClassLoader(pkgName,sdkConfig);
            if(dexClassLoader != null){
                Class<?> mImplCls = dexClassLoader.loadClass("com.heytap.smarthome.envsdk.ipc.IpcEnvImpl");
                try {
                    Constructor<?> c = mImplCls.getConstructor();
                    sdkConfig.setEnvImpl( c.newInstance());
                }catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                return sdkConfig.getEnvImpl();
            }
        } catch (Throwable e) {
            LogUtil.d(TAG,"getEnvImpl error");
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Follows the same pattern as getEnvImpl, but for the plugin's application class. Its name
     * comes from sdkConfig and it is loaded through getDexClassLoader; the instance is created
     * once and then reused from the cache.
     */
    public static Object getPluginBase(String pkgName, SdkConfig sdkConfig){
        if(sdkConfig == null){
            LogUtil.e(TAG,"getPluginBase-sdkConfig not exist-pkgName="+pkgName);
            return null;
        }

        if(sdkConfig.getPluginBase() != null){
            return sdkConfig.getPluginBase();
        }

        try {
            ClassLoader dexClassLoader = getDexClassLoader(pkgName,sdkConfig);
            if(dexClassLoader != null){
                Class<?> mImplCls = dexClassLoader.loadClass(sdkConfig.getPluginApplicationClass());
                try {
                    Constructor<?> c = mImplCls.getConstructor();
                    sdkConfig.setPluginBase( c.newInstance());
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                return sdkConfig.getPluginBase();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The first call loads the plugin's SDK info class and caches both the class and its static
     * MAJOR_VERSION on sdkConfig. Later calls return the cached version when it is above 0, and
     * otherwise re-read the field from the cached class. Any failure returns 0.
     */
    public static int getSdkInfoMajorVersion(String pkgName, SdkConfig sdkConfig){
        if(sdkConfig == null){
            LogUtil.e(TAG,"getSdkInfoSupportVersion-sdkConfig not exist-pkgName="+pkgName);
            return 0;
        }
        int majorVersion = 0;
        try {
            if(sdkConfig.getClassSdkInfo() == null){
                ClassLoader dexClassLoader = PluginReflect.getDexClassLoader(pkgName,sdkConfig);
                if(dexClassLoader != null){
                    // Loads from sdkConfig.getDexClassLoader(), which the call just above has
                    // populated.
                    Class<?> mSDKInfoCls = sdkConfig.getDexClassLoader().loadClass("com.torrafen.iot.SDKInfo");
                    if(mSDKInfoCls != null){
                        sdkConfig.setClassSdkInfo( mSDKInfoCls);

                        // MAJOR_VERSION is static, so getInt ignores its object argument.
                        majorVersion = mSDKInfoCls.getField("MAJOR_VERSION").getInt(mSDKInfoCls);
                        sdkConfig.setMajorVersion(majorVersion);
                        return majorVersion;
                    }
                }
            }
            else {
                majorVersion = sdkConfig.getMajorVersion();
                if(majorVersion > 0){
                    return majorVersion;
                }
                Class<?> mSDKInfoCls = sdkConfig.getClassSdkInfo();
                if(mSDKInfoCls != null){
                    majorVersion = mSDKInfoCls.getField("MAJOR_VERSION").getInt(mSDKInfoCls);
                    sdkConfig.setMajorVersion(majorVersion);
                    return majorVersion;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return majorVersion;
    }
    /**
     * Unlike the major version, nothing is cached here. The class comes from sdkConfig when cached
     * and is loaded again otherwise, and MINOR_VERSION is read on every call. A null field value
     * fails on unboxing and, like any other error, leaves 0.
     */
    public static int getSdkInfoMinorVersion(String pkgName, SdkConfig sdkConfig){
        if(sdkConfig == null){
            LogUtil.e(TAG,"getSdkInfoMinorVersion-sdkConfig not exist-pkgName="+pkgName);
            return 0;
        }
        int version = 0;
        try {
            if(sdkConfig.getClassSdkInfo() == null){
                ClassLoader dexClassLoader = PluginReflect.getDexClassLoader(pkgName,sdkConfig);
                if(dexClassLoader != null){
                    Class<?> mSDKInfoCls = sdkConfig.getDexClassLoader().loadClass("com.torrafen.iot.SDKInfo");
                    if(mSDKInfoCls != null){
                        version = (Integer) ReflectHelp.getFieldValue(mSDKInfoCls, "MINOR_VERSION");
                    }
                }
            }
            else {
                Class<?> mSDKInfoCls = sdkConfig.getClassSdkInfo();
                if(mSDKInfoCls != null){
                    version = (Integer) ReflectHelp.getFieldValue(mSDKInfoCls, "MINOR_VERSION");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Adds the given APK to the app's AssetManager by calling its hidden addAssetPath method, so
     * the APK's assets become reachable through the app context. Only the three reflection
     * exceptions are caught; any runtime exception raised outside the invoked method reaches the
     * caller.
     */
    public static void initHostResours(String apkPath) {
        try {
            AssetManager asset = AppUtil.getAppContext().getAssets();
            //找到方法
            Method addAssetPath = asset.getClass().getDeclaredMethod("addAssetPath", String.class);
            //执行方法
            addAssetPath.invoke(asset, apkPath);
        }catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

    }

}
