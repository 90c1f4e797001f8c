/*
 * Wraps a set of Wi-Fi scan and probe operations behind one lazily created singleton. For most
 * operations, the static flag mUseReflect chooses the back end on each call. When the flag is set,
 * calls go through ReflectHelp to an android.net.wifi.OplusWifiManager object that is built
 * reflectively from a Context and cached in mBase. Otherwise they go to static ApiAdapterUtil
 * methods, and any UnSupportedApiVersionException those throw is caught and logged. Only
 * getIOTConnectScanResults, sendIOTConnectProbeReq and supportVendorIE build mBase, so the other
 * reflective calls depend on one of these having run first.
 */
package com.heytap.smarthome.api.autoscan;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.heytap.smarthome.api.autoscan.util.ApiAdapterUtil;
import com.heytap.smarthome.api.autoscan.util.LogUtil;
import com.heytap.smarthome.api.autoscan.util.OplusWifiManagerHelp;
import com.heytap.smarthome.api.autoscan.util.ReflectHelp;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class VendorIEWifiManager {
	/**
	 * Double-checked-locking singleton; volatile makes other threads see a fully constructed
	 * object once the reference is non-null.
	 */
	private static volatile VendorIEWifiManager mInstance = null;
	private static final String TAG = "VendorIEWifiManager1";

	/**
	 * Picks the reflective or ApiAdapterUtil path in the scan, busy, suspend, resume and probe
	 * methods. It is read on every call, so changing it switches the path for later calls.
	 */
	public static boolean mUseReflect;

	/**
	 * Cached reflective OplusWifiManager object. It stays null until one of the three building
	 * methods succeeds, and from then on every reflective call reuses it.
	 */
	private volatile Object mBase = null;
	private VendorIEWifiManager() {
    	
    }

    public static VendorIEWifiManager getInstance() {
        if (mInstance == null) {
        	synchronized (VendorIEWifiManager.class) {
        		// The second null check inside the lock stops two threads that both saw null from
        		// each creating an instance.
        		if (mInstance == null)
        		    mInstance = new VendorIEWifiManager();
			}   
        }
        return mInstance;
    }
    
    /**
     * Returns a fixed action string; it depends on neither mUseReflect nor mBase.
     */
    public String getBroadcaseConst() {
    	String result = "android.net.iot.connect.wifi.SCAN_RESULTS";
    	return result;
    }
    
    @SuppressWarnings("unchecked")
	public List<ScanResult> getIOTConnectScanResults(Context context) {
    	LogUtil.d(TAG, "getIOTConnectScanResults come");
    	if (mUseReflect) {
    		
    		if (mBase == null) {
    			// Uses the declared Context constructor with setAccessible so a non-public
    			// constructor can be used. Any Throwable, such as ClassNotFoundException, leaves
    			// mBase null.
    			try {
    				Constructor<?> method = Class.forName("android.net.wifi.OplusWifiManager").getDeclaredConstructor(Context.class);
        			method.setAccessible(true);
        			mBase = method.newInstance(context);
    			} catch (Throwable e) {
    				e.printStackTrace();
				}
    		}
        	if (mBase == null) {
        		LogUtil.e(TAG, "mBase null");
        		return new ArrayList<ScanResult>();
        	}
    		Object result = ReflectHelp.invoke(mBase, "getIOTConnectScanResults");
    		if (result != null) {
    			try {
    				List<ScanResult> scanList = (List<ScanResult>) result;
    	    		LogUtil.d(TAG, "getIOTConnectScanResults result.size=" + scanList.size());
    	    		return scanList;
				} catch (Throwable e) {
					LogUtil.e(TAG, "getIOTConnectScanResults throwable");
				}

    		} else {
        		LogUtil.d(TAG, "getIOTConnectScanResults result false");
        	}
    		return new ArrayList<ScanResult>();
    	} else {
    		List<ScanResult> scanResults = new ArrayList<ScanResult>();
    		try {
    			scanResults = ApiAdapterUtil.getIOTConnectScanResults(context);
			} catch (UnSupportedApiVersionException e) {
				LogUtil.d(TAG, "getIOTConnectScanResults UnSupportedApiVersionException");
			}
    		LogUtil.d(TAG, "getIOTConnectScanResults result.size=" + scanResults.size());
    		return scanResults;
    	}

    }

    public boolean iotConnectScanBusy() {
    	boolean isBusy = false;
    	if (mUseReflect) {
    		Object result = ReflectHelp.invoke(mBase, "iotConnectScanBusy");
        	if (result != null) {
        		try {
        			// Unboxing cast: a non-Boolean result throws ClassCastException, which is
        			// caught below, so the method falls through to false.
        			boolean isBusyResult = (Boolean)result;
            		LogUtil.d(TAG, "iotConnectScanBusy result=" + isBusyResult);
            		return isBusyResult;
    			} catch (Throwable e) {
    				LogUtil.e(TAG, "iotConnectScanBusy throwable");
    			}

        	} else {
        		LogUtil.d(TAG, "iotConnectScanBusy result false");
        	}
        	return false;
    	} else {
    		try {
    			isBusy = ApiAdapterUtil.iotConnectScanBusy();
			} catch (UnSupportedApiVersionException e) {
				LogUtil.d(TAG, "iotConnectScanBusy UnSupportedApiVersionException");
			}

    		LogUtil.d(TAG, "iotConnectScanBusy result=" + isBusy);
    		return isBusy;
    	}

    }
    
    /**
     * Delegates to OplusWifiManagerHelp whatever mUseReflect holds, and does not touch mBase.
     */
    public boolean isFeatherSupport(Context context) {
    	return OplusWifiManagerHelp.getInstance().isFeatherSupport(context);
    }
    
    public void resumeFWKPeriodicScan() {
    	if (mUseReflect) {
    		// The reflective result is discarded, and the log line below is written whether or not
    		// the call did anything.
    		ReflectHelp.invoke(mBase, "resumeFWKPeriodicScan");
    		LogUtil.d(TAG, "resumeFWKPeriodicScan act");
    	} else {
    		try {
    			ApiAdapterUtil.resumeFWKPeriodicScan();
			} catch (UnSupportedApiVersionException e) {
				LogUtil.d(TAG, "resumeFWKPeriodicScan UnSupportedApiVersionException");
			}
    	}

    }
    
    /**
     * Returns the back end's Boolean. The result is false when the object can't be built, the
     * reflective call yields a non-Boolean, or the adapter throws UnSupportedApiVersionException.
     */
    public boolean sendIOTConnectProbeReq(Context context, String ssid, int[] vendorPid, String internelAction) {
    	LogUtil.d(TAG, "sendIOTConnectProbeReq come");
    	boolean supportVendorIE = false;
    	if (mUseReflect) {
    		if (mBase == null) {
    			try {
    				Constructor<?> method = Class.forName("android.net.wifi.OplusWifiManager").getDeclaredConstructor(Context.class);            			
        			method.setAccessible(true);
        			mBase = method.newInstance(context);
    			} catch (Throwable e) {
    				e.printStackTrace();
				}

    		}
    		
        	if (mBase == null) {
        		LogUtil.e(TAG, "mBase null");
        		return false;
        	}
        	
        	// Parameter types must match the target signature exactly (String, int[], String) for
        	// the reflective lookup to find it; supportVendorIE checks for the same signature.
        	Class<?>[] array = new Class[]{String.class, int[].class, String.class};
        	Object[] param = new Object[] {ssid, vendorPid, internelAction};
    		Object result = ReflectHelp.invoke(mBase, "sendIOTConnectProbeReq", 
    				array, param);


    		// instanceof also rejects null, so a null result takes the false branch without any
    		// cast.
    		if (result instanceof Boolean) {
    			supportVendorIE = (Boolean)result;
    	    	LogUtil.d(TAG, "sendIOTConnectProbeReq result=" + supportVendorIE);
    			return supportVendorIE;
    		}
        	LogUtil.d(TAG, "sendIOTConnectProbeReq result false");
    		return false;
    	} else {
    		try {
    			supportVendorIE = ApiAdapterUtil.sendIOTConnectProbeReq(context, ssid, vendorPid, internelAction);
			} catch (UnSupportedApiVersionException e) {
				LogUtil.d(TAG, "sendIOTConnectProbeReq UnSupportedApiVersionException");
			}

    		LogUtil.d(TAG, "sendIOTConnectProbeReq result=" + supportVendorIE);
    		return supportVendorIE;
    	}

    }
    
    /**
     * Answers by whether sendIOTConnectProbeReq(String, int[], String) exists on the built class,
     * whatever mUseReflect holds. It also fills mBase as a side effect, which readies the
     * reflective path for methods that don't build mBase themselves.
     */
    public boolean supportVendorIE(Context context) {
    	LogUtil.d(TAG, "supportVendorIE come");
    	if (mBase == null) {
			try {
				Constructor<?> method = Class.forName("android.net.wifi.OplusWifiManager").getDeclaredConstructor(Context.class);
    			method.setAccessible(true);
    			mBase = method.newInstance(context);
			} catch (Throwable e) {
				LogUtil.w(TAG, "supportVendorIE OplusWifiManager not found");
			}
		}
    	if (mBase == null) {
    		LogUtil.w(TAG, "mBase null");
    		return false;
    	}
    	Class clazz = mBase.getClass();
    	try {
        	// Only looks the method up and never invokes it; a null lookup and a thrown exception
        	// both end in false.
        	if (ReflectHelp.getMethod(clazz, "sendIOTConnectProbeReq", new Class[]{String.class, int[].class, String.class}) != null) {
            	return true;
            }
		} catch (Throwable e) {
			LogUtil.w(TAG, "supportVendorIE sendIOTConnectProbeReq not found");
		}

    	return false;
    }
    
    public boolean suspendFWKPeriodicScan(int condition) {
    	boolean result = false;
    	if (mUseReflect) {
    		Object result1 = ReflectHelp.invoke(mBase, "suspendFWKPeriodicScan");
        	if (result1 != null) {
        		try {
        			boolean isBusyResult = (Boolean)result1;
            		LogUtil.d(TAG, "suspendFWKPeriodicScan result=" + isBusyResult);
            		return isBusyResult;
				} catch (Throwable e) {
					LogUtil.e(TAG, "suspendFWKPeriodicScan throwable");
				}
        	} else {
        		LogUtil.d(TAG, "suspendFWKPeriodicScan result false");
        	}
        	
        	return false;
    		
    	} else {
    		try {
    			// condition is passed only on this adapter path. result starts false, so an
    			// UnSupportedApiVersionException yields false.
    			result = ApiAdapterUtil.suspendFWKPeriodicScan(condition);
			} catch (UnSupportedApiVersionException e) {
				LogUtil.d(TAG, "suspendFWKPeriodicScan UnSupportedApiVersionException");
			}

    		LogUtil.d(TAG, "suspendFWKPeriodicScan result=" + result);
    		return result;
    	}

    }
    
}
