/*
 * Defines how a host activity hands its lifecycle, window, view and permission events to a
 * pluggable controller that stands in for the page's logic. authorize takes a key and reports its
 * outcome through an IOperationCallback. onCreate gives the controller the host activity, a
 * context, the saved state and an untyped data object.
 */
package com.torrafen.iot.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.torrafen.iot.abs.IOperationCallback;

public interface IThirdActivityCtrl {

    /**
     * 功能描述,该方法在宿主环境初始化脚本时会被调用
     * @param authKey 必要参数之一
     */

    void authorize(String authKey, IOperationCallback callback);

    /**
     * 此Activity所在页对应的activity original的生命周期
     */
    void onCreate(Activity thiz, Context mContext, Bundle savedInstanceState, Object data);

    void onStart();

    void onNewIntent(Intent intent);

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * 此Activity所在页对应的activity original扩展的生命周期
     */
    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onResume();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onBackPressed();

    void setContentView(View view);

    void setContentView(int layoutResID);

    /**
     * Matches the Activity callback of the same name: grantResults holds one entry per permission
     * in permissions, under the same index.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Lets the controller tell the host whether status-bar text should be drawn white.
     */
    boolean isStatusBarTxtWhite();

    <T extends View> T findViewById(int id);

    void onWindowFocusChanged(boolean hasFocus);

    void onRestart();

    /**
     * Same signature as BaseThirdActivityCtrlCallBack.requestPermissions, whose shown body does
     * nothing.
     */
    void requestPermissions(String[] permissions, int requestCode);
}
