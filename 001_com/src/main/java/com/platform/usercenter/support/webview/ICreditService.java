/*
 * Declares credit features behind one interface: reading and updating the last day credits were
 * clicked, fetching sign info with an ICallback, starting a sign alarm service, and launching
 * market, sign, product and description pages. Each launch method needs a non-null URL and takes a
 * title; four also take a package id.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ICreditService {

    int getLastCreditClickedDay(Context context);

    void setLastCreditClickedDay(Context context);

    void getSignInfo(Context context, String task_group, String state, String url, ICallback callback);

    void startSignAlarmService(Context context);

    void launchCreditMarket(Context context, @NonNull String url, String title, String packId);

    void launchSign(Context context, @NonNull String url, String title);

    void launchProductDetail(Context context, @NonNull String url, String title, String packId);

    void launchCreditDetailOutMarket(Context context, @NonNull String url, String title, String packId);

    void launchCreditDetailInMarket(Context context, @NonNull String url, String title, String packId);

    void launchCreditDescription(Context context, @NonNull String url, String title);
}
