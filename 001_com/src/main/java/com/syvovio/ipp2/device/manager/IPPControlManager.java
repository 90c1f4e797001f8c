/*
 * Keeps the process-wide list of online AllJoyn devices and lets the display side control them and
 * hear their events. Construction registers a broadcast receiver and starts a thread running
 * ServiceAlljoyn with an MLocalDeviceListener. Its callbacks add, replace or remove entries in
 * onlineDevices and forward each one as an IPPEvent to the registered IPPDeviceEventListener.
 * Outside the constructor, onlineDevices is read or changed only while onLineLock is held; readers
 * copy it under the lock and work on the copy. Screen, unlock, dialog-close and connectivity
 * broadcasts trigger restartAlljoyn on a new thread.
 */
package com.syvovio.ipp2.device.manager;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.syvovio.ipp2.util.IPPProtocolBuffer;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.alljoyn.bus.samples.simpleservice.LocalDeviceInfo;
import org.alljoyn.bus.samples.simpleservice.LocalDeviceListener;
import org.alljoyn.bus.samples.simpleservice.LocalService;
import org.alljoyn.bus.samples.simpleservice.ServiceAlljoyn;

/**
 * 提供给显示端的数据
 *
 */
public class IPPControlManager {

	private final static String TAG = IPPControlManager.class.getSimpleName();
	private static IPPControlManager mIPPControlManager;
	/**
	 * Mutated in place by the listener callbacks and replaced wholesale by getAllDeviceList, both
	 * under onLineLock.
	 */
	private List<LocalDeviceInfo> onlineDevices;
	private Lock onLineLock = new ReentrantLock();
	private BroadcastReceiver networkReceiver;
	private Context mContext = null;
	private IPPDeviceEventListener mDeviceListener = null;
	private Thread alljoynThread;
	/**
	 * Set once startAlljoyn has run; until then restartAlljoyn only logs.
	 */
	private boolean isAlljoynStarted;// 判断线程是否已经启动


	/**
	 * Receives the application context from getInstance. The list is created before register() and
	 * startAlljoyn(), so device callbacks on the new thread find it non-null.
	 */
	private IPPControlManager(Context context) {
		isAlljoynStarted = false;
		onlineDevices = new ArrayList<LocalDeviceInfo>();
		mContext = context;
		register();
		startAlljoyn();
	}
	
	/**
	 * Pads odd lengths 3, 5 and 7 to even: 0xABC gives "abc", then "0abc". A one-digit value such
	 * as 5 stays "5", and negative IDs come out as eight digits, unchanged.
	 */
	private static String IntegerToHexString(int d) {
		String hexString = Integer.toHexString(d);
		if(hexString.length()==3||hexString.length()==5||hexString.length()==7){
			hexString = "0" + hexString;
		}
		return hexString;
	}

	/**
	 * Lazily creates the single instance. close() clears it, so the next call builds a fresh
	 * manager with its own receiver and thread.
	 */
	public static IPPControlManager getInstance(Context context) {
		if (mIPPControlManager == null) {
			mIPPControlManager = new IPPControlManager(
					context.getApplicationContext());
		}
		return mIPPControlManager;
	}

	/**
	 * True only when this app's process is listed with IMPORTANCE_BACKGROUND; any other
	 * importance, or no matching process, gives false.
	 */
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Null, a zero-length String, or an empty List or Map counts as empty; any other object does
	 * not.
	 */
	private static boolean isEmpty(Object o) {
		if (o == null)
			return true;
		if (o instanceof String) {
			if (((String) o).length() <= 0) {
				return true;
			}
		} else if (o instanceof List) {
			if (((List) o).size() <= 0) {
				return true;
			}
		} else if (o instanceof Map) {
			if (((Map) o).size() <= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches by SN when the device has one, otherwise by the padded hex of its device ID. For
	 * example, an empty SN with ID 0x1a2b3 matches the serial "01a2b3". A null device or an empty
	 * serial never matches.
	 */
	private static boolean isSameDevice(LocalDeviceInfo localDeviceInfo,
			String serialNumber) {
		if (localDeviceInfo == null || isEmpty(serialNumber))
			return false;
		if (isEmpty(localDeviceInfo.getSN())) {
			return IntegerToHexString(localDeviceInfo.getDeviceID()).equals(serialNumber);
		} else {
			return localDeviceInfo.getSN().equals(serialNumber);
		}
	}

	/**
	 * Gives callers a snapshot they can iterate without holding the lock. Returns null instead of
	 * throwing, e.g. when source is null.
	 */
	private static List<LocalDeviceInfo> listCopy(List<LocalDeviceInfo> source) {
		try {
			List<LocalDeviceInfo> des = new ArrayList<LocalDeviceInfo>();
			des.addAll(source);
			return des;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * If both SNs are present, compares SNs; if both are missing, compares raw device IDs. If only
	 * one is present, compares it with the other's padded hex device ID.
	 */
	private static boolean isSameDevice(LocalDeviceInfo localDeviceInfo1,
			LocalDeviceInfo localDeviceInfo2) {
		if (localDeviceInfo1 == null || localDeviceInfo2 == null)
			return false;
		if (!isEmpty(localDeviceInfo1.getSN())
				&& !isEmpty(localDeviceInfo2.getSN())) {
			return localDeviceInfo1.getSN().equals(localDeviceInfo2.getSN());
		} else if (isEmpty(localDeviceInfo1.getSN())
				&& isEmpty(localDeviceInfo2.getSN())) {
			return localDeviceInfo1.getDeviceID() == localDeviceInfo2
					.getDeviceID();
		} else if (isEmpty(localDeviceInfo1.getSN())) {
			return localDeviceInfo2.getSN().equals(
					IntegerToHexString(localDeviceInfo1.getDeviceID()));
		} else {
			return localDeviceInfo1.getSN().equals(
					IntegerToHexString(localDeviceInfo2.getDeviceID()));
		}
	}

	/**
	 * Logs before and after acquiring, so a wait on onLineLock shows in the verbose log; each call
	 * is paired with unlock.
	 */
	private void lock(String s) {
		Log.v(TAG, s + " lock.waiting");
		onLineLock.lock();
		Log.v(TAG, s + " lock.successfully");
	}

	/**
	 * Listens for connectivity, screen on/off, user-present and system-dialog-close broadcasts;
	 * does nothing without a context.
	 */
	private void register() {
		if (mContext == null)
			return;

		networkReceiver = new NetworkConnectChangedReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		mContext.registerReceiver(networkReceiver, filter);
	}

	/**
	 * The thread is created only once per instance, but the flag is set immediately, before
	 * ServiceAlljoyn.start has necessarily run on that thread.
	 */
	private void startAlljoyn() {
		if(alljoynThread==null){
			alljoynThread  = new Thread(new Runnable() {
				@Override
				public void run() {// 运行服务
						LocalService localService = new LocalService(new MLocalDeviceListener());
						ServiceAlljoyn.start(localService);
				}

			});
			alljoynThread.start();

		}
		isAlljoynStarted=true;
	}

	@Deprecated
	private void stopAlljoyn() {
	}

	private void unlock(String s) {
		Log.v(TAG, s + " unlock.waiting");
		onLineLock.unlock();
		Log.v(TAG, s + " unlock.successfully");
	}

	private void unregister() {
		if (networkReceiver != null) {
			mContext.unregisterReceiver(networkReceiver);
		}
	}
	/**
	 * 发送设备控制信息
	 * 
	 * @param request
	 * @return
	 */
	public synchronized IPPService accessIPPDeviceService(IPPService request) {
		Log.i(TAG, "【SEND_MESSAGE】: ");
		try {
			if (request == null) {
				Log.i(TAG, "request 传入值为 null !");
				return null;
			}
			// 判断设备是否在线
			lock("[sendMessage]");
			// Copying under the lock lets the blocking ControlDevice call below run without
			// holding onLineLock, so device callbacks can keep updating the list.
			List<LocalDeviceInfo> list = listCopy(onlineDevices);
			unlock("[sendMessage]");
			Log.i(TAG, "试图控制设备的SN:" + request.getDeviceId());
			for (LocalDeviceInfo loInfo : list) {
				// Devices with a negative device ID are skipped. A null request ID skips every
				// entry, so the method ends with null.
				if (request.getDeviceId() == null||loInfo.getDeviceID()<0) {
					Log.w(TAG, "accessIPPDeviceService: sn or deviceid is null");
					continue;
				}
				if (isSameDevice(loInfo, request.getDeviceId())) {
					Log.i(TAG, "正在控制的设备SN:" + request.getDeviceId());
					byte[] responseBytes = ServiceAlljoyn.ControlDevice(
							request.getDeviceId(),
							request.getParamsBuffer());
					// A null reply logs a timeout, and the loop goes on to any later entry
					// matching the same ID. The first non-null reply is wrapped with the request's
					// device and service IDs.
					if (responseBytes != null) {
						IPPProtocolBuffer responseParams = new IPPProtocolBuffer(
								responseBytes);
						IPPService response = new IPPService(
								request.getDeviceId(), responseParams,
								request.getServiceId());
						return response;
					}
					else{
						// TODO 是否需要断连，发出设备无法识别的异常信息
						Log.w(TAG, "accessIPPDeviceService: time out");
					}

				}
			}
		} catch (Exception e) {
			// Any exception, including iterating a null copy from listCopy, ends the call with
			// null.
			return null;
		}

		return null;
	}

	/**
	 * Unregisters the receiver and clears the singleton, so the next getInstance builds a new
	 * manager.
	 */
	public void close() {
		unregister();
		stopAlljoyn();
		// 保证ControlManager不再是单例
		mIPPControlManager = null;
	}

	public List<LocalDeviceInfo> getAllDeviceList() {// 设备初始状态获取全部的设备信息列表
		Log.i(TAG, "【QUERY_DEVICE_LIST】: ");
		List<LocalDeviceInfo> in;
		// Replaces the cached list with the service's full list, dropping entries that callbacks
		// added and the service did not return. If the query throws, the cache is unchanged and
		// null is returned.
		try {
			in = ServiceAlljoyn.GetDeviceList();
			lock("[getDeviceList]");
			onlineDevices = in;
			unlock("[getDeviceList]");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return in;
	}

	/**
	 * Runs on a new thread named "reStart" so the broadcast receiver returns at once.
	 */
	public void restartAlljoyn() {
		try {
			new Thread(new Runnable() {
				public void run() {
					if (isAlljoynStarted)
						ServiceAlljoyn.reStart();
					Log.d(TAG, "restartAlljoyn completed...");
				}
			}, "reStart").start();
		} catch (Exception e) {
		}

	}


	public void setIPPDeviceEventListener(IPPDeviceEventListener listener) {
		this.mDeviceListener = listener;
	}

	/**
	 * Keeps onlineDevices in step with service callbacks and forwards each callback to
	 * mDeviceListener once the lock is released.
	 */
	private class MLocalDeviceListener implements LocalDeviceListener {

		public void localDeviceEvent(String serialNumber,int deviceID,
									 byte[] message) {
			Log.i(TAG, "【DEVICE_EVENT】: serialNumber:" + serialNumber);
			IPPProtocolBuffer param = new IPPProtocolBuffer(message);
			try {
				// 需要处理是到达的消息是否为连入设备的消息
				lock("[deviceEvent]");
				// A match ends the scan early, but the finally block still forwards the event, so
				// the listener gets it whether or not the sender is in the list.
				List<LocalDeviceInfo> list = listCopy(onlineDevices);
				unlock("[deviceEvent]");

				if (list != null) {
					for (LocalDeviceInfo onlineDeviceSN : list) {
						if (isSameDevice(onlineDeviceSN, serialNumber))
							return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (mDeviceListener != null) {
					IPPEvent event = new IPPEvent(serialNumber,
							param, IPPEvent.EVENT_TYPE_DEVICE_EVENT);
					mDeviceListener.handlerDeviceEvent(event);
				}
			}
			return;
		}

		public void localDeviceInfoUpdateCB(LocalDeviceInfo info) {
			Log.i(TAG, "【DeviceInfoUpdate】 serialNumber:" + info.getSN());
			try {
				lock("[deviceInfoUpdate]");
				List<LocalDeviceInfo> list = new ArrayList<LocalDeviceInfo>();
				list.addAll(onlineDevices);
				LocalDeviceInfo dif = null;
				for (LocalDeviceInfo onlineDeviceSN : list) {
					// Matches by SN, ignoring case. A match is removed and the new info appended;
					// otherwise info is only appended, so the updated entry always ends up last.
					if (info.getSN().equalsIgnoreCase(onlineDeviceSN.getSN())){
						dif = onlineDeviceSN;
						break;
					}
				}
				if(dif!=null){// 删除原有设备
					onlineDevices.remove(dif);
				}
				onlineDevices.add(info);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The lock is released before the listener call, so the handler runs without
				// holding onLineLock.
				unlock("[deviceInfoUpdate]");
				if (mDeviceListener != null) {
					IPPEvent event = new IPPEvent(info,
							IPPEvent.EVENT_TYPE_DeviceInfoUpdate);
					mDeviceListener.handlerDeviceEvent(event);
				}
			}
		}

		public void localDeviceOffline(String serialNumber) {
			Log.i(TAG, "【DEVICE_OFFLINE】 serialNumber:" + serialNumber);
			try {
				lock("[deviceOffline]");
				Log.i(TAG, "下线上报处理前 onlineDevices列表size: "
						+ onlineDevices.size());
				// Returning here still runs finally, so the lock is released and a DEVICE_DOWN
				// event is sent even when the list is empty.
				if (onlineDevices == null || onlineDevices.size() <= 0)
					return;
				for (int i = 0; i < onlineDevices.size(); i++) {
					LocalDeviceInfo localDeviceInfo = onlineDevices.get(i);
					// Only the first matching entry is removed.
					if (isSameDevice(localDeviceInfo, serialNumber)) {
						onlineDevices.remove(localDeviceInfo);
						break;
					}
				}
				Log.i(TAG, "下线上报处理后 onlineDevices列表size: "
						+ onlineDevices.size());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				unlock("[deviceOffline]");
				if (mDeviceListener != null) {
					IPPEvent event = new IPPEvent(serialNumber,
							IPPEvent.EVENT_TYPE_DEVICE_DOWN);
					mDeviceListener.handlerDeviceEvent(event);
				}
			}

		}

		public void localDeviceOnline(LocalDeviceInfo onLineDevice) {
			Log.i(TAG, "【DEVICE_ONLINE】 serialNumber:" + onLineDevice.getSN());
			try {
				lock("[deviceOnline]");
				if (onlineDevices == null) {
					onlineDevices = new ArrayList<LocalDeviceInfo>();
				}
				// An empty list takes the device at once; otherwise a device already present by
				// isSameDevice is not added twice. Every path, a duplicate included, reaches
				// finally and sends DEVICE_UP.
				if (onlineDevices.size() <= 0) {
					onlineDevices.add(onLineDevice);
					return;
				}
				for (LocalDeviceInfo onlineDeviceSN : onlineDevices) {
					if (isSameDevice(onlineDeviceSN, onLineDevice)) {// 判断重复设备
						return;
					}
				}

				onlineDevices.add(onLineDevice);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				unlock("[deviceOnline]");
				if (mDeviceListener != null) {
					IPPEvent event = new IPPEvent(onLineDevice,
							IPPEvent.EVENT_TYPE_DEVICE_UP);
					mDeviceListener.handlerDeviceEvent(event);
				}
			}
		}

	}

	/**
	 * Turns system broadcasts into restartAlljoyn calls: screen on, user present, a system-dialog
	 * close while the app is not in the background, and a network reaching CONNECTED. Screen off
	 * does nothing, and DISCONNECTED is only logged.
	 */
	private class NetworkConnectChangedReceiver extends BroadcastReceiver {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				restartAlljoyn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {

			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				restartAlljoyn();
			}
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				if (!isBackground(mContext)) {
					restartAlljoyn();
				}

			}
			// Broadcasts without this extra skip the network check.
			NetworkInfo netInfo = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

			if (netInfo != null) {
				if (NetworkInfo.State.CONNECTED == netInfo.getState()) {
					Log.e(TAG, "onReceive: Network.state1 : "
							+ NetworkInfo.State.CONNECTED.toString());
					restartAlljoyn();
				}
				if (NetworkInfo.State.DISCONNECTED == netInfo.getState()) {
					Log.e(TAG, "onReceive: Network.state: "
							+ NetworkInfo.State.DISCONNECTED.toString());
				}
			}
		}

	}

	 
}
