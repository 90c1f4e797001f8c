/*
 * Serializable request with a single ssoid string; the explicit serial id fixes its serialized
 * form.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.io.Serializable;

public class InvitationSourceRequest implements Serializable {

    private static final long serialVersionUID = 6092624115516211391L;

    private String ssoid;

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }
}
