package com.heytap.common.iinterface;

/** What the httpdns reads about the device's network: the carrier it is on and the id it reports to the server. */
public interface IDevice {
    String getCarrierName();

    /** The device group id reported with httpdns statistics. */
    String adg();

    /**
     * The defaults read the build constants; override them only to report other values.
     */
    default String model() {
        return android.os.Build.MODEL;
    }

    default String brand() {
        return android.os.Build.BRAND;
    }
}
