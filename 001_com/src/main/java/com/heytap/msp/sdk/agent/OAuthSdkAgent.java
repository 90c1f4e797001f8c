/*
 * OAuth business agent that always reports the app path is not wanted and handles requests locally
 * through OAuthOperation. Before each local call it swaps in the top activity when one exists, so
 * OAuth screens can start from an Activity. Four method names map onto sendAuth or directAuth,
 * with a flag telling a code request from a token request.
 */
package com.heytap.msp.sdk.agent;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.oauth.biz.OAuthOperation;
import com.heytap.msp.sdk.base.AbstractSdkAgent;
import com.heytap.msp.sdk.base.BaseSdkAgent;

public class OAuthSdkAgent extends AbstractSdkAgent {


    /**
     * Starts as BaseSdkAgent's context; each executeLocal replaces it with the current top
     * activity when one is found, and the last one found is kept for later calls.
     */
    public Context mContext;

    public OAuthSdkAgent() {
        this.mContext = BaseSdkAgent.getInstance().getContext();
    }

    @Override
    public String getSdkVersion() {
        return "2.0.0";
    }

    @Override
    protected int getSdkVersionCode() {
        return 200000;
    }

    @Override
    public String getModuleMinVersion() {
        return "1.0.1";
    }

    @Override
    public int getModuleMinCode() {
        return 1;
    }

    @Override
    public String getAppMinVersion() {
        return "1.5.0";
    }

    @Override
    public int getAppMinCode() {
        return 1050000;
    }

    @Override
    public String getOriginAppPackage() {
        return "";
    }

    @Override
    public String getBizNo() {
        return "1000002";
    }

    /**
     * Returns false in every case, so this agent never asks for the app path.
     */
    @Override
    public boolean shouldUseApp() {
        return false;
    }

    @Override
    protected <T extends Response> void executeLocal(Request request, String methodName, Class<T> clazz) {
        Activity activity = BaseSdkAgent.getInstance().getTopActivity();
        if (activity != null) {
            mContext = activity;
        }
        // The boolean is true for the Code variants and false for the Token ones; any other method
        // name is ignored and no callback is sent from here.
        switch (methodName) {
            case "OAuthToken":
                OAuthOperation.sendAuth(mContext, request, false);
                break;
            case "OAuthCode":
                OAuthOperation.sendAuth(mContext, request, true);
                break;
            case "OAuthDirectToken":
                OAuthOperation.directAuth(mContext, request, false);
                break;
            case "OAuthDirectCode":
                OAuthOperation.directAuth(mContext, request, true);
                break;
        }
    }
}
