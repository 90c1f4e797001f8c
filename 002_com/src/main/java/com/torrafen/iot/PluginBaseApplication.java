package com.torrafen.iot;

import android.content.Context;

import com.torrafen.iot.entity.VendorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * DeviceApp Base Class. Device load library, initialize resources, and setup global state. There
 * are also methods to be overrided by concrete application class.
 */
public abstract class PluginBaseApplication {

  private static final String TAG = "PluginBaseApplication";

  /**
   * Both handler maps are guarded by locking on the map itself.
   */
  private final Map<Integer, Object> mIotHandlers = new HashMap<Integer, Object>();

  private final Map<String, Object> mCustomHandlers = new HashMap<String, Object>();

  private VendorInfo mVendorInfo;

  private Context mContext;

  protected void addIotHandler(Integer handlerType, Object handlerInstance) {
    synchronized (mIotHandlers) {
      // A second put for the same type replaces the earlier handler.
      mIotHandlers.put(handlerType, handlerInstance);
    }
  }

  protected void addCustomHandler(String handlerType, Object handlerInstance) {
    synchronized (mCustomHandlers) {
      mCustomHandlers.put(handlerType, handlerInstance);
    }
  }

  /**
   * Empty by default; a subclass overrides it to load its library.
   */
  public void loadNativeLibrary(String soAbsolutePath) {
  }

  /**
   * Called when app created.
   *
   * @param vendorInfo        vendor information.
   * @param bootstrapListener bootstrap listener for the result.
   * @param context           application context.
   */
  public void onCreate(VendorInfo vendorInfo, IBootstrapListener bootstrapListener, Context context) {
    // An override must call super, or getContext and getVendorInfo return null.
    mContext = context;
    mVendorInfo = vendorInfo;
  }

  /**
   * Called when app in low memory.
   */
  public abstract void onLowMemory();

  /**
   * Called when app destroyed.
   */
  public void onDestroy() {
  }

  public final Map<Integer, Object> getIotHandlers() {
    synchronized (mIotHandlers) {
      // Returns the live map, not a copy; the lock does not cover the caller's later reads.
      return mIotHandlers;
    }
  }

  public final Object getCustomHandler(String handlerType) {
    synchronized (mCustomHandlers) {
      return mCustomHandlers.get(handlerType);
    }
  }

  public VendorInfo getVendorInfo() {
    return mVendorInfo;
  }

  public Context getContext() {
    return mContext;
  }

}
