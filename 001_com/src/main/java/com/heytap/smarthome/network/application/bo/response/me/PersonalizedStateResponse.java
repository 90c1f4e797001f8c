/*
 * Response whose payload is a list of PersonalizedState entries.
 */
package com.heytap.smarthome.network.application.bo.response.me;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.PersonalizedState;

import java.util.List;

public class PersonalizedStateResponse extends BaseResponse {

    private List<PersonalizedState> data;

    public List<PersonalizedState> getData() {
        return data;
    }

    public void setData(List<PersonalizedState> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the list: the base code and message are left out, and a missing list shows
        // as data=null.
        return "PersonalizedStateResponse{" +
                "data=" + data +
                '}';
    }
}
