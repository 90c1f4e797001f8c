/*
 * Holds the session token for a user-authorization-info request.
 * AuthRemoteDataSource.getUserAuthInfo sets isFromSdk to true on it and then turns it into a form
 * map.
 */
package com.platform.oms.bean.request;

import org.jetbrains.annotations.NotNull;

public class OMSUserAuthInfoRequest {

    /**
     * oauth process token by ask auth
     */
    public String process_session_id;

    /**
     * request from sdk
     */
    public boolean isFromSdk;

    /**
     * The token goes into the snake_case field, whose name Gson uses as the map key.
     */
    public OMSUserAuthInfoRequest(@NotNull String processToken) {
        this.process_session_id = processToken;
    }

    @NotNull
    @Override
    public String toString() {
        return "OMSUserAuthInfoRequest{" +
                "process_session_id='" + process_session_id + '\'' +
                ", isFromSdk=" + isFromSdk +
                '}';
    }
}
