/*
 * Holds a device search request whose method defaults to "search" and whose request Body carries
 * device_id "all", matching the JSON sketched below.
 */
package com.obbetia.sdk.entity;

public class ObbetiaRequest {

    /**
     * method : search
     * request : {"device_id":"all"}
     */

    private String method = "search";
    private Body  request;

    public void setRequest(Body request) {
        this.request = request;
    }

    public static class Body {
        /**
         * device_id : all
         */

        private String device_id = "all";

    }
}
