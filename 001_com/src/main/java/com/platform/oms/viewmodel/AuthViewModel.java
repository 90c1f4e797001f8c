/*
 * Passes authorisation requests from the UI to an AuthRepository that the ViewModel creates
 * itself, and hands back the result as LiveData.
 */
package com.platform.oms.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.repository.AuthRepository;
import com.platform.usercenter.basic.core.mvvm.Resource;

public class AuthViewModel extends ViewModel {
    private static final String TAG = "AuthViewModel";

    private AuthRepository mAuthRepository;

    /**
     * Each ViewModel owns one repository for its whole lifetime.
     */
    public AuthViewModel() {
        mAuthRepository = new AuthRepository();
    }

    /**
     * 请求授权
     *
     * @param omsoAuthRequest 授权请求
     * @return LiveData
     */
    public LiveData<Resource<OMSOAuthResult>> askAuth(OMSOAuthRequest omsoAuthRequest) {
        // Returns the repository's LiveData unchanged; the ViewModel caches nothing.
        return mAuthRepository.askAuth(omsoAuthRequest);
    }
}
