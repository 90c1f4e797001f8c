/*
 * Dex class loader for a plugin APK that adds a fallback step: when the normal lookup fails (the
 * parent chain, then the APK itself), the public loadClass asks a second proxy loader before
 * making one last default attempt. The findClass override and the two-argument loadClass override
 * only log and then delegate.
 */
package com.heytap.smarthome.ipc.util;

import com.heytap.smarthome.basic.util.LogUtil;

import dalvik.system.DexClassLoader;

public class PluginDexClassLoader extends DexClassLoader {
    private static final String TAG = "PluginDexClassLoader";
    /**
     * Fallback loader used by loadClass(String). It stays null when the four-argument constructor
     * is used; in that case the proxy step fails, the failure is caught, and the step is skipped.
     */
    private ClassLoader mProxyClassLoader;
    private boolean checkProxyLoadList(String className){
        return false;
    }
    public PluginDexClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public PluginDexClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent,ClassLoader proxyClassLoader) {
        this(dexPath, optimizedDirectory, librarySearchPath, parent);
        this.mProxyClassLoader =   proxyClassLoader;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        LogUtil.d(TAG,"findClass");
        return super.findClass(name);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Only the one-argument overload consults the proxy; calls that arrive here use the
        // default lookup alone.
        LogUtil.d(TAG,"loadclass2");
        return super.loadClass(name, resolve);
    }
    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        LogUtil.d(TAG,"start loadclass = "+name);
        Class<?> clazz =null;
        try {
            clazz = super.loadClass(name,false);
        }catch (Exception e){
            LogUtil.d(TAG,"loadClass from plugin error =  = "+name+"  error msg = "+e.getMessage());
        }
        if(clazz!=null){
            LogUtil.d(TAG,"loadClass success from plugin"+name);
            return clazz;
        }
        // Any failure here is caught, including a null proxy. The final default lookup then
        // retries the lookup that already failed, so its exception reaches the caller.
        try {
            clazz = mProxyClassLoader.loadClass(name);
            LogUtil.d(TAG,"start loadclass success from proxy"+name);
            return clazz;
        }catch (Exception e){
            LogUtil.d(TAG,"start loadclass error from proxy"+name);
        }
        LogUtil.d(TAG,"start loadclass final "+name);
        return super.loadClass(name,false);

    }

}
