/*
 * Behaves exactly like PolicyWebviewActivity under its own class name.
 */
package com.heytap.smarthome.webview;

public class PolicyWebviewActivityHalfScreen extends PolicyWebviewActivity {

}
