/*
 * Response listing families, each with a name, icon, share state, inviteeSsoid and inviteeRole.
 * The list is added on top of the AbstractResponse fields.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

import java.io.Serializable;
import java.util.List;

public class SharedMyFamilyListResponse extends AbstractResponse {
    /**
     * Stays null until set. The setter keeps the caller's own list, not a copy, so later changes
     * to that list show up here.
     */
    private List<Family> familyList;

    public List<Family> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<Family> familyList) {
        this.familyList = familyList;
    }

    public static class Family implements Serializable {
        /**
         * Codes for shareType. The setter does not enforce them, so the field may hold null or
         * another value.
         */
        public static final Integer NOT_SHARE = 0;
        public static final Integer SHARED = 1;
        private String name;
        private Integer shareType;
        private String icon;
        /**
         * Stored as plain strings exactly as supplied. Nothing here links them to shareType or
         * requires them when a family is not shared.
         */
        private String inviteeSsoid;
        private String inviteeRole;

        public String getIcon() {
            return icon;
        }

        public String getInviteeRole() {
            return inviteeRole;
        }

        public String getInviteeSsoid() {
            return inviteeSsoid;
        }

        public String getName() {
            return name;
        }

        public Integer getShareType() {
            return shareType;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setInviteeRole(String inviteeRole) {
            this.inviteeRole = inviteeRole;
        }

        public void setInviteeSsoid(String inviteeSsoid) {
            this.inviteeSsoid = inviteeSsoid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShareType(Integer shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toString() {
            // Lists all five fields and quotes the strings. A null String prints as 'null' inside
            // the quotes.
            return "Family{" +
                    "name='" + name + '\'' +
                    ", shareType=" + shareType +
                    ", icon='" + icon + '\'' +
                    ", inviteeSsoid='" + inviteeSsoid + '\'' +
                    ", inviteeRole='" + inviteeRole + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The list text comes from List.toString, which calls each Family's toString, so every
        // entry's full detail appears. A null list prints as null.
        return "SharedMyFamilyListResponse{" +
                "familyList=" + familyList +
                '}';
    }
}
