/*
 * Serializable summary of one home: name, id, owner ssoid and owner name, an owner flag, device
 * and scene counts, latitude, longitude and an includeMyInstance flag. It can be built empty or
 * through the seven-argument constructor. That constructor fills every field except latitude,
 * longitude and includeMyInstance, which stay null or false until their setters run.
 */
package com.heytap.iot.smarthome.server.service.bo.group;

import java.io.Serializable;

public class HomeSimpleEntity implements Serializable {

    /**
     * Leaves every field null, zero or false. Without it the class would have no no-argument
     * constructor, since declaring the seven-argument one removes the implicit default.
     */
    public HomeSimpleEntity() {

    }

    private String homeName;
    private String homeId;
    private String ownerSsoid;
    /**
     * With a field named isOwner, the accessors are isOwner and setOwner, so bean introspection
     * reports the property as owner.
     */
    private boolean isOwner;
    private int deviceQty;
    private int sceneQty;
    private boolean includeMyInstance;
    private String latitude;
    private String longitude;
    private String ownerName;

    /**
     * Parameters follow the order homeName, homeId, ownerSsoid, isOwner, deviceQty, sceneQty,
     * ownerName. The first three strings can be swapped without a compile error, and ownerName
     * comes last, after the counts.
     */
    public HomeSimpleEntity(String homeName, String homeId, String ownerSsoid, boolean isOwner,
                            int deviceQty, int sceneQty, String ownerName) {
        this.homeName = homeName;
        this.homeId = homeId;
        this.ownerSsoid = ownerSsoid;
        this.isOwner = isOwner;
        this.deviceQty = deviceQty;
        this.sceneQty = sceneQty;
        this.ownerName = ownerName;
    }

    public int getDeviceQty() {
        return deviceQty;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerSsoid() {
        return ownerSsoid;
    }

    public int getSceneQty() {
        return sceneQty;
    }

    public boolean isIncludeMyInstance() {
        return includeMyInstance;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setDeviceQty(int deviceQty) {
        this.deviceQty = deviceQty;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setIncludeMyInstance(boolean includeMyInstance) {
        this.includeMyInstance = includeMyInstance;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerSsoid(String ownerSsoid) {
        this.ownerSsoid = ownerSsoid;
    }

    public void setSceneQty(int sceneQty) {
        this.sceneQty = sceneQty;
    }

}
