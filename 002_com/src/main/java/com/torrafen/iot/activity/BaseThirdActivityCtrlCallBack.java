/*
 * Supplies an empty permission-request hook that subclasses may override.
 */
package com.torrafen.iot.activity;

public class BaseThirdActivityCtrlCallBack {

    public void requestPermissions(String[] permissions, int requestCode) {

    }

}
