/*
 * Fetches one page of a home's remaining devices and passes the parsed result to the inherited
 * notify callbacks. The constructor puts the home id, page number, page size and fixed values into
 * params. onTask feeds that map to HeaderUtil for the headers and to UrlConfig.buildSignedUrl for
 * the URL, then runs the request synchronously as a GET. Unlike the main device list, it always
 * passes true to getRequestBuilder and takes the home id from the caller instead of preferences.
 */
package com.heytap.smarthome.domain.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.smarthome.network.application.bo.entity.RemainDevice;
import com.heytap.iot.smarthome.server.service.bo.group.RemainListResponse;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PendingDeviceListTransaction extends BaseTokenTransaction
{
    /**
     * Tag used by every log call in this class.
     */
    private String tag = NetHelper.TAG +".PendingDeviceList";
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * pageNum and size are turned into strings with no range check, and a null homeId is stored as
     * null in the map.
     */
    public PendingDeviceListTransaction(String homeId,int pageNum, int size)
    {
        params.put("quickAppVersion", InstantManager.getInstance().getQuickAppVersion());
        params.put("iconType", "2");
        params.put("homeId", homeId);
        params.put("pageNum", pageNum+"");
        params.put("size", size+"");
    }

    private void logDeviceList(RemainListResponse responseDto)
    {
        if (null != responseDto)
        {
            if (ListUtils.isEmpty(responseDto.getDevices()))
            {
                LogUtil.warn(tag, "pending devicelist no device");
            }
            else
            {
                // Blank names are skipped and each kept name is followed by a comma, so "TV" and
                // "Plug" log as "TV,Plug,".
                StringBuilder sb = new StringBuilder("");
                for (RemainDevice deviceDto : responseDto.getDevices())
                {
                    if (!TextUtils.isEmpty(deviceDto.getName()))
                    {
                        sb.append(deviceDto.getName()).append(",");
                    }
                }
                LogUtil.e(tag, "pending devicelist list=" + sb.toString());
            }
        }
        else
        {
            LogUtil.error(tag, "pending devicelist responseDto null");
        }
    }

    private String buildUrl()
    {
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.apiHost);
        urlBuilder.append(UrlConfig.c2sPath);
        urlBuilder.append("/device/remainList");
        // The paging values reach the server through this URL, which is built from params.
        String genUrl = UrlConfig.buildSignedUrl(urlBuilder.toString(), params);
        LogUtil.e(tag, "request genUrl=" + genUrl);
        return genUrl;
    }

    @Override
    protected Object onTask()
    {
        RemainListResponse responseDto = null;

        try
        {
            Gson gson = new Gson();
            OkHttpClient client = HttpsManager.getInstance().getOkHttpClient();
            // The flag is fixed to true here, whereas MainDeviceListTransaction takes it from its
            // caller.
            Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
            // The headers come from the same params map as the URL, with null for the body
            // argument since nothing is posted.
            HeaderUtil.buildHeadersWithMap(builder, getToken(), null, params);
            builder.url(buildUrl());

            Response response = client.newCall(builder.build()).execute();
            // 处理返回值
            if (null != response)
            {
                String responseBody = new String(response.body().bytes());
                LogUtil.e(tag, "body=" + responseBody);
                responseDto = gson.fromJson(responseBody, RemainListResponse.class);
                // Only code 0 is success. A non-zero code reports the server's code and message,
                // and a null parse result reports the HTTP status with code 0.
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
            LogUtil.error(tag, "exception : "
                    + e.getMessage() + ", url="
                    + buildUrl());
            // Reported with code 0; responseDto keeps whatever was parsed before the throw and is
            // returned.
            notifyFailed(0, e);
        }
        return responseDto;
    }

    /**
     * Rebuilds the URL just to include it in the message.
     */
    private void logFailure(AbstractResponse responseDto)
    {
        if (null != responseDto)
        {
            LogUtil.error(tag, "code : "
                    + responseDto.getCode() + ", message="
                    + responseDto.getMsg() + ", url=" + buildUrl());
        }
        else
        {
            LogUtil.error(tag, "response null, url=" + buildUrl());
        }
    }
}
