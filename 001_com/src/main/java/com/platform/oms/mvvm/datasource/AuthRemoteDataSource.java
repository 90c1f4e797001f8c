/*
 * Exposes the authorization network calls as LiveData. Each method wraps an AuthService Retrofit
 * call in an anonymous BaseApiResponse or BaseApiResponseAndErrorData. Its createCall turns the
 * request bean into a String map through a Gson round trip and passes that map to the matching
 * endpoint. The two askAuth variants also map the raw result into a CoreResponse themselves,
 * keeping or dropping server error data. createCall changes the caller's request object in place,
 * by URL-encoding fields or setting flags, before serializing it.
 */
package com.platform.oms.mvvm.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.bean.request.OMSUserAuthInfoRequest;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.bean.response.OMSUserAuthInfoResponse;
import com.platform.oms.bean.response.OMSUserAuthResponse;
import com.platform.oms.net.AuthService;
import com.platform.oms.net.RetrofitHelper;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AuthRemoteDataSource {

    private static final String TAG = "AuthRemoteDataSource";

    /**
     * 编码类型
     */
    private static final String UTF_EIGHT = "utf-8";

    /**
     * 授权相关网络访问的接口
     */
    private final AuthService mAuthService = RetrofitHelper.getInstance().create(AuthService.class);

    /**
     * 申请授权
     * Asking for authorization
     *
     * @return LiveData<CoreResponse < OMSOAuthResult>>
     */
    public LiveData<CoreResponse<OMSOAuthResult>> askAuth(OMSOAuthRequest oauthRequest) {
        // The error-data variant lets the server's error payload reach parseCoreResponse,
        // alongside the code and message.
        return new BaseApiResponseAndErrorData<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>>> createCall() {
                // These fixed values overwrite whatever the caller set. They are strings because
                // every entry of the request map must be a String.
                oauthRequest.showProtocol = "true";
                oauthRequest.appTrusted = "false";
                try {
                    // Encodes in place, so the caller's object keeps the encoded text. For
                    // example, the scope "openid profile" becomes "openid+profile".
                    oauthRequest.scope = URLEncoder.encode(oauthRequest.scope, UTF_EIGHT);
                    oauthRequest.authenticationToken = URLEncoder.encode(oauthRequest.authenticationToken, UTF_EIGHT);
                } catch (UnsupportedEncodingException e) {
                    UCLogUtil.e(TAG, e);
                }
                Gson gson = new Gson();
                String json = gson.toJson(oauthRequest);
                // Serializing to JSON and reading it back as HashMap<String,String> yields one
                // entry per field. Gson drops null fields by default, and its String adapter turns
                // numbers and booleans into text.
                Map<String, String> map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
                UCLogUtil.d(TAG, "OMSOAuthRequest:" + oauthRequest);
                return mAuthService.askAuth(map);
            }

            /**
             * parse data
             */
            @Override
            protected CoreResponse<OMSOAuthResult> parseCoreResponse(CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError> response) {
                // Success requires all three: a response, its success flag, and non-null data.
                final boolean success = response != null && response.isSuccess() && response.getData() != null;
                if (success) {
                    final CoreResponse<OMSOAuthResult> result = CoreResponse.success(response.getData());
                    // Copies the success flag explicitly onto the wrapper built from the data.
                    result.setSuccess(response.isSuccess());
                    return result;
                } else {
                    // The payload stays null unless the server sent error data. In that case the
                    // error data is wrapped in a new OMSOAuthResult, so callers can read
                    // omsoAuthError.
                    OMSOAuthResult result = null;
                    if ((response != null) && (response.getError() != null)) {
                        final int code = response.getError().code;
                        final String message = response.getError().message;
                        if (response.getError().errorData != null) {
                            result = new OMSOAuthResult();
                            result.omsoAuthError = response.getError().errorData;
                        }
                        // Keeps the server's numeric code and message next to the optional error
                        // payload.
                        return CoreResponse.error(code, message, result);
                    } else {
                        // With neither a response nor an error object, null is handed back to the
                        // base class.
                        return null;
                    }
                }
            }
        }.asLiveData();
    }

    /**
     * 申请授权
     * Asking for authorization
     *
     * @return LiveData<CoreResponse < OMSOAuthResult>>
     */
    public LiveData<CoreResponse<OMSOAuthResult>> askAuthNoToken(OMSOAuthRequest oauthRequest) {
        // Same flow as askAuth, except it does not force showProtocol or appTrusted and does not
        // encode authenticationToken.
        return new BaseApiResponseAndErrorData<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError>>> createCall() {
                try {
                    // Only the scope is URL-encoded on this path.
                    oauthRequest.scope = URLEncoder.encode(oauthRequest.scope, UTF_EIGHT);
                } catch (UnsupportedEncodingException e) {
                    UCLogUtil.e(TAG, e);
                }
                Gson gson = new Gson();
                String json = gson.toJson(oauthRequest);
                Map<String, String> map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
                return mAuthService.askAuthNoToken(map);
            }

            /**
             * parse data
             */
            @Override
            protected CoreResponse<OMSOAuthResult> parseCoreResponse(CoreResponseAndError<OMSOAuthResult, OMSOAuthResult.OMSOAuthError> response) {
                final boolean success = response != null && response.isSuccess() && response.getData() != null;
                if (success) {
                    final CoreResponse<OMSOAuthResult> result = CoreResponse.success(response.getData());
                    result.setSuccess(response.isSuccess());
                    return result;
                } else {
                    if ((response != null) && (response.getError() != null)) {
                        final int code = response.getError().code;
                        final String message = response.getError().message;
                        // Unlike askAuth, the server's error data is dropped and the error carries
                        // no payload.
                        return CoreResponse.error(code, message, null);
                    } else {
                        return null;
                    }
                }
            }
        }.asLiveData();
    }

    /**
     * 鉴权
     *
     * @return LiveData<CoreResponse < OMSUserAuthResponse>>
     */
    public LiveData<CoreResponse<OMSUserAuthResponse>> auth(OMSUserAuthRequest authRequest) {
        // Relies on the base class's default parsing of CoreResponse. The map holds both the
        // camelCase and snake_case token and scope keys, plus requestTag when set.
        return new BaseApiResponse<OMSUserAuthResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<OMSUserAuthResponse>>> createCall() {
                UCLogUtil.d(TAG, "OMSUserAuthRequest:" + authRequest);
                Gson gson = new Gson();
                String json = gson.toJson(authRequest);
                Map<String, String> map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
                return mAuthService.auth(map);
            }
        }.asLiveData();
    }

    /**
     * 鉴权
     *
     * @return LiveData<CoreResponse < OMSUserAuthResponse>>
     */
    public LiveData<CoreResponse<OMSUserAuthResponse>> authFromH5(OMSUserAuthRequest authRequest) {
        // Builds the same map as auth but sends it to the H5 endpoint.
        return new BaseApiResponse<OMSUserAuthResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<OMSUserAuthResponse>>> createCall() {
                UCLogUtil.d(TAG, "OMSUserAuthRequest:" + authRequest);
                Gson gson = new Gson();
                String json = gson.toJson(authRequest);
                Map<String, String> map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
                return mAuthService.authFromH5(map);
            }
        }.asLiveData();
    }

    /**
     * 获取用户授权信息
     *
     * @return LiveData<CoreResponse < OMSUserAuthInfoResponse>>
     */
    public LiveData<CoreResponse<OMSUserAuthInfoResponse>> getUserAuthInfo(final OMSUserAuthInfoRequest authInfoRequest) {
        // Returns the client name, logo and requested scopes for the session. These feed the
        // consent details before auth is called with the approved scope.
        return new BaseApiResponse<OMSUserAuthInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<OMSUserAuthInfoResponse>>> createCall() {
                UCLogUtil.d(TAG, "OMSUserAuthInfoRequest:" + authInfoRequest);
                // Setting the flag before serialization makes the map carry isFromSdk as the text
                // "true". It also leaves the caller's request object changed.
                authInfoRequest.isFromSdk = true;
                Gson gson = new Gson();
                String json = gson.toJson(authInfoRequest);
                Map<String, String> map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
                return mAuthService.getUserAuthInfo(map);
            }
        }.asLiveData();
    }
}
