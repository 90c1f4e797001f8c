/*
 * Wraps an AccountInfoExternaData payload on top of BaseResponse, and getData returns null until
 * setData is called.
 */
package com.heytap.iot.smarthome.server.service.bo.externaccountinfo;

import com.heytap.iot.smarthome.server.service.bo.BaseResponse;

public class AccountInfoExternalResponse extends BaseResponse {

    /**
     * 附加数据 包含关联关系等信息
     */
    private AccountInfoExternaData data;

    public AccountInfoExternaData getData() {
        return data;
    }

    public void setData(AccountInfoExternaData data) {
        this.data = data;
    }
}
