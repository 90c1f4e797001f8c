/*
 * Holds one device entry with its status, adding to DeviceCommandResult the device's identity,
 * product and manufacturer codes, room, network and gateway details, quick-app data, card id and
 * version, share flags, a list of status properties, a list of jump targets and an event. Three
 * static nested classes carry the sub-objects: DeviceEvent, DeviceStatusProperty and Room.
 * sortByPosition orders a status property list in place, and the list getters return the stored
 * lists themselves, so sorting getProperties() reorders this object's data. toString nests the
 * sub-objects' own toString output and appends the parent's.
 */
package com.heytap.smarthome.network.application.bo.entity.device;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceListAndStatusResult extends DeviceCommandResult {
    /**
     * Boxed Byte values 0 and 1, of the same type as the type field; compare them with equals,
     * since type may be null or a separately boxed value.
     */
    public static final Byte TYPE_CAN_SHARE = Byte.valueOf((byte) 0);
    public static final Byte TYPE_SHARED = Byte.valueOf((byte) 1);
    private boolean appVersionSupport = true;
    private String cardId;
    private int cardVersion;
    private String category;
    private int configNetworkType;
    private String customCategoryCode;
    private String customManufacturerCode;
    private int deviceAccessType;
    /**
     * deviceEvent, deviceJumps, properties, room and the other object fields have no initializer,
     * so they stay null until set, unlike CardInfo's components list.
     */
    private DeviceEvent deviceEvent;
    private List<DeviceJumpResult> deviceJumps;
    private boolean gateway;
    private boolean gatewayOrItsSub;
    private String icon;
    private String instanceId;
    private String mac;
    private String manufactureCode;
    private int minPlatformVersion;
    private String name;
    private int network;
    private String nodeId;
    private boolean offlineSleep;
    private String parentDeviceId;
    private boolean platformSupport;
    /**
     * An int that reads 0 until set, while DeviceStatusProperty.position is an Integer that may be
     * null.
     */
    private int position;
    private String productId;
    private boolean productSupport;
    private List<DeviceStatusProperty> properties;
    private String protocolVersion;
    private String quickAppPackageName;
    private boolean quickAppPlatformSupport;
    private String quickAppUrlPath;
    private Room room;
    private String series;
    /**
     * This Boolean and the Byte below are nullable: null means unset, and unboxing either into a
     * primitive throws NullPointerException.
     */
    private Boolean supportShare;
    private Byte type;

    /**
     * Records one event for a device, with its manufacturerCode, deviceId, siid and iid along with
     * content text and eventTime; the fields are package-private, so code in this package can also
     * reach them directly.
     */
    public static class DeviceEvent {
        String content;
        String deviceId;
        long eventTime;
        /**
         * siid and iid are plain ints that read 0 when unset, whereas DeviceStatusProperty.siid is
         * a nullable Integer.
         */
        int iid;
        String manufacturerCode;
        int siid;

        public String getContent() {
            return this.content;
        }

        public String getDeviceId() {
            return this.deviceId;
        }

        public long getEventTime() {
            return this.eventTime;
        }

        public int getIid() {
            return this.iid;
        }

        public String getManufacturerCode() {
            return this.manufacturerCode;
        }

        public int getSiid() {
            return this.siid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }

        public void setIid(int iid) {
            this.iid = iid;
        }

        public void setManufacturerCode(String manufacturerCode) {
            this.manufacturerCode = manufacturerCode;
        }

        public void setSiid(int siid) {
            this.siid = siid;
        }

        /**
         * Prints every field and quotes the strings, e.g. DeviceEvent{siid=2, iid=1,
         * manufacturerCode='m', deviceId='d', content='c', eventTime=0}.
         */
        public String toString() {
            return "DeviceEvent{siid=" + this.siid + ", iid=" + this.iid + ", manufacturerCode='" + this.manufacturerCode + "', deviceId='" + this.deviceId + "', content='" + this.content + "', eventTime=" + this.eventTime + "}";
        }
    }

    /**
     * One status value of a device, named by property and siid, with a description and an optional
     * position; sortByPosition reads its position field directly.
     */
    public static class DeviceStatusProperty {
        private String description;
        /**
         * Null means no position, and sortByPosition places such entries after every positioned
         * one.
         */
        private Integer position;
        private String property;
        /**
         * Integer, so null means unset; unboxing it to int throws when it is null.
         */
        private Integer siid;
        /**
         * Typed as Object, so it can hold any kind of value; callers must check its type before
         * casting.
         */
        private Object value;

        public String getDescription() {
            return this.description;
        }

        public Integer getPosition() {
            return this.position;
        }

        public String getProperty() {
            return this.property;
        }

        public Integer getSiid() {
            return this.siid;
        }

        public Object getValue() {
            return this.value;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public void setSiid(Integer siid) {
            this.siid = siid;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        /**
         * value prints through its own toString, and null fields print as null.
         */
        public String toString() {
            return "DeviceStatusProperty{property='" + this.property + "', value=" + this.value + ", description='" + this.description + "', position=" + this.position + ", siid=" + this.siid + "}";
        }
    }

    /**
     * Names the room of a device by id and name; toString quotes both.
     */
    public static class Room {
        private String id;
        private String name;

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String toString() {
            return "Room{id='" + this.id + "', name='" + this.name + "'}";
        }
    }

    /**
     * Sorts the given list in place by position, smallest first; the list must be non-null and
     * modifiable, and Collections.sort is stable, so equal positions keep their order.
     */
    public static void sortByPosition(List<DeviceStatusProperty> list) {
        Collections.sort(list, new Comparator<DeviceStatusProperty>() {
            @Override
            public int compare(DeviceStatusProperty deviceStatusProperty, DeviceStatusProperty otherProperty) {
                boolean otherMissing = false;
                // A null element and an element with a null position both count as missing, so
                // both go to the end.
                boolean firstMissing = deviceStatusProperty == null || deviceStatusProperty.position == null;
                if (otherProperty == null || otherProperty.position == null) {
                    otherMissing = true;
                }
                // Two missing entries tie, so the stable sort keeps them in their original order;
                // example: positions 2, null, 0, 1 become 0, 1, 2, null.
                if (firstMissing && otherMissing) {
                    return 0;
                }
                if (firstMissing) {
                    return 1;
                }
                if (otherMissing) {
                    return -1;
                }
                // Integer.compare gives the sign without subtraction, so extreme values such as
                // Integer.MIN_VALUE against 1 still order correctly.
                return Integer.compare(deviceStatusProperty.position.intValue(), otherProperty.position.intValue());
            }
        });
    }

    public boolean isAppVersionSupport() {
        return true;
    }

    public String getCardId() {
        return this.cardId;
    }

    public int getCardVersion() {
        return this.cardVersion;
    }

    public String getCategory() {
        return this.category;
    }

    public int getConfigNetworkType() {
        return this.configNetworkType;
    }

    public String getCustomCategoryCode() {
        return this.customCategoryCode;
    }

    public String getCustomManufacturerCode() {
        return this.customManufacturerCode;
    }

    public int getDeviceAccessType() {
        return this.deviceAccessType;
    }

    public DeviceEvent getDeviceEvent() {
        return this.deviceEvent;
    }

    /**
     * Returns the stored list itself, or null if none was set; changes made through it alter this
     * object.
     */
    public List<DeviceJumpResult> getDeviceJumps() {
        return this.deviceJumps;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public String getMac() {
        return this.mac;
    }

    public String getManufactureCode() {
        return this.manufactureCode;
    }

    public int getMinPlatformVersion() {
        return this.minPlatformVersion;
    }

    public String getName() {
        return this.name;
    }

    public int getNetwork() {
        return this.network;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public String getParentDeviceId() {
        return this.parentDeviceId;
    }

    public int getPosition() {
        return this.position;
    }

    public String getProductId() {
        return this.productId;
    }

    /**
     * The same list that setProperties stored, so passing it to sortByPosition reorders this
     * object's properties; check it for null first.
     */
    public List<DeviceStatusProperty> getProperties() {
        return this.properties;
    }

    public String getProtocolVersion() {
        return this.protocolVersion;
    }

    public String getQuickAppPackageName() {
        return this.quickAppPackageName;
    }

    public String getQuickAppUrlPath() {
        return this.quickAppUrlPath;
    }

    /**
     * Returns null when no room was set, so read getRoom().getName() only after a null check.
     */
    public Room getRoom() {
        return this.room;
    }

    public String getSeries() {
        return this.series;
    }

    /**
     * May return null when supportShare was never set; test it before using it in a condition.
     */
    public Boolean getSupportShare() {
        return this.supportShare;
    }

    /**
     * Null when unset; compare against TYPE_CAN_SHARE or TYPE_SHARED with equals.
     */
    public Byte getType() {
        return this.type;
    }

    public boolean isGateway() {
        return this.gateway;
    }

    public boolean isGatewayOrItsSub() {
        return this.gatewayOrItsSub;
    }

    public boolean isOfflineSleep() {
        return this.offlineSleep;
    }

    public boolean isPlatformSupport() {
        return this.platformSupport;
    }

    public boolean isProductSupport() {
        return this.productSupport;
    }

    public boolean isQuickAppPlatformSupport() {
        return this.quickAppPlatformSupport;
    }

    public void setAppVersionSupport(boolean appVersionSupport) {
        this.appVersionSupport = appVersionSupport;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardVersion(int cardVersion) {
        this.cardVersion = cardVersion;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setConfigNetworkType(int configNetworkType) {
        this.configNetworkType = configNetworkType;
    }

    public void setCustomCategoryCode(String customCategoryCode) {
        this.customCategoryCode = customCategoryCode;
    }

    public void setCustomManufacturerCode(String customManufacturerCode) {
        this.customManufacturerCode = customManufacturerCode;
    }

    public void setDeviceAccessType(int deviceAccessType) {
        this.deviceAccessType = deviceAccessType;
    }

    public void setDeviceEvent(DeviceEvent deviceEvent) {
        this.deviceEvent = deviceEvent;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list show through
     * getDeviceJumps.
     */
    public void setDeviceJumps(List<DeviceJumpResult> deviceJumps) {
        this.deviceJumps = deviceJumps;
    }

    public void setGateway(boolean gateway) {
        this.gateway = gateway;
    }

    public void setGatewayOrItsSub(boolean gatewayOrItsSub) {
        this.gatewayOrItsSub = gatewayOrItsSub;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public void setMinPlatformVersion(int minPlatformVersion) {
        this.minPlatformVersion = minPlatformVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setOfflineSleep(boolean offlineSleep) {
        this.offlineSleep = offlineSleep;
    }

    public void setParentDeviceId(String parentDeviceId) {
        this.parentDeviceId = parentDeviceId;
    }

    public void setPlatformSupport(boolean platformSupport) {
        this.platformSupport = platformSupport;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductSupport(boolean productSupport) {
        this.productSupport = productSupport;
    }

    public void setProperties(List<DeviceStatusProperty> properties) {
        this.properties = properties;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setQuickAppPackageName(String quickAppPackageName) {
        this.quickAppPackageName = quickAppPackageName;
    }

    public void setQuickAppPlatformSupport(boolean quickAppPlatformSupport) {
        this.quickAppPlatformSupport = quickAppPlatformSupport;
    }

    public void setQuickAppUrlPath(String quickAppUrlPath) {
        this.quickAppUrlPath = quickAppUrlPath;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    /**
     * Accepts null, which puts getSupportShare back into the unset state.
     */
    public void setSupportShare(Boolean supportShare) {
        this.supportShare = supportShare;
    }

    /**
     * Accepts any Byte, including null; the value is not checked against TYPE_CAN_SHARE or
     * TYPE_SHARED.
     */
    public void setType(Byte type) {
        this.type = type;
    }

    /**
     * Builds one line from most fields, nesting the toString of properties, room, deviceJumps and
     * deviceEvent, then appends super.toString() after the closing brace; mac, nodeId,
     * offlineSleep, cardVersion and appVersionSupport are not printed.
     */
    public String toString() {
        return "DeviceListAndStatusResult{type=" + this.type + ", supportShare=" + this.supportShare + ", parentDeviceId='" + this.parentDeviceId + "', name='" + this.name + "', icon='" + this.icon + "', position=" + this.position + ", quickAppUrlPath='" + this.quickAppUrlPath + "', protocolVersion='" + this.protocolVersion + "', minPlatformVersion=" + this.minPlatformVersion + ", quickAppPlatformSupport=" + this.quickAppPlatformSupport + ", manufactureCode='" + this.manufactureCode + "', category='" + this.category + "', series='" + this.series + "', quickAppPackageName='" + this.quickAppPackageName + "', productSupport=" + this.productSupport + ", properties=" + this.properties + ", room=" + this.room + ", deviceJumps=" + this.deviceJumps + ", instanceId='" + this.instanceId + "', configNetworkType=" + this.configNetworkType + ", customManufacturerCode='" + this.customManufacturerCode + "', customCategoryCode='" + this.customCategoryCode + "', deviceAccessType=" + this.deviceAccessType + ", gatewayOrItsSub=" + this.gatewayOrItsSub + ", network=" + this.network + ", platformSupport=" + this.platformSupport + ", productId='" + this.productId + "', gateway=" + this.gateway + ", cardId=" + this.cardId + ", deviceEvent=" + this.deviceEvent + "} " + super.toString();
    }
}
