/*
 * Reports whether audio is going to a headset, either by polling once or through broadcasts.
 * isHeadsetOn scans the AudioManager output devices for wired headsets and falls back to the
 * Bluetooth HEADSET and A2DP profile states. registerReceiver installs a receiver for wired-plug,
 * Bluetooth connection and adapter-power broadcasts, and the receiver forwards each one to the
 * listener set through setHeadsetStateChangedListener. The receiver holds this observer only
 * weakly. unRegisterReceiver also clears the listener, so a listener must be set again after the
 * next registerReceiver.
 */
package com.heytap.smarthome.basic.util.utils

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.kt.getAudioManager
import com.heytap.smarthome.basic.util.kt.getBluetoothManager
import java.lang.ref.WeakReference

class HeadsetStateObserver {

    companion object {
        private const val TAG = "HeadsetStateObserver"
        /**
         * Type value passed to onStateChanged for wired plug events; the Bluetooth branches pass
         * AudioDeviceInfo type constants instead.
         */
        private const val HEADSET_TYPE_HEADPHONE = 1
    }

    private var mHeadsetReceiver: HeadsetReceiver? = null
    /**
     * Guards both registerReceiver and unRegisterReceiver, so repeated calls to either do nothing
     * until the other one runs.
     */
    private var isRegistered = false
    private var mHeadsetStateChangedListener: HeadsetStateChangedListener? = null

    /**
     * True only when a BluetoothManager exists, its adapter is enabled, and the HEADSET or A2DP
     * profile reports STATE_CONNECTED. With no manager or with the adapter off, the result is
     * false.
     */
    @SuppressLint("MissingPermission")
    private fun checkBluetoothConnectState(): Boolean {
        var isConnected = false
        val context = AppUtil.getAppContext()
        val manager = context.getBluetoothManager()
        if (manager != null) {
            val adapter = manager.adapter
            if (adapter.isEnabled) {
                isConnected =
                    adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                            || adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED
            }
        }
        return isConnected
    }

    /**
     * Returns true on the first output device of a wired headset or headphone type. If the
     * AudioManager is null or lists no such device, the answer comes from the Bluetooth profile
     * check.
     */
    @JvmName("isHeadsetOn")
    @RequiresApi(Build.VERSION_CODES.M)
    fun isHeadsetOn(): Boolean {
        val context = AppUtil.getAppContext()
        val audioManager = context.getAudioManager()
        audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    val type = it.type
                    if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                        return true
                    }
                }
            }
        }
        return checkBluetoothConnectState()
    }

    /**
     * Registers on the application context, so the receiver outlives any one screen;
     * unRegisterReceiver removes it from that same context.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH)
    fun registerReceiver() {
        if (!isRegistered) {
            mHeadsetReceiver = HeadsetReceiver(this)
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_HEADSET_PLUG)
                addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            }
            AppUtil.getAppContext().registerReceiver(mHeadsetReceiver, intentFilter)
            isRegistered = true
        }
    }

    /**
     * Replaces any earlier listener rather than adding one; null stops callbacks while the
     * receiver stays registered.
     */
    fun setHeadsetStateChangedListener(headsetStateChangedListener: HeadsetStateChangedListener?) {
        mHeadsetStateChangedListener = headsetStateChangedListener
    }

    /**
     * The listener is cleared before unregistering. mHeadsetReceiver keeps its old instance, and
     * registerReceiver creates a new one on the next call.
     */
    fun unRegisterReceiver() {
        if (isRegistered) {
            mHeadsetStateChangedListener = null
            mHeadsetReceiver?.let {
                AppUtil.getAppContext().unregisterReceiver(it)
            }
            isRegistered = false
        }
    }

    private class HeadsetReceiver(headsetStateObserver: HeadsetStateObserver) : BroadcastReceiver() {

        /**
         * Held weakly so the registered receiver does not keep the observer reachable; once the
         * observer is collected, events are dropped.
         */
        private val weakReference: WeakReference<HeadsetStateObserver> = WeakReference(headsetStateObserver)

        private fun notifyHeadsetState(type: Int, state: Boolean) {
            val headsetStateObserver = weakReference.get()
            headsetStateObserver?.mHeadsetStateChangedListener?.onStateChanged(type, state)
        }

        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action) {
                Intent.ACTION_HEADSET_PLUG -> {
                    // Broadcasts without a "state" extra are ignored; state 1 reports true and any
                    // other value reports false.
                    if (intent.hasExtra("state")) {
                        notifyHeadsetState(HEADSET_TYPE_HEADPHONE, intent.getIntExtra("state", 0) == 1)
                    }
                }

                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra gives -1. For example, STATE_TURNING_ON gives (true, false),
                    // STATE_ON gives (false, true), and STATE_OFF or -1 gives (false, false).
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    val isTurning = state == BluetoothAdapter.STATE_TURNING_ON || state == BluetoothAdapter.STATE_TURNING_OFF
                    weakReference.get()?.mHeadsetStateChangedListener?.onSwitchChanged(isTurning, state == BluetoothAdapter.STATE_ON)
                }

                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    // Headset-profile changes are reported with the SCO type; a missing extra
                    // defaults to 0, which is not STATE_CONNECTED, so it reports false.
                    notifyHeadsetState(AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                        intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, 0) == BluetoothHeadset.STATE_CONNECTED)
                }

                BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED -> {
                    // A2DP changes are reported with the A2DP type, using the same default-0 rule
                    // as the headset branch.
                    notifyHeadsetState(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                        intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0) == BluetoothProfile.STATE_CONNECTED)
                }
            }
        }
    }

    /**
     * onSwitchChanged carries adapter power transitions; onStateChanged carries per-device
     * connection changes tagged with a type value.
     */
    interface HeadsetStateChangedListener {
        fun onSwitchChanged(isTurning: Boolean, enable: Boolean)

        fun onStateChanged(headsetType: Int, enable: Boolean)
    }
}
