/*
 * Marker extension of the basic result callback; declares no methods.
 */
package com.heytap.smarthome.net.basic.abstraction;

public interface OnRequestResultThreadCallback extends OnRequestResultBasicCallback {

}
