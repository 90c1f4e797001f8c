/*
 * Acts as a single IStatistics that forwards selected calls to a delegate installed through
 * setInstall. Each forwarding method first asks existInstall and returns early, or returns 0 for
 * getAppCode, while no delegate is present. The overloads that take a servingAppCode argument,
 * plus onBaseEvent and onEvent, have empty bodies and never reach the delegate.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;

import com.heytap.service.accountsdk.IStatistics;

import java.util.Map;

public class StatisticsManager implements IStatistics{

    /**
     * Null until setInstall is called; passing null to setInstall turns forwarding off again.
     */
    private IStatistics install;//每次都需要判空

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * guarantees only one is created even under concurrent first calls.
     */
    private static class SingletonHolder {
        private static StatisticsManager INSTANCE = new StatisticsManager();
    }

    public static StatisticsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns true when no delegate is set, and each forwarding method returns early in that case.
     */
    public boolean existInstall(){
        return install == null;
    }

    @Override
    public int getAppCode(Context context) {
        // Without a delegate the app code is reported as 0.
        if (existInstall()){
            return 0;
        }
        return install.getAppCode(context);
    }

    /**
     * Empty overloads such as this one drop their event even when a delegate is set.
     */
    @Override
    public void onBaseEvent(Context context, String s, String s1, String s2, String s3, Map<String, String> map) {

    }

    @Override
    public void onCommon(Context context, String eventID, String eventName, String servingPkgName, String servingAppCode, Map<String, String> map) {

    }

    @Override
    public void onCommon(Context context, String eventID, String eventName, Map<String, String> map, boolean lastButtonClick) {
        if (existInstall()){
            return ;
        }
        install.onCommon(context,eventID,eventName,map,lastButtonClick);
    }

    @Override
    public void onCommon(Context context, String eventID, String eventName, String accountPkgName, String servingAppCode, Map<String, String> map, boolean lastButtonClick) {

    }

    @Override
    public void onEvent(Context context, String s, String s1, String s2, Map<String, String> map) {
    }


    @Override
    public void onKVEvent(Context context, String eventID, Map<String, String> map) {
        if (existInstall()){
            return ;
        }
        install.onKVEvent(context,eventID,map);
    }

    @Override
    public void onKVEvent(Context context, String eventID, String eventName, String servingAppCode, Map<String, String> map) {
    }

    @Override
    public void onKVEventEnd(Context context, String eventID, String eventName, String servingAppCode) {
    }

    @Override
    public void onKVEventStart(Context context, String eventID, Map<String, String> map) {
        if (existInstall()){
            return ;
        }
        install.onKVEventStart(context,eventID,map);
    }

    @Override
    public void onKVEventStart(Context context, String eventID, String eventName, String servingAppCode, Map<String, String> map) {
    }

    @Override
    public void onKVEventEnd(Context context, String eventID) {
        if (existInstall()){
            return ;
        }
        install.onKVEventEnd(context,eventID);
    }

    @Override
    public void onError(Context context) {
        if (existInstall()){
            return ;
        }
        install.onError(context);
    }

    @Override
    public void onDebug(Context context, boolean debug) {
        if (existInstall()){
            return ;
        }
        install.onDebug(context,debug);
    }

    @Override
    public void setSsoID(Context context, String ssoid) {
        if (existInstall()){
            return ;
        }
        install.setSsoID(context,ssoid);
    }

    @Override
    public void removeSsoID(Context context) {
        if (existInstall()){
            return ;
        }
        install.removeSsoID(context);
    }

    /**
     * Can be called at any time; the new delegate receives every later forwarded call.
     */
    public void setInstall(IStatistics install) {
        this.install = install;
    }
}
