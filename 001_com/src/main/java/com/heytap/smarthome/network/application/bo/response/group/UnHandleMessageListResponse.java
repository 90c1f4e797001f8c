/*
 * Pairs an end flag with a list of unhandled message records. It can be built empty or with both
 * values at once, and toString adds the base fields after its own.
 */
package com.heytap.smarthome.network.application.bo.response.group;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.util.List;

public class UnHandleMessageListResponse extends BaseResponse {

    private boolean end;

    /**
     * The element type resolves to the top-level UnHandleMessageResponse of this package, because
     * no import brings in the nested class of the same name. The field is null until a setter or
     * the two-argument constructor fills it.
     */
    private List<UnHandleMessageResponse> messageList;

    /**
     * Leaves end false and messageList null.
     */
    public UnHandleMessageListResponse(){

    }

    public List<UnHandleMessageResponse> getMessageList() {
        return messageList;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setMessageList(List<UnHandleMessageResponse> messageList) {
        this.messageList = messageList;
    }

    @Override
    public String toString() {
        return "UnHandleMessageListResponse{" +
                "end=" + end +
                ", messageList=" + messageList +
                '}' + super.toString();
    }

    public UnHandleMessageListResponse(boolean end, List<UnHandleMessageResponse> messageList) {
        this.end = end;
        this.messageList = messageList;
    }
}
