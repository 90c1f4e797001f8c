/*
 * Exposes an authorization request as LiveData: askAuth wraps the remote data source call in a
 * BaseNetworkBound driven by a no-token protocol handle, and callers observe the resulting
 * Resource of OMSOAuthResult.
 */
package com.platform.oms.repository;

import androidx.lifecycle.LiveData;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.datasource.AuthRemoteDataSource;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.jetbrains.annotations.NotNull;

public class AuthRepository {

    private final static String TAG = AuthRepository.class.getSimpleName();

    private AuthRemoteDataSource mRemoteDataSource = new AuthRemoteDataSource();

    public LiveData<Resource<OMSOAuthResult>> askAuth(final OMSOAuthRequest authRequest) {
        return new BaseNetworkBound<>(
                new BaseProtocolNoTokenHandle<OMSOAuthResult>() {

                    @NotNull
                    @Override
                    public LiveData<CoreResponse<OMSOAuthResult>> createCall() {
                    	UCLogUtil.d(TAG, "AuthRepository.getAuth.createCall");
                        // The call is deferred to createCall, so it runs whenever BaseNetworkBound
                        // invokes this method, using the request captured from askAuth.
                        return mRemoteDataSource.askAuth(authRequest);
                    }

                }).asLiveData();
    }


}
