/*
 * Bridges a host process to a plugin that is loaded through a supplied ClassLoader and reached
 * mostly by reflection. onCreate stores the package name, versions, plugin base object and class
 * loader in the SdkManager singleton, then boots the plugin through onPluginCreate. doAction
 * parses a JSON request, checks the caller's package against the stored one, and hands each action
 * to a new presenter kept in mHashMap under the action name. Results go back as a Message whose
 * what is a status code (1001 on success, 1002 on errors, 1004 for an empty action) and whose obj
 * is a small JSON string.
 */
package com.heytap.smarthome.envsdk.ipc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.heytap.smarthome.envsdk.ipc.listener.ActionCompleteListener;
import com.heytap.smarthome.envsdk.ipc.listener.IpcPresenterLisener;
import com.heytap.smarthome.envsdk.ipc.sdk.SdkManager;
import com.heytap.smarthome.envsdk.ipc.sdk.SdkUtil;
import com.heytap.smarthome.envsdk.presenter.CustomActionPresenter;
import com.heytap.smarthome.envsdk.presenter.DecodeDataPresenter;
import com.heytap.smarthome.envsdk.presenter.EncodeDataPresenter;
import com.heytap.smarthome.envsdk.presenter.QueryDevicePresenter;
import com.heytap.smarthome.envsdk.presenter.ScanDevicePresenter;
import com.heytap.smarthome.envsdk.presenter.SendAccoundPresenter;
import com.heytap.smarthome.envsdk.presenter.StartConfigDevicePresenter;
import com.heytap.smarthome.envsdk.presenter.StartScanDeviceWifiPresenter;
import com.heytap.smarthome.envsdk.presenter.StopConfigDevicePresenter;
import com.heytap.smarthome.envsdk.presenter.StopScanDeviceWifiPresenter;
import com.heytap.smarthome.envsdk.presenter.UpdateDeviceStatusPresenter;
import com.heytap.smarthome.envsdk.util.AppUtil;
import com.heytap.smarthome.envsdk.util.LogUtil;
import com.heytap.smarthome.envsdk.util.PluginReflect;
import com.heytap.smarthome.envsdk.util.ReflectHelp;
import com.torrafen.iot.IBootstrapListener;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IpcEnvImpl implements ActionCompleteListener {
	private static String TAG = SdkUtil.TAG;

	/**
	 * Read by onCreate to choose between the setup path and the "has init" reply.
	 */
	private boolean mInit = false;

	/**
	 * Same object that onCreate gives to SdkManager as the plugin base; every presenter's
	 * requestData receives it.
	 */
	private Object mBase;

	/*
	 * 存放请求
	 */
	protected ConcurrentHashMap<String, IpcPresenterLisener> mHashMap = new ConcurrentHashMap<String, IpcPresenterLisener>();

	/**
	 * Builds the reply payload and leaves out any empty argument. For example, action "" and
	 * message "onCreate success" give {"message":"onCreate success"}, and two empty arguments give
	 * {}.
	 */
	private static String getJson(String action, String message) {
		JSONObject jsonObject = new JSONObject();
		if (!TextUtils.isEmpty(action)) {
			try {
				jsonObject.put("action", action);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(message)) {
			try {
				jsonObject.put("message", message);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return jsonObject.toString();
	}

	/**
	 * Hands the Message straight to callback.handleMessage on the calling thread, with no Handler
	 * queue involved. A null callback makes this a no-op.
	 */
	public static void callResult(int result, String action, String message, Handler.Callback callback) {
		if (callback != null) {
			Message msg = new Message();
			msg.what = result;
			msg.obj = getJson(action, message);
			callback.handleMessage(msg);
		}
	}

	/**
	 * The SdkManager setters run before onPluginCreate because it reads the plugin base and
	 * package name back from SdkManager rather than from its parameters.
	 */
	public void onCreate(Context context, String pkgName, String supportVersion, Integer version, Object base, ClassLoader classLoader, Handler.Callback callback) {
		if (!mInit) {
			SdkManager.getInstance().setSupportVersion(supportVersion);
			SdkManager.getInstance().setVersion(version);
			SdkManager.getInstance().setPkgName(pkgName);
			SdkManager.getInstance().setPluginBase(base);
			SdkManager.getInstance().setClassLoader(classLoader);
			mBase = base;
			onPluginCreate(context, base, classLoader);

			LogUtil.i(TAG, "onCreate success");
			callResult(1001, "", "onCreate success", callback);
		} else {
			LogUtil.i(TAG, "onCreate has init");
			callResult(1002, "", "onCreate has init", callback);
		}
	}

	public void setDebug(Boolean open) {
		LogUtil.setDebug(open);
	}

	public void setSystemDebug(Boolean open) {
		LogUtil.setSystemLogOpen(open);
	}

	/**
	 * Calls a no-argument onLowMemory on the plugin base by reflection, and only when onCreate has
	 * stored a non-null base.
	 */
	public void onLowMemory() {
		Object object = SdkManager.getInstance().getPluginBase();
		if (object != null) {
			LogUtil.d("onLowMemory", "env层lowMemory调用");
			ReflectHelp.invoke(object, "onLowMemory", null, null);
		}
	}

	/**
	 * Given to the plugin's onCreate during boot; both outcomes are only logged.
	 */
	private IBootstrapListener mBootListener = new IBootstrapListener() {
		@Override
		public void onSuccess() {
			LogUtil.i(TAG, "mBootListener- success of mPkgName:" + SdkManager.getInstance().getPkgName());
		}

		@Override
		public void onError(String errorMsg) {
			LogUtil.i(TAG, "mBootListener- fail=" + errorMsg);
		}
	};

	/**
	 * Returns early when SdkManager holds no plugin base, so onCreate must have stored one first.
	 */
	public void onPluginCreate(Context context, Object base, ClassLoader classLoader) {
		Object pluginBase = SdkManager.getInstance().getPluginBase();
		if (pluginBase == null) {
			LogUtil.w(TAG, "onPluginCreate sdkConfig-base not null return");
			return;
		}

		try {
			// Writes a value into the static providerName field of a class loaded by the plugin's
			// loader. The object passed to Field.set is ignored for a static field, and any
			// failure is only printed.
			Class cls = classLoader.loadClass("com.torrafen.iot.IotProvider");
			Field field = cls.getDeclaredField("providerName");
			field.setAccessible(true);
			field.set(cls, "oppo");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (base != null) {
			try {
				// When the vendor info cannot be built, the method returns before the plugin's
				// onCreate is called.
				Object vendorInfo = PluginReflect.newVendorInfo(classLoader, SdkUtil.getVendorDataPath(context, SdkManager.getInstance().getPkgName()), null, null, null, null);
				if (vendorInfo == null) {
					LogUtil.w(TAG, "onPluginCreate vendorInfo null");
					return;
				}
				Class clsVendor = PluginReflect.getClassVendorInfo(classLoader);
				// The parameter types must match the plugin's onCreate signature exactly,
				// including the vendor info class loaded from the plugin's own loader.
				ReflectHelp.invoke(base, "onCreate", new Class[]{clsVendor, IBootstrapListener.class, Context.class}, new Object[]{vendorInfo, mBootListener, context});
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			LogUtil.w(TAG, "onPluginCreate base null");
		}

	}

	/**
	 * Any Throwable from parsing, from a missing action key or from doActionImpl is turned into a
	 * 1002 "doAction error" reply. For example, a null pkgName makes the equals check throw, and
	 * the caller gets that 1002 reply carrying the action already read.
	 */
	public void doAction(Context context, String pkgName, String json, Handler.Callback callback) {
		String action = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			action = jsonObject.getString(QuickConst.P_ACTION);
			LogUtil.i(TAG, "server-come-sendRequest-json=" + json);
			doActionImpl(context, pkgName, action, jsonObject, callback);
		} catch (Throwable e) {
			e.printStackTrace();
			callResult(1002, action, "doAction error", callback);
		}

	}

	public void doActionImpl(Context context, String pkgName, String action, JSONObject jsonObject, Handler.Callback callback) {
		// Since callResult does nothing for a null callback, this branch only logs and stops.
		if (callback == null) {
			Log.w(TAG, action + " internal error : callback null");
			// 疑似内部错误
			callResult(1002, action, "callback null", callback);
			return;
		}

		// Requests are accepted only for the package stored by onCreate.
		if (!pkgName.equals(SdkManager.getInstance().getPkgName())) {
			Log.w(TAG, action + " para pkgName:" + pkgName + ",not equal mPkgName:" + SdkManager.getInstance().getPkgName());
			callResult(1002, action, "para pkgName error", callback);
			return;
		}

		// Each known action follows the same steps: destroy any presenter still held for that
		// action, create a new one, register it, then send the request. At most one presenter per
		// action name is live.
		switch (action) {
			case "getVersion":
				try {
					JSONObject result = new JSONObject();
					result.put(QuickConst.KEY_LEVEL, SdkManager.getInstance().getSupportVersion());
					result.put(QuickConst.KEY_NAME, AppUtil.getAppVersionCode(context));
					result.put(QuickConst.KEY_SDK_VERSION, SdkManager.getInstance().getVersion());
					callResult(1001, action, result.toString(), callback);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case "scanDevice":
				try {
					cleanHashMap(action);
					ScanDevicePresenter scanDevicePresenter = new ScanDevicePresenter();
					// Passes this as the completion listener, so onActionComplete can drop the map
					// entry when the presenter reports back.
					scanDevicePresenter.init(this, callback);
					// Registered before requestData, so a completion reported while requestData is
					// still running finds the entry and removes it.
					mHashMap.put(action, scanDevicePresenter);
					scanDevicePresenter.requestData(mBase, action, jsonObject);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case "queryDeviceStatus":
				try {
					cleanHashMap(action);
					QueryDevicePresenter queryDevicePresenter = new QueryDevicePresenter();
					queryDevicePresenter.init(this, callback);
					mHashMap.put(action, queryDevicePresenter);
					queryDevicePresenter.requestData(mBase, action, jsonObject);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case "updateDeviceStatus":
				try {
					cleanHashMap(action);
					UpdateDeviceStatusPresenter updateDevicePresenter = new UpdateDeviceStatusPresenter();
					updateDevicePresenter.init(this, callback);
					mHashMap.put(action, updateDevicePresenter);
					updateDevicePresenter.requestData(mBase, action, jsonObject);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case "startConfigDevice":
				try {
					cleanHashMap(action);
					StartConfigDevicePresenter startConfigDevicePresenter = new StartConfigDevicePresenter();
					startConfigDevicePresenter.init(this, callback);
					mHashMap.put(action, startConfigDevicePresenter);
					startConfigDevicePresenter.requestData(mBase, action, jsonObject);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case "stopConfigDevice":
				try {
					cleanHashMap(action);
					StopConfigDevicePresenter stopConfigDevicePresenter = new StopConfigDevicePresenter();
					stopConfigDevicePresenter.init(this, callback);
					mHashMap.put(action, stopConfigDevicePresenter);
					// This presenter is sent only the action name and the plugin base, not the
					// request JSON.
					stopConfigDevicePresenter.requestData(mBase, action);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case "startScanDeviceWifi":
				try {
					cleanHashMap(action);
					StartScanDeviceWifiPresenter startScanDeviceWifiPresenter = new StartScanDeviceWifiPresenter();
					startScanDeviceWifiPresenter.init(this, callback);
					mHashMap.put(action, startScanDeviceWifiPresenter);
					startScanDeviceWifiPresenter.requestData(mBase, action, jsonObject);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case "stopScanDeviceWifi":
				try {
					cleanHashMap(action);
					StopScanDeviceWifiPresenter stopScanDeviceWifiPresenter = new StopScanDeviceWifiPresenter();
					stopScanDeviceWifiPresenter.init(this, callback);
					mHashMap.put(action, stopScanDeviceWifiPresenter);
					stopScanDeviceWifiPresenter.requestData(mBase, action, jsonObject);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case "sendAccount":
				try {
					cleanHashMap(action);
					SendAccoundPresenter sendAccoundPresenter = new SendAccoundPresenter();
					sendAccoundPresenter.init(this, callback);
					mHashMap.put(action, sendAccoundPresenter);
					sendAccoundPresenter.requestData(mBase, action, jsonObject);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case "decodeData":
				try {
					cleanHashMap(action);
					DecodeDataPresenter decodeDataPresenter = new DecodeDataPresenter();
					decodeDataPresenter.init(this, callback);
					mHashMap.put(action, decodeDataPresenter);
					decodeDataPresenter.requestData(mBase, action, jsonObject);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case "encodeData":
				try {
					cleanHashMap(action);
					EncodeDataPresenter encodeDataPresenter = new EncodeDataPresenter();
					encodeDataPresenter.init(this, callback);
					mHashMap.put(action, encodeDataPresenter);
					encodeDataPresenter.requestData(mBase, action, jsonObject);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			default:
				//需要转换或者可能有复杂或者简单操作的
				if (!TextUtils.isEmpty(action)) {
					cleanHashMap(action);
					CustomActionPresenter customActionPresenter = new CustomActionPresenter();
					customActionPresenter.init(this, callback);
					mHashMap.put(action, customActionPresenter);
					customActionPresenter.requestData(mBase, action, jsonObject);
				} else {
					Log.w(TAG, "action is empty");
					// An action key present but holding an empty string ends here with 1004. A
					// missing key fails earlier, in doAction.
					callResult(1004, action, "action is empty", callback);
				}
				break;
		}
	}

	/**
	 * Calls onDestroy on the old presenter before removing it, so a repeated action does not leave
	 * the earlier request running. The null check covers the entry being removed by another thread
	 * between containsKey and get.
	 */
	private void cleanHashMap(String action) {
		if (mHashMap.containsKey(action)) {
			IpcPresenterLisener presenter = mHashMap.get(action);
			if (presenter != null) {
				presenter.onDestroy();
			}
			mHashMap.remove(action);
		}
	}

	@Override
	public void onActionComplete(String action) {
		if (mHashMap.containsKey(action)) {
			mHashMap.remove(action);
		}

	}

}
