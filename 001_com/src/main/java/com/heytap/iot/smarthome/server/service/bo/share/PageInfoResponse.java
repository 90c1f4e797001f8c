package com.heytap.iot.smarthome.server.service.bo.share;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

import java.util.List;

/**
 * One page of a list the cloud pages through: the items and whether it is the last page.
 */
public class PageInfoResponse<T> extends AbstractResponse {

    private List<T> list;
    /**
     * Boxed Boolean: null when the page leaves it out, so unboxing it to boolean can throw.
     */
    private Boolean end;

    public List<T> getList() {
        return list;
    }

    public Boolean getEnd() {
        return end;
    }
}
