/*
 * Request holding a list of UI card ids. The list starts empty rather than null, and setUiCardIds
 * swaps in the given list as it is.
 */
package com.heytap.smarthome.network.application.bo.request.device;

import java.util.ArrayList;
import java.util.List;

public class CardLayoutRequest {

    private List<String> uiCardIds = new ArrayList<>();

    public List<String> getUiCardIds() {
        return uiCardIds;
    }

    public void setUiCardIds(List<String> uiCardIds) {
        this.uiCardIds = uiCardIds;
    }
}
