/*
 * Wraps a list of ObbetiaResponse replies behind a plain getter and setter; the list is stored as
 * given, not copied.
 */
package com.obbetia.sdk.entity;

import java.util.List;

public class ObbetiaResult {
    private List<ObbetiaResponse> responseList;

    public List<ObbetiaResponse> getResponseList() {
        return responseList;
    }

    public void setResponseList(List<ObbetiaResponse> responseList) {
        this.responseList = responseList;
    }
}
