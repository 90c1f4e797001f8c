/*
 * Wraps a list of UnHandleMessageBo entries with an end flag. It can be built empty and filled
 * through setters, or built with both values at once.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

import java.util.List;

/**
 * 消息信息
 *
 */
public class UnHandleMessageListResponse extends AbstractResponse {

    private boolean end;
    private List<UnHandleMessageBo> messageList;

    /**
     * Leaves messageList null and end false, unlike RemainListResponse, whose list fields start
     * empty.
     */
    public UnHandleMessageListResponse() {
    }

    public UnHandleMessageListResponse(boolean end, List<UnHandleMessageBo> messageList) {
        this.end = end;
        this.messageList = messageList;
    }

    public List<UnHandleMessageBo> getMessageList() {
        return messageList;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setMessageList(List<UnHandleMessageBo> messageList) {
        this.messageList = messageList;
    }
}
