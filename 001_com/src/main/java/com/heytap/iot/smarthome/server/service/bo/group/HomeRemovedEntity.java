/*
 * Record holding a home's id and name, a nick, a timestamp kept as a string, and a boolean flag
 * about devices.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

public class HomeRemovedEntity {
    private boolean hasDevive;
    private String homeId;
    private String homeName;
    private String nick;
    private String ts;

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getNick() {
        return nick;
    }

    public String getTs() {
        return ts;
    }

    public boolean isHasDevive() {
        return hasDevive;
    }

    public void setHasDevive(boolean hasDevive) {
        this.hasDevive = hasDevive;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * Concatenates nick, home name, home id and ts with no separators. For nick "a", name "b", id
     * "1" and ts "2", the result is "ab12", and any null field appears as the text "null".
     */
    @Override
    public String toString() {
        return nick + this.homeName + this.homeId + this.ts;
    }
}
