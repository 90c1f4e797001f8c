/*
 * Fetches a home's details by posting a HomeDetailRequest as JSON and reports the parsed
 * HomeDetailResponse through the base transaction's callbacks. onTask serializes the request once,
 * signs that string into the headers with HeaderUtil.buildHeaders, posts it and parses the reply.
 * On success logHomeDetail writes a summary of members, rooms and address; on failure
 * logResponseError logs the code and URL. The parsed response, or null, is returned.
 */
package com.heytap.smarthome.domain.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;
import com.heytap.iot.smarthome.server.service.bo.group.HomeDetailRequest;
import com.heytap.iot.smarthome.server.service.bo.group.HomeDetailResponse;
import com.heytap.iot.smarthome.server.service.bo.group.HomeMember;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.HttpsManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HomeDetailTransaction extends BaseTokenTransaction {
    private HomeDetailRequest request;
    /**
     * Instance tag under the shared network tag. The raw response body is logged under the shared
     * tag itself.
     */
    private String logTag = NetHelper.TAG + ".HomeDetail";

    public HomeDetailTransaction(HomeDetailRequest requestDto) {
        this.request = requestDto;
    }

    /**
     * Builds one comma-delimited summary line: it skips members with an empty name, lists each
     * room name, then adds the address fields, each wrapped in commas. For example, member A, room
     * Kitchen, address code X, province P, city C and district D give
     * ,name=A,,roomName=Kitchen,,addressCode=X,,proivce=P,,cityName=C,,district=D,.
     */
    private void logHomeDetail(HomeDetailResponse responseDto) {
        if (responseDto != null) {
            StringBuilder sb = new StringBuilder("");

            // The member and room lists are each checked for null; an absent list just adds
            // nothing to the line.
            if (responseDto.getDetail().getMemberList() != null) {
                for (HomeMember homeMember : responseDto.getDetail().getMemberList()) {
                    if (!TextUtils.isEmpty(homeMember.getName())) {
                        sb.append(",");
                        sb.append("name=").append(homeMember.getName());
                        sb.append(",");
                    }
                }
            }

            if (responseDto.getDetail().getRoomNameList() != null) {
                for (String roomName : responseDto.getDetail().getRoomNameList()) {
                    sb.append(",");
                    sb.append("roomName=").append(roomName);
                    sb.append(",");
                }
            }
            sb.append(",");
            sb.append("addressCode=").append(responseDto.getDetail().getAddressCode());
            sb.append(",");
            sb.append(",");
            sb.append("proivce=").append(responseDto.getDetail().getProvince());
            sb.append(",");
            sb.append(",");
            sb.append("cityName=").append(responseDto.getDetail().getCityName());
            sb.append(",");
            sb.append(",");
            sb.append("district=").append(responseDto.getDetail().getDistrict());
            sb.append(",");

            LogUtil.info(logTag, "homeDetail=" + sb.toString());
        } else {
            LogUtil.error(logTag, "homeDetail responseDto null");
        }
    }

    private void logResponseError(AbstractResponse responseDto) {

        if (responseDto != null) {
            LogUtil.error(logTag, "code : " + responseDto.getCode() + ", message=" + responseDto.getMsg() + ", url=" + buildUrl());
        } else {
            LogUtil.error(logTag, "response null, url=" + buildUrl());
        }
    }

    private String buildUrl() {
        StringBuilder genUrl = new StringBuilder(UrlConfig.apiHost).append(UrlConfig.c2sPath).append("/home/detail");
        LogUtil.info(logTag, "request genUrl=" + genUrl);
        return genUrl.toString();
    }

    @Override
    protected Object onTask() {

        HomeDetailResponse responseDto = null;
        try {
            MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            // The serialized body is signed and sent as the same string, so the signature matches
            // the payload the server receives.
            String requestBodyStr = gson.toJson(request);
            OkHttpClient client = HttpsManager.getInstance().getClient();
            Request.Builder builder = HttpsManager.getInstance().newRequestBuilder(true);
            HeaderUtil.buildHeaders(builder, getToken(), requestBodyStr);
            builder.url(buildUrl());
            builder.post(RequestBody.create(mediaType, requestBodyStr));
            LogUtil.info(logTag, "requestBody=" + requestBodyStr);

            Response response = client.newCall(builder.build()).execute();
            if (response != null) {
                String body = new String(response.body().bytes());
                LogUtil.info(NetHelper.TAG, body);

                responseDto = gson.fromJson(body, HomeDetailResponse.class);
                // Success depends on code 0 alone, and the summary is logged only after
                // notifySuccess has run.
                if (responseDto != null && responseDto.getCode() == 0) {
                    notifySuccess(responseDto, 200);
                    logHomeDetail(responseDto);
                } else {
                    // A non-zero code reports the server's code and message. A null parse, as for
                    // an empty body, reports 0 with the HTTP status.
                    if (responseDto != null) {
                        notifyFailed(responseDto.getCode(), responseDto.getMsg());
                        logResponseError(responseDto);
                    } else {
                        notifyFailed(0, response.code());
                        logResponseError(responseDto);
                    }
                }
            } else {
                notifyFailed(0, (Object) null);
                logResponseError(responseDto);
            }
        } catch (Throwable e) {

            // Any throwable is reported as code 0 with the throwable. The URL in this log comes
            // from a fresh buildUrl call.
            e.printStackTrace();
            LogUtil.error(logTag, "exception : " + e.getMessage() + ", url=" + buildUrl());
            notifyFailed(0, e);
        }
        return responseDto;
    }
}
