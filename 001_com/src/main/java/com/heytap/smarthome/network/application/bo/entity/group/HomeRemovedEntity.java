/*
 * Carries a notice that a home was removed: a nick, the home's name and id, a ts string and
 * whether the home had devices. It has plain accessors and a toString that prints every field.
 */
package com.heytap.smarthome.network.application.bo.entity.group;

/**
 * Unlike the other entities beside it, it does not implement Serializable, so writing it through
 * Java object serialization throws NotSerializableException.
 */
public class HomeRemovedEntity {
    private String nick;
    private String homeName;
    private String homeId;
    private String ts;
    private boolean hasDevice;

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

    /**
     * The getter keeps the field name after "is", hence isHasDevice.
     */
    public boolean isHasDevice() {
        return hasDevice;
    }

    public void setHasDevice(boolean hasDevice) {
        this.hasDevice = hasDevice;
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

    @Override
    public String toString() {
        return "HomeRemovedEntity{" +
                "nick='" + nick + '\'' +
                ", homeName='" + homeName + '\'' +
                ", homeId='" + homeId + '\'' +
                ", ts='" + ts + '\'' +
                ", hasDevice=" + hasDevice +
                '}';
    }
}
