package com.heytap.iot.smarthome.server.service.bo.resource;

import java.util.List;

/**
 * The resource check's request to the cloud: the resource types ("1" IoT plugin, "2" H5) whose
 * newest files the app asks for (answered by {@link ResourceListResponse}).
 */
public class ResourceListRequest {
    /**
     * Raw List: the element type is unchecked, so the type codes go in as given, e.g. "1" and "2".
     */
    private List type;

    public List getType() {
        return type;
    }

    public void setType(List type) {
        this.type = type;
    }
}
