/*
 * Wraps each remote authorization call in a BaseNetworkBound so callers receive a LiveData of
 * Resource instead of the raw CoreResponse. Every method follows one pattern: an anonymous
 * BaseProtocolNoTokenHandle whose only override, createCall, forwards the captured request to the
 * matching AuthRemoteDataSource method, after which asLiveData exposes the result. Each call
 * builds a new wrapper, so the only state the calls share is the single data source.
 */
package com.platform.oms.mvvm.repository;

import androidx.lifecycle.LiveData;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.bean.request.OMSUserAuthInfoRequest;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.bean.response.OMSUserAuthInfoResponse;
import com.platform.oms.bean.response.OMSUserAuthResponse;
import com.platform.oms.mvvm.datasource.AuthRemoteDataSource;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;

import org.jetbrains.annotations.NotNull;

public class AuthRepository {

    /**
     * One data source per repository; the anonymous handles below reach it through the enclosing
     * instance.
     */
    private final AuthRemoteDataSource mRemoteDataSource = new AuthRemoteDataSource();

    /**
     * Differs from askAuthNoToken only in which data-source method createCall invokes.
     */
    public LiveData<Resource<OMSOAuthResult>> askAuth(OMSOAuthRequest request) {
        return new BaseNetworkBound<OMSOAuthResult>(new BaseProtocolNoTokenHandle<OMSOAuthResult>() {

            @NotNull
            @Override
            public LiveData<CoreResponse<OMSOAuthResult>> createCall() {
                return mRemoteDataSource.askAuth(request);
            }
        }).asLiveData();
    }

    public LiveData<Resource<OMSOAuthResult>> askAuthNoToken(OMSOAuthRequest request) {
        return new BaseNetworkBound<OMSOAuthResult>(new BaseProtocolNoTokenHandle<OMSOAuthResult>() {

            @NotNull
            @Override
            public LiveData<CoreResponse<OMSOAuthResult>> createCall() {
                return mRemoteDataSource.askAuthNoToken(request);
            }
        }).asLiveData();
    }

    /**
     * Observed by AuthLogic.auth, which converts the OMSUserAuthResponse payload into a code or
     * token result.
     */
    public LiveData<Resource<OMSUserAuthResponse>> auth(OMSUserAuthRequest request) {
        return new BaseNetworkBound<OMSUserAuthResponse>(new BaseProtocolNoTokenHandle<OMSUserAuthResponse>() {

            @NotNull
            @Override
            public LiveData<CoreResponse<OMSUserAuthResponse>> createCall() {
                return mRemoteDataSource.auth(request);
            }
        }).asLiveData();
    }

    /**
     * Same shape as auth, but routed to the data source's authFromH5 method.
     */
    public LiveData<Resource<OMSUserAuthResponse>> authFromH5(OMSUserAuthRequest request) {
        return new BaseNetworkBound<OMSUserAuthResponse>(new BaseProtocolNoTokenHandle<OMSUserAuthResponse>() {

            @NotNull
            @Override
            public LiveData<CoreResponse<OMSUserAuthResponse>> createCall() {
                return mRemoteDataSource.authFromH5(request);
            }
        }).asLiveData();
    }

    /**
     * Observed by AuthLogic.getUserAuthInfo, which passes a non-null payload on without
     * conversion.
     */
    public LiveData<Resource<OMSUserAuthInfoResponse>> getUserAuthInfo(OMSUserAuthInfoRequest request) {
        return new BaseNetworkBound<OMSUserAuthInfoResponse>(new BaseProtocolNoTokenHandle<OMSUserAuthInfoResponse>() {

            @NotNull
            @Override
            public LiveData<CoreResponse<OMSUserAuthInfoResponse>> createCall() {
                return mRemoteDataSource.getUserAuthInfo(request);
            }
        }).asLiveData();
    }
}
