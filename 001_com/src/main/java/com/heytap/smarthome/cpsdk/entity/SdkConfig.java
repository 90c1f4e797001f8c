/*
 * Mutable holder for one package's runtime state: Class objects, two DexClassLoader instances,
 * opaque base and environment objects, version numbers, class names kept as strings, and lists of
 * library names. Every member is a plain getter or setter with no validation, so callers decide
 * what is set and in what order. The only behavior is a ready-made Handler.Callback that logs what
 * it receives.
 */
package com.heytap.smarthome.cpsdk.entity;

import android.os.Handler;
import android.os.Message;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.util.SdkUtil;

import dalvik.system.DexClassLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdkConfig {
    /**
     * Built once from SdkUtil.TAG plus a suffix, so log lines from this class carry the shared
     * prefix.
     */
    private static String TAG = (SdkUtil.TAG + "-SdkConfig");
    private Class classConnectData;
    private Class classControllData;
    private Class classDeviceInfo;
    private Class classSdkInfo;
    private Class classVendorInfo;
    /**
     * Starts as an empty map, so getCpuSoList returns a usable map until setCpuSoList replaces it;
     * the setter stores whatever it is given, null included.
     */
    private HashMap<String, List<String>> cpuSoList = new HashMap<>();
    private Object mBase;
    /**
     * Two separate loaders are kept, and each setter only stores its reference; nothing here ties
     * one loader to the other.
     */
    private DexClassLoader mDexClassLoader;
    private DexClassLoader mEnvClassloader;
    private Object mEnvImpl;
    private int mEnvVersion;
    private int mMajorVersion;
    private String mPkgName;
    private String mSupportVersion;
    private int mVersion;
    /**
     * Reads msg.what as a code and casts msg.obj to String, so a message with a non-String obj
     * throws ClassCastException. Returning false tells a Handler using this callback that the
     * message was not consumed, so the Handler's own handleMessage still runs.
     */
    private Handler.Callback mEnvOnCreateCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            int code = msg.what;
            String json = (String) msg.obj;
            LogUtil.i(SdkUtil.TAG, "onEnvCreate callback-code=" + code + ", json=" + json);
            return false;
        }
    };
    /**
     * Unlike the Class fields above, these two hold class names as strings, so nothing is loaded
     * when they are set.
     */
    private String pluginActivityClass;
    private String pluginApplicationClass;
    private List<String> soList = new ArrayList<>();

    public Class getClassConnectData() {
        return this.classConnectData;
    }

    public Class getClassControllData() {
        return this.classControllData;
    }

    public Class getClassDeviceInfo() {
        return this.classDeviceInfo;
    }

    public Class getClassSdkInfo() {
        return this.classSdkInfo;
    }

    public Class getClassVendorInfo() {
        return this.classVendorInfo;
    }

    public HashMap<String, List<String>> getCpuSoList() {
        return this.cpuSoList;
    }

    public DexClassLoader getDexClassLoader() {
        return this.mDexClassLoader;
    }

    public DexClassLoader getEnvClassloader() {
        return this.mEnvClassloader;
    }

    public Object getEnvImpl() {
        return this.mEnvImpl;
    }

    public Handler.Callback getEnvOnCreateCallback() {
        return this.mEnvOnCreateCallback;
    }

    public int getEnvVersion() {
        return this.mEnvVersion;
    }

    public int getMajorVersion() {
        return this.mMajorVersion;
    }

    public String getPkgName() {
        return this.mPkgName;
    }

    public String getPluginActivityClass() {
        return this.pluginActivityClass;
    }

    public String getPluginApplicationClass() {
        return this.pluginApplicationClass;
    }

    /**
     * Returns mBase, the object stored by setPluginBase; the accessor names differ from the field
     * name.
     */
    public Object getPluginBase() {
        return this.mBase;
    }

    public List<String> getSoList() {
        return this.soList;
    }

    public String getSupportVersion() {
        return this.mSupportVersion;
    }

    public int getVersion() {
        return this.mVersion;
    }

    public void setClassConnectData(Class classConnectData) {
        this.classConnectData = classConnectData;
    }

    public void setClassControllData(Class classControllData) {
        this.classControllData = classControllData;
    }

    public void setClassDeviceInfo(Class classDeviceInfo) {
        this.classDeviceInfo = classDeviceInfo;
    }

    public void setClassSdkInfo(Class classSdkInfo) {
        this.classSdkInfo = classSdkInfo;
    }

    public void setClassVendorInfo(Class classVendorInfo) {
        this.classVendorInfo = classVendorInfo;
    }

    public void setCpuSoList(HashMap<String, List<String>> cpuSoList) {
        this.cpuSoList = cpuSoList;
    }

    public void setDexClassLoader(DexClassLoader dexClassLoader) {
        this.mDexClassLoader = dexClassLoader;
    }

    public void setEnvClassloader(DexClassLoader envClassloader) {
        this.mEnvClassloader = envClassloader;
    }

    /**
     * The parameter is named sdkImpl, but it is stored as mEnvImpl and read back through
     * getEnvImpl.
     */
    public void setEnvImpl(Object sdkImpl) {
        this.mEnvImpl = sdkImpl;
    }

    public void setEnvVersion(int envVersion) {
        this.mEnvVersion = envVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.mMajorVersion = majorVersion;
    }

    public void setPkgName(String pkgName) {
        this.mPkgName = pkgName;
    }

    public void setPluginActivityClass(String pluginActivityClass) {
        this.pluginActivityClass = pluginActivityClass;
    }

    public void setPluginApplicationClass(String pluginApplicationClass) {
        this.pluginApplicationClass = pluginApplicationClass;
    }

    public void setPluginBase(Object base) {
        this.mBase = base;
    }

    public void setSoList(List<String> soList) {
        this.soList = soList;
    }

    public void setSupportVersion(String supportVersion) {
        this.mSupportVersion = supportVersion;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }
}
