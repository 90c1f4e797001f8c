/*
 * Response with no payload of its own; it holds only what BaseResponse holds.
 */
package com.heytap.smarthome.network.application.bo.response.other;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

public class EmptyResultResponse extends BaseResponse {
}
