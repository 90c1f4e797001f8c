/*
 * Summarizes a home for lists: name, id, owner's ssoid and name, whether the user is the owner,
 * device and scene counts, two flags and coordinates. It can be built empty and filled with
 * setters. It can also be built with its seven-argument constructor, which sets the main fields
 * and leaves the rest at their defaults.
 */
package com.heytap.smarthome.network.application.bo.entity.group;

import java.io.Serializable;

public class HomeSimpleEntity implements Serializable {

    private String homeName;
    private String homeId;
    private String ownerSsoid;
    /**
     * Exposed as isOwner() and setOwner(), so as a bean property it is named owner.
     */
    private boolean isOwner;
    private int deviceQty;
    private int sceneQty;
    private String ownerName;
    private boolean includeMyInstance;
    /**
     * Stays false until setCurrentHome is called, because neither constructor sets it.
     */
    private boolean currentHome;
    private String latitude;
    private String longitude;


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

    public boolean isCurrentHome() {
        return currentHome;
    }

    public boolean isIncludeMyInstance() {
        return includeMyInstance;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setCurrentHome(boolean currentHome) {
        this.currentHome = currentHome;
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

    public void setOwner(boolean owner) {
        isOwner = owner;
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

    /**
     * Prints every field except latitude and longitude.
     */
    @Override
    public String toString() {
        return "HomeSimpleEntity{" +
                "homeName='" + homeName + '\'' +
                ", homeId='" + homeId + '\'' +
                ", ownerSsoid='" + ownerSsoid + '\'' +
                ", isOwner=" + isOwner +
                ", deviceQty=" + deviceQty +
                ", sceneQty=" + sceneQty +
                ", ownerName='" + ownerName + '\'' +
                ", includeMyInstance=" + includeMyInstance +
                ", currentHome=" + currentHome +
                '}';
    }

    /**
     * Fills seven fields in the order name, id, ownerSsoid, isOwner, deviceQty, sceneQty,
     * ownerName. For example, ("Home", "h1", "s1", true, 3, 2, "Owner") yields a home with 3
     * devices and 2 scenes. Its includeMyInstance and currentHome stay false, and its latitude and
     * longitude stay null.
     */
    public HomeSimpleEntity(String name, String id, String ownerSsoid, boolean isOwner, int deviceQty, int sceneQty, String ownerName){
        this.homeName = name;
        this.homeId = id;
        this.ownerSsoid = ownerSsoid;
        this.isOwner = isOwner;
        this.deviceQty = deviceQty;
        this.sceneQty = sceneQty;
        this.ownerName = ownerName;
    }

    /**
     * Declaring the seven-argument constructor removes Java's implicit no-argument one, so this
     * empty constructor keeps new HomeSimpleEntity() available for code that fills fields by
     * setters.
     */
    public HomeSimpleEntity() {
    }
}
