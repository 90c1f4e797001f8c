/*
 * Groups Android permission names and request codes, and tells for the running API level whether
 * permissions are still missing, whether a request callback granted them, and how to start
 * requests. Most checks loop over a group with ContextCompat.checkSelfPermission and return true
 * at the first permission not granted (0 is PackageManager.PERMISSION_GRANTED). So true means
 * something still has to be requested. API gates pick the group: API 29 exactly adds background
 * location to the combined and wifi checks, 31+ adds nearby Bluetooth, 33+ adds notifications.
 * From 29 on only fine location is requested instead of the storage and phone-state set.
 */
package com.heytap.smarthome.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;

public class RuntimePermissionUtil {
    /**
     * Several of these values equal REQUEST_ codes below (for instance 4 and REQUEST_BLUE_OPEN, 2
     * and REQUEST_CODE_GPS_SETTING), so a number alone does not tell which group it came from.
     */
    public static final int PERMISSIONS_CAMERA = 2;
    public static final int PERMISSIONS_FLOATINGWINDOW = 4;
    public static final int PERMISSIONS_LOCATION = 0;
    public static final int PERMISSIONS_MICROPHONE = 1;
    public static final int PERMISSIONS_READ_PHONE_STATE = 3;
    public static final int REQUEST_BLUE_OPEN = 4;
    public static final int REQUEST_BLUE_SETTING = 87;
    public static final int REQUEST_CODE_GPS_SETTING = 2;
    public static final int REQUEST_CODE_QRCODE = 1;
    public static final int REQUEST_CODE_QRCODE_GO_BACK = 68;
    public static final int REQUEST_CODE_QRCODE_ONLY_ONE = 67;
    /**
     * Code passed by requestLocationPermissions and requestRuntimePermissions, so their results
     * reach the activity's result callback with 0.
     */
    public static final int REQUEST_PERMISSIONS = 0;
    public static final int REQUEST_PERMISSIONS_CAMERA = 3;
    public static final int REQUEST_PERMISSIONS_FLOAT_WINDOW = 82;
    public static final int REQUEST_PERMISSIONS_FLOAT_WINDOW_PUT_AWAY = 83;
    public static final int REQUEST_PERMISSIONS_GPS = 5;
    public static final int REQUEST_PERMISSIONS_PUSH_TO_TALK = 80;
    public static final int REQUEST_PERMISSIONS_PUSH_TO_TALK_RING_ON = 81;
    public static final int REQUEST_PERMISSIONS_READ_PHONE_STATE = 66;
    public static final int REQUEST_PERMISSIONS_START_SETTING = 84;
    public static final int REQUEST_PERMISSION_BACK_LOCATION = 8;
    public static final int REQUEST_PERMISSION_BACK_LOCATION_GPS = 64;
    public static final int REQUEST_PERMISSION_LOCATION = 7;
    public static final int REQUEST_PERMISSION_NERBY_BLUE = 6;
    public static final int REQUEST_PERMISSION_NERBY_BLUE_WIFI_DETAIL = 85;
    public static final int REQUEST_PERMISSION_NOTIFY = 86;
    public static final int REQUEST_PERMISSION_READ_SMS = 65;
    public static final int REQUEST_PERMISSION_WIFI_DETAIL_BACK_LOCATION = 9;
    private static String TAG = "RuntimePermissionUtil";
    public static final String[] PUSH_TO_TALK_PERMISSION = {"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE"};
    public static final String[] RUNTIME_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    public static final String[] LOCATON_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION"};
    public static final String[] LOCATON_PERMISSIONS_Q = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"};
    public static final String[] LOCATON_BACK_PERMISSIONS = {"android.permission.ACCESS_BACKGROUND_LOCATION"};
    public static final String[] PHONE_STATE_PERMISSIONS = {"android.permission.READ_PHONE_STATE"};
    public static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};
    public static final String[] MICROPHONE_PERMISSIONS = {"android.permission.RECORD_AUDIO"};
    public static String[] NEARBY_PERMISSION = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
    public static final String[] POST_NOTIFICATIONS = {"android.permission.POST_NOTIFICATIONS"};
    /**
     * These refer to the same array objects as the LOCATON_ fields, so both names always hold
     * identical contents.
     */
    public static final String[] LOCATION_PERMISSIONS = LOCATON_PERMISSIONS;
    public static final String[] LOCATION_ALL_PERMISSIONS = LOCATON_PERMISSIONS_Q;
    public static final String[] BACKGROUND_LOCATION_PERMISSIONS = LOCATON_BACK_PERMISSIONS;
    public static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] STORAGE_AND_LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] STORAGE_LOCATION_PERMISSIONS = STORAGE_AND_LOCATION_PERMISSIONS;

    /**
     * Stops at the first permission not granted; an empty array gives false.
     */
    private static boolean anyMissing(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return true;
            }
        }
        return false;
    }

    // The needRequest methods return true when a permission of the set is still missing.
    public static boolean needRequestLocationPermission(Context context) {
        return anyMissing(context, LOCATION_PERMISSIONS);
    }

    public static boolean needRequestCameraPermission(Context context) {
        return anyMissing(context, CAMERA_PERMISSIONS);
    }

    /**
     * Background location is a separate runtime permission only from API 29, so below that this
     * returns false without checking grants.
     */
    public static boolean needRequestBackgroundLocation(Activity activity) {
        return isAboveQ() && anyMissing(activity, BACKGROUND_LOCATION_PERMISSIONS);
    }

    public static boolean needRequestStorageAndLocationPermission(Activity activity) {
        // storage is scoped from Q on: only location is asked there
        return anyMissing(activity, isAboveQ() ? LOCATION_PERMISSIONS : STORAGE_AND_LOCATION_PERMISSIONS);
    }

    public static boolean needRequestStorageLocationPermission(Activity activity) {
        return needRequestStorageAndLocationPermission(activity);
    }

    /** The permissions requestRuntimePermissions asks for: true while one is missing. */
    public static boolean needRequestPermission(Activity activity) {
        return anyMissing(activity, isAboveQ() ? LOCATON_PERMISSIONS : RUNTIME_PERMISSIONS);
    }

    /**
     * Both isGranted and isAllGranted simply forward to checkPermissionResult and share its
     * meaning.
     */
    public static boolean isGranted(@NonNull String[] permissions, @NonNull int[] grantResults, @NonNull String[] requiredPermissions) {
        return checkPermissionResult(permissions, grantResults, requiredPermissions);
    }

    public static boolean isAllGranted(@NonNull String[] permissions, @NonNull int[] grantResults, @NonNull String[] requiredPermissions) {
        return checkPermissionResult(permissions, grantResults, requiredPermissions);
    }

    /**
     * Either the GPS or the network provider being enabled counts as on; a null LocationManager
     * counts as off.
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** A wifi scan came back empty with location on: the location permission is what is missing, ask for it. */
    public static void handleEmptyScanResult(Activity activity) {
        if (needRequestLocationPermission(activity)) {
            requestLocationPermissions(activity);
        }
    }

    // The check methods return true when at least one permission is still missing.
    public static boolean checkCameraPermissions(Context context) {
        for (String permission : CAMERA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkFloatingWindowPermissions(Context context) {
        // Inverted like the other checks: true means the overlay permission still has to be
        // granted.
        if (Settings.canDrawOverlays(context)) {
            return false;
        }
        return true;
    }

    public static boolean checkForeAndBackLocationPermissions(Context context) {
        // Only API 29 exactly also checks background location; every other level, including 30 and
        // above, checks fine location alone.
        if (Build.VERSION.SDK_INT == 29) {
            for (String permission : LOCATON_PERMISSIONS_Q) {
                if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return true;
                }
            }
            return false;
        }
        for (String permission : LOCATON_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkLocationBackPermissions(Context context) {
        for (String permission : LOCATON_BACK_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkLocationPermissions(Context context) {
        for (String permission : LOCATON_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkLocationPermissionsForWifi(Context context) {
        // Same API 29 rule as checkForeAndBackLocationPermissions; other levels delegate to the
        // fine-location check.
        if (Build.VERSION.SDK_INT == 29) {
            for (String permission : LOCATON_PERMISSIONS_Q) {
                if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return true;
                }
            }
            return false;
        }
        return checkLocationPermissions(context);
    }

    public static boolean checkMicrophonePermissions(Context context) {
        for (String permission : MICROPHONE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkNearbyPermissions(Context context) {
        // Below API 31 the Bluetooth scan and connect runtime permissions do not exist, so false
        // is returned and callers do not ask for them.
        if (isAboveS()) {
            for (String permission : NEARBY_PERMISSION) {
                if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean checkNotifyPermissions(Context context) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33; earlier levels return
        // false.
        if (Build.VERSION.SDK_INT >= 33) {
            for (String permission : POST_NOTIFICATIONS) {
                if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    // Returns false as soon as one of the required permissions was denied in the results.
    public static boolean checkPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults, @NonNull String[] requiredPermissions) {
        // The starting value is true when there are any grant results or nothing is required. Null
        // or empty results with something required give false at once. Example: required {A},
        // permissions {A, B}, results {0, -1} stays true because only A is matched; results {-1,
        // 0} gives false.
        boolean granted = (grantResults != null && grantResults.length > 0) || requiredPermissions == null || requiredPermissions.length == 0;
        if (grantResults != null && grantResults.length > 0 && requiredPermissions != null && requiredPermissions.length > 0) {
            int i = 0;
            while (i < requiredPermissions.length) {
                if (granted) {
                    int j = 0;
                    while (true) {
                        // Each required name is matched against every returned name. A required
                        // name absent from the results is not treated as denied.
                        if (j >= permissions.length) {
                            break;
                        } else if (requiredPermissions[i].equals(permissions[j]) && grantResults[j] != 0) {
                            granted = false;
                            break;
                        } else {
                            j++;
                        }
                    }
                } else {
                    // Reached on the iteration after a denial and returns false early; a denial of
                    // the last required name instead falls through to the final return.
                    return granted;
                }
                i++;
            }
        }
        return granted;
    }

    public static boolean checkPhoneStatePermissions(Context context) {
        for (String permission : PHONE_STATE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAboveQ() {
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        return false;
    }

    public static boolean isAboveS() {
        if (Build.VERSION.SDK_INT >= 31) {
            return true;
        }
        return false;
    }

    public static boolean isAboveT() {
        if (Build.VERSION.SDK_INT >= 33) {
            return true;
        }
        return false;
    }

    public static void requestLocationPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, LOCATON_PERMISSIONS, 0);
    }

    /**
     * API 29 and above request fine location only; lower levels request RUNTIME_PERMISSIONS, which
     * adds storage and phone state.
     */
    public static void requestRuntimePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            ActivityCompat.requestPermissions(activity, LOCATON_PERMISSIONS, 0);
        } else {
            ActivityCompat.requestPermissions(activity, RUNTIME_PERMISSIONS, 0);
        }
    }

    public static boolean supportPermissionSubTitle() {
        boolean enabled;
        // A DeviceUtil OS version below 20 always gives false without querying the package.
        if (DeviceUtil.getOplusOSVERSION() >= 20) {
            try {
                // Flag 128 is PackageManager.GET_META_DATA, without which metaData stays unfilled.
                // If the package is absent, NameNotFoundException is caught below and false is
                // returned.
                ApplicationInfo applicationInfo = AppUtil.getAppContext().getPackageManager().getApplicationInfo("com.android.permissioncontroller", 128);
                if (applicationInfo == null || applicationInfo.metaData == null) {
                    return false;
                }
                // Bundle.getBoolean returns false when the key is absent.
                enabled = applicationInfo.metaData.getBoolean("custom_detail_msg_enabled");
                // If logging throws, the value already read is still returned.
                try {
                    LogUtil.v(TAG, "supportPermissionSubTitle-enable=" + enabled);
                } catch (Exception e) {
                    return enabled;
                }
            } catch (Exception e) {
                enabled = false;
                return enabled;
            }
        } else {
            return false;
        }
        return enabled;
    }
}
