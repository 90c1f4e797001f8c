/*
 * Response type with no fields of its own apart from a fixed serial id.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class InvitationResultResponse extends AbstractResponse {

    private static final long serialVersionUID = 7440996176176021679L;

}
