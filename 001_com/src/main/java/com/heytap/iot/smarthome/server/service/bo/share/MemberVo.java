/*
 * Describes one member: account, avatar, name, role, a device count with a list of picture
 * strings, and a fromMe flag. Identity rests on ssoid alone.
 */
package com.heytap.iot.smarthome.server.service.bo.share;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class MemberVo implements Serializable {

    private static final long serialVersionUID = -3465538622585689349L;
    private String account;
    private String avatar;
    private Integer deviceCount;
    private List<String> devicePics;
    private Boolean fromMe;
    private String name;
    private String role;
    private String ssoid;

    /**
     * Two instances are equal when their ssoid values match, whatever their other fields hold, and
     * two with a null ssoid are equal too. A null or non-MemberVo argument gives false, so a
     * HashSet of members keeps one entry per ssoid.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MemberVo) {
            return Objects.equals(this.ssoid, ((MemberVo) obj).getSsoid());
        }
        return false;
    }

    /**
     * Hashes only ssoid, to match equals, so equal members share a hash. A null ssoid hashes to
     * zero.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(ssoid);
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getDeviceCount() {
        return deviceCount;
    }

    public List<String> getDevicePics() {
        return devicePics;
    }

    public Boolean getFromMe() {
        return fromMe;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeviceCount(Integer deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setDevicePics(List<String> devicePics) {
        this.devicePics = devicePics;
    }

    public void setFromMe(Boolean fromMe) {
        this.fromMe = fromMe;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    @Override
    public String toString() {
        // Prints only ssoid, role and fromMe, the last under the lowercase label fromme, and
        // leaves names, accounts and pictures out of the text.
        return "MemberVo," + "ssoid=" + ssoid + ",role=" + role + ",fromme=" + fromMe;
    }
}
