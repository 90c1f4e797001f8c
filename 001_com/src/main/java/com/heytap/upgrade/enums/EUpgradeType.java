package com.heytap.upgrade.enums;

/** How an upgrade check was asked for: by the app on its own, or by the user. */
public enum EUpgradeType {
    /**
     * There are only two values: ordinal 0 is AUTO and 1 is MANUAL.
     */
    UPGRADE_TYPE_AUTO,
    UPGRADE_TYPE_MANUAL
}
