/*
 * Groups a member list, received and sent invite message lists and a Boolean end marker on top of
 * AbstractResponse.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

import java.util.List;

public class MemberResponse extends AbstractResponse {

    /**
     * A fixed serial version keeps serialized forms readable across recompiles, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -2894273597702482794L;
    /**
     * A Boolean rather than a boolean, so it can be null when unset, unlike the primitive end flag
     * in SceneResponse.
     */
    private Boolean end;
    private List<MemberVo> memberVos;
    private List<ReceivedInviteMessageVo> receivedMessageVos;
    private List<SentInviteMessageVo> sentMessageVos;

    public Boolean getEnd() {
        return end;
    }

    public List<MemberVo> getMemberVos() {
        return memberVos;
    }

    public List<ReceivedInviteMessageVo> getReceivedMessageVos() {
        return receivedMessageVos;
    }

    public List<SentInviteMessageVo> getSentMessageVos() {
        return sentMessageVos;
    }

    public void setEnd(Boolean end) {
        this.end = end;
    }

    public void setMemberVos(List<MemberVo> memberVos) {
        this.memberVos = memberVos;
    }

    public void setReceivedMessageVos(List<ReceivedInviteMessageVo> receivedMessageVos) {
        this.receivedMessageVos = receivedMessageVos;
    }

    public void setSentMessageVos(List<SentInviteMessageVo> sentMessageVos) {
        this.sentMessageVos = sentMessageVos;
    }
}
