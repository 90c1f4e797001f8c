/*
 * Extension functions on Context that fetch Android system services by class through
 * ContextCompat.getSystemService, so callers skip the string service names and the casts. Each
 * typed helper is a fixed-class form of the generic reified getSystemService near the end, and
 * both return the same object for the same class. Every result is nullable because ContextCompat
 * returns null when no service is registered for the class on the running device or API level. The
 * functions hold no state and can be called in any order from any Context. The result depends on
 * the receiver, so an Activity and the application may hand back different instances.
 */
package com.heytap.smarthome.basic.util.kt

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.DownloadManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.SearchManager
import android.app.UiModeManager
import android.app.job.JobScheduler
import android.bluetooth.BluetoothManager
import android.content.ClipboardManager
import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaRouter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.PowerManager
import android.os.Vibrator
import android.os.storage.StorageManager
import android.telephony.CarrierConfigManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

/**
 * Returns null instead of throwing when the service is missing, so callers must null-check before
 * use.
 */
fun Context.getAccessibilityManager(): AccessibilityManager? {
    val systemService = ContextCompat.getSystemService(
        this,
        AccessibilityManager::class.java
    )
    return systemService
}

/**
 * The lookup is repeated on every call and nothing is cached here, so callers that need the
 * service often can keep the result themselves.
 */
fun Context.getActivityManager(): ActivityManager? {
    val systemService = ContextCompat.getSystemService(
        this,
        ActivityManager::class.java
    )
    return systemService
}

/**
 * The local val only renames the lookup result. The null case passes straight through to the
 * caller.
 */
fun Context.getAlarmManager(): AlarmManager? {
    val systemService =
        ContextCompat.getSystemService(
            this,
            AlarmManager::class.java
        )
    return systemService
}


fun Context.getAudioManager(): AudioManager? {
    val systemService =
        ContextCompat.getSystemService(
            this,
            AudioManager::class.java
        )
    return systemService
}


fun Context.getBatteryManager(): BatteryManager? {
    val systemService =
        ContextCompat.getSystemService(this, BatteryManager::class.java)
    return systemService
}


fun Context.getBluetoothManager(): BluetoothManager? {
    val systemService =
        ContextCompat.getSystemService(this, BluetoothManager::class.java)
    return systemService
}


/**
 * CarrierConfigManager is telephony-only, so on devices or API levels without it the lookup yields
 * null rather than failing.
 */
fun Context.getCarrierConfigManager(): CarrierConfigManager? {
    val systemService =
        ContextCompat.getSystemService(this, CarrierConfigManager::class.java)
    return systemService
}


/**
 * The clipboard service is fetched from the receiver Context, and callers get whatever instance
 * that Context exposes.
 */
fun Context.getClipboardManager(): ClipboardManager? {
    val systemService =
        ContextCompat.getSystemService(this, ClipboardManager::class.java)
    return systemService
}


fun Context.getConnectivityManager(): ConnectivityManager? {
    val systemService =
        ContextCompat.getSystemService(this, ConnectivityManager::class.java)
    return systemService
}

fun Context.getDownloadManager(): DownloadManager? {
    val systemService =
        ContextCompat.getSystemService(this, DownloadManager::class.java)
    return systemService
}

/**
 * Callers usually pass an Activity or View context here to show or hide the soft keyboard. A null
 * result means the lookup found no service.
 */
fun Context.getInputMethodManager(): InputMethodManager? {
    val systemService =
        ContextCompat.getSystemService(this, InputMethodManager::class.java)
    return systemService
}

fun Context.getJobScheduler(): JobScheduler? {
    val systemService =
        ContextCompat.getSystemService(this, JobScheduler::class.java)
    return systemService
}

fun Context.getKeyguardManager(): KeyguardManager? {
    val systemService =
        ContextCompat.getSystemService(this, KeyguardManager::class.java)
    return systemService
}


/**
 * The inflater comes from the receiver Context, so one fetched from an Activity carries that
 * Activity's theme, while one fetched from the application context does not.
 */
fun Context.getLayoutInflater(): LayoutInflater? {
    val systemService =
        ContextCompat.getSystemService(this, LayoutInflater::class.java)
    return systemService
}

fun Context.getLocationManager(): LocationManager? {
    val systemService =
        ContextCompat.getSystemService(this, LocationManager::class.java)
    return systemService
}

fun Context.getMediaRouter(): MediaRouter? {
    val systemService =
        ContextCompat.getSystemService(this, MediaRouter::class.java)
    return systemService
}

fun Context.getNotificationManager(): NotificationManager? {
    val systemService =
        ContextCompat.getSystemService(this, NotificationManager::class.java)
    return systemService
}

fun Context.getPowerManager(): PowerManager? {
    val systemService =
        ContextCompat.getSystemService(this, PowerManager::class.java)
    return systemService
}


fun Context.getSearchManager(): SearchManager? {
    val systemService =
        ContextCompat.getSystemService(this, SearchManager::class.java)
    return systemService
}

fun Context.getSensorManager(): SensorManager? {
    val systemService =
        ContextCompat.getSystemService(this, SensorManager::class.java)
    return systemService
}


fun Context.getStorageManager(): StorageManager? {
    val systemService =
        ContextCompat.getSystemService(this, StorageManager::class.java)
    return systemService
}


/**
 * SubscriptionManager is registered only on newer API levels, so older devices get null from this
 * lookup.
 */
fun Context.getSubscriptionManager(): SubscriptionManager? {
    val systemService =
        ContextCompat.getSystemService(this, SubscriptionManager::class.java)
    return systemService
}

/**
 * Generic form of the helpers above, for example context.getSystemService<AudioManager>() gives
 * the same result as getAudioManager(). The reified T supplies the Class at compile time, and
 * taking no argument keeps it apart from the platform member getSystemService(Class).
 */
inline fun <reified T : Any> Context.getSystemService(): T? {
    return ContextCompat.getSystemService(this, T::class.java)
}

fun Context.getTelephonyManager(): TelephonyManager? {
    val systemService =
        ContextCompat.getSystemService(this, TelephonyManager::class.java)
    return systemService
}

fun Context.getUiModeManager(): UiModeManager? {
    val systemService =
        ContextCompat.getSystemService(this, UiModeManager::class.java)
    return systemService
}

fun Context.getVibrator(): Vibrator? {
    val systemService =
        ContextCompat.getSystemService(this, Vibrator::class.java)
    return systemService
}

/** Gets a `WifiManager` for managing Wi-Fi connectivity. */
fun Context.getWifiManager(): WifiManager? {
    // Binding this to an explicitly typed local changes nothing about the lookup. It behaves like
    // the other helpers.
    val context: Context = this
    val wifiManager: WifiManager? =
        ContextCompat.getSystemService(context, WifiManager::class.java)
    return wifiManager
}

/**
 * WindowManager depends on the receiver's display and window context, so the Context chosen here
 * decides which window metrics callers see.
 */
fun Context.getWindowManager(): WindowManager? {
    val systemService =
        ContextCompat.getSystemService(this, WindowManager::class.java)
    return systemService
}
