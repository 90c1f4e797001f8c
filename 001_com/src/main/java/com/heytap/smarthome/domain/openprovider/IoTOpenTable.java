package com.heytap.smarthome.domain.openprovider;

import android.net.Uri;

/**
 * The tables the app opens to the system (IoTOpenBaseProvider): the smart-scene device-discovery switch the
 * system's scene service reads.
 */
public class IoTOpenTable {
    public static final String AUTHORITY = "com.heytap.smarthome.iotopen";
    public static final String TABLE_DEVICE_DISCOVERY = "device_discovery";
    /**
     * Lists every table the provider exposes, so a new table belongs here as well.
     */
    public static final String[] TableNames = {TABLE_DEVICE_DISCOVERY};

    public static final class DeviceDiscoveryColumns {
        /**
         * Observers watch this URI, and the set transaction notifies it after each write.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_DEVICE_DISCOVERY);
        public static final String ID = "_id";
        public static final String KEY = "key";
        public static final String VALUE = "value";
        /** Key of the switch row: value 1 = the system may discover devices for smart scenes. */
        public static final String KEY_CAN_DISCOVERY = "can_discovery";
    }
}
