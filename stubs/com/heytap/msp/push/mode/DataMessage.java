// Stand-in for the HeyTap push (OPush) SDK's DataMessage (a host service no registry serves): one message the
// push service delivers (type 4098 an SPT data message, 4103 an app message).
package com.heytap.msp.push.mode;

public class DataMessage {
    private int messageType;
    private String content;
    private String rule;
    private String messageID;
    private String title;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "DataMessage{type=" + messageType + ", content=" + content + ", rule=" + rule + "}";
    }
}
