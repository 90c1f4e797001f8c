/*
 * Lists network kinds, splitting mobile into 2G, 3G and 4G.
 */
package com.heytap.store.util.connectivity;

public enum NetworkType {
    UNKNOWN,
    WIFI,
    MOBILE,
    MOBILE2G,
    MOBILE3G,
    MOBILE4G
}
