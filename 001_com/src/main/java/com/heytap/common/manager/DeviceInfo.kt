package com.heytap.common.manager

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import com.heytap.common.Logger
import com.heytap.common.iinterface.IDevice

/**
 * The device as the httpdns reports it: the carrier the phone is on (lower case, "none" off the mobile network) and
 * the id it reports with its statistics (the HeyTap id given, else the one kept in [sharedPref]).
 */
class DeviceInfo @JvmOverloads constructor(
    private val context: Context,
    private val logger: Logger,
    private val heyTapId: String = "",
    private val allUseGslbKey: Boolean = false,
    private val sharedPref: SharedPreferences? = null
) : IDevice {

    override fun getCarrierName(): String {
        // Any failure reading the telephony service counts as no carrier rather than an error.
        val name = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName
        } catch (e: Throwable) {
            logger.w("DeviceInfo", "carrier unknown: ${e.message}")
            null
        }
        // A blank or missing name gives "none"; any other name is lower-cased, e.g. "Carrier A"
        // becomes "carrier a".
        return if (name.isNullOrBlank()) "none" else name.lowercase()
    }

    /**
     * A non-empty heyTapId wins. Otherwise the stored value is used, or empty when there are no
     * preferences.
     */
    override fun adg(): String = heyTapId.ifEmpty { sharedPref?.getString(KEY_ADG, "") ?: "" }

    companion object {
        private const val KEY_ADG = "tap_adg"
    }
}
