/*
 * Fetches one page of devices, with their status, for a room of the stored home, and passes the
 * parsed list to the inherited notify callbacks. The constructor fixes every query value in
 * params. onTask passes that map both to HeaderUtil for the headers and to
 * UrlConfig.buildSignedUrl for the URL, so both come from identical values. It then runs the
 * request synchronously without a body, which OkHttp sends as a GET. A body code of 0 is success;
 * any other outcome goes to notifyFailed.
 */
package com.heytap.smarthome.domain.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.DeviceListAndStatusResponse;
import com.heytap.iot.smarthome.server.service.bo.DeviceListAndStatusResult;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainDeviceListTransaction extends BaseTokenTransaction
{
    /**
     * Prefix plus class name; every log call here uses it except the null-response line in
     * logDeviceList.
     */
    private static final String TAG = NetHelper.TAG + "MainDeviceListTransaction";
    
    /**
     * Base page size; requests with an odd start ask for one more item.
     */
    public static final int PAGE_SIZE = 18;
    
    private boolean needToken = false;
    
    /**
     * Holds every query value as a string. The same map feeds header building and URL building, so
     * it must be complete before onTask runs.
     */
    private Map<String, String> params = new HashMap<String, String>();
    
    private int pageStart;
    
    public MainDeviceListTransaction(boolean needToken, String roomId,
        int pageStart)
    {
        this.pageStart = pageStart;
        this.needToken = needToken;
        params.put("quickAppVersion", InstantManager.getInstance().getQuickAppVersion());
        // Read from preferences at construction, so a later home switch is not seen by this
        // instance.
        params.put("homeId", PrefUtil.getHomeId(null));
        params.put("roomId", roomId);
        params.put("iconType", "2");
        params.put("terminalType", "0");
        // The start offset is sent as given, with no bounds check.
        params.put("start", this.pageStart + "");
        // An even start requests PAGE_SIZE items and an odd one requests one extra. For example,
        // pageStart 0 gives "18" and pageStart 3 gives "19".
        params.put("size", ((this.pageStart % 2 == 0) ? PAGE_SIZE : (PAGE_SIZE + 1)) + "");
    }
    
    private void logDeviceList(DeviceListAndStatusResponse responseDto)
    {
        if (null != responseDto)
        {
            if (ListUtils.isEmpty(responseDto.getDevices()))
            {
                LogUtil.warn(TAG, "devicelist no device");
            }
            else
            {
                // Blank names are skipped and each kept name gets a trailing comma, so the names
                // "Lamp", "" and "Fan" log as "Lamp,Fan,".
                StringBuilder sb = new StringBuilder("");
                for (DeviceListAndStatusResult deviceDto : responseDto.getDevices())
                {
                    if (!TextUtils.isEmpty(deviceDto.getName()))
                    {
                        sb.append(deviceDto.getName()).append(",");
                    }
                }
                LogUtil.info(TAG, "devicelist list=" + sb.toString());
            }
        }
        else
        {
            LogUtil.error(NetHelper.TAG, "devicelist responseDto null");
        }
    }
    
    private String buildUrl()
    {
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.apiHost);
        urlBuilder.append(UrlConfig.c2sPath);
        urlBuilder.append("/device/list");
        // Passing params here puts the paging, room and home values into the URL; onTask gives the
        // headers the same map.
        String genUrl = UrlConfig.buildSignedUrl(urlBuilder.toString(), params);
        LogUtil.e(TAG, "request genUrl=" + genUrl);
        return genUrl;
    }
    
    @Override
    protected Object onTask()
    {
        DeviceListAndStatusResponse responseDto = null;
        
        try
        {
            Gson gson = new Gson();
            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(needToken);
            // Headers are built from the same params map before the URL is set, with null as the
            // body argument since nothing is posted.
            HeaderUtil.buildHeadersWithMap(builder, getToken(), null, params);
            builder.url(buildUrl());
            // builder.build() runs again for the real call below, so two Request objects are made
            // from the same builder state.
            LogUtil.info(TAG, "onTask builder:" + builder.build().url());
            Response response = client.newCall(builder.build()).execute();
            // 处理返回值
            if (null != response)
            {
                String responseBody = new String(response.body().bytes());
                LogUtil.info(TAG, "onTask response body:" + responseBody);
                responseDto =
                    gson.fromJson(responseBody, DeviceListAndStatusResponse.class);
                
                // Only code 0 is success. A non-zero code reports the server's code and message,
                // and a null parse result, as from an empty body, reports the HTTP status.
                if (null != responseDto
                    && responseDto.getCode() == 0)
                {
                    notifySuccess(responseDto, 200);
                    logDeviceList(responseDto);
                }
                else if (null != responseDto)
                {
                    notifyFailed(responseDto.getCode(), responseDto.getMsg());
                    logFailure(responseDto);
                }
                else
                {
                    notifyFailed(0, response.code());
                    logFailure(responseDto);
                }
            }
            else
            {
                notifyFailed(0, null);
                logFailure(null);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            LogUtil.error(TAG, "exception : "
                + e.getMessage() + ", url="
                + buildUrl());
            // Reported with code 0 and the Throwable; the log line rebuilds the URL from params.
            notifyFailed(0, e);
        }
        return responseDto;
    }
    
    private void logFailure(AbstractResponse responseDto)
    {
        if (null != responseDto)
        {
            LogUtil.error(TAG, "code : "
                + responseDto.getCode() + ", message="
                + responseDto.getMsg() + ", url=" + buildUrl());
        }
        else
        {
            LogUtil.error(TAG, "response null, url=" + buildUrl());
        }
    }
}
