/*
 * Carries one device's description and current state on top of DeviceCommandResult: identity and
 * vendor codes, quick-app launch data, network and gateway flags, its room, jump entries, status
 * properties and the latest event. The nested Room, DeviceEvent and DeviceStatusProperty types
 * model those parts, and DeviceListStatusResponse reuses the last two. Besides accessors, the only
 * logic is the static sortByPosition, which reorders a property list in place, and toString, which
 * prints this class's fields followed by the parent's string. Fields are mutable and
 * unsynchronized, and the list setters keep the caller's reference rather than a copy.
 */
package com.heytap.iot.smarthome.server.service.bo;

import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述：设备与房间的结果
 */
public class DeviceListAndStatusResult extends DeviceCommandResult {
    /**
     * Boxed Byte, so it is null until set and unboxing it then throws. The TYPE_SHARED and
     * TYPE_CAN_SHARE constants below share this type, and TYPE_SHARED.equals(getType()) gives
     * false for a null type instead of throwing.
     */
    private Byte type;
    /**
     * Boxed Boolean, so null marks a value that was never set, which a caller can tell apart from
     * false.
     */
    private Boolean supportShare;
    private int cardVersion;
    private String icon;
    private String parentDeviceId;
    private String name;
    /**
     * Primitive int, unlike the nullable Integer position on DeviceStatusProperty, so an unset
     * device position reads as 0 and cannot be told apart from a real 0.
     */
    private int position;
    private String quickAppUrlPath;
    private String protocolVersion;
    private int minPlatformVersion;
    /**
     * Primitive booleans such as this one, productSupport, platformSupport and gateway default to
     * false when never set, unlike supportShare.
     */
    private boolean quickAppPlatformSupport;
    private String category;
    private String series;
    /**
     * getProperties hands back this same list, so calling sortByPosition on it reorders the stored
     * list. A null list passed there throws NullPointerException.
     */
    private List<DeviceStatusProperty> properties;

    public Byte getType() {

        return type;
    }

    public Boolean getSupportShare() {
        return supportShare;
    }

    public int getCardVersion() {
        return cardVersion;
    }

    public void setCardVersion(int cardVersion) {
        this.cardVersion = cardVersion;
    }

    /**
     * Boxed constants holding 1 and 0. Comparing with equals rather than == keeps the check
     * correct for any Byte instance, including one built with new Byte.
     */
    public static final Byte TYPE_SHARED = (byte) 1;
    public static final Byte TYPE_CAN_SHARE = (byte) 0;

    private String cardId;
    private String quickAppPackageName;
    private boolean productSupport;
    /**
     * Nested Room holder, printed through Room.toString inside this class's toString.
     */
    private Room room;
    /**
     * List of DeviceJumpResult entries. The setter keeps the given reference and the getter
     * returns it, so edits made through either side show up in this object.
     */
    private List<DeviceJumpResult> deviceJumps;
    private String instanceId;
    private int configNetworkType;
    private int network;
    private boolean platformSupport;
    private String productId;
    private String mac;
    private String customManufacturerCode;
    private String customCategoryCode;
    private int deviceAccessType;
    private String manufactureCode;
    private boolean gatewayOrItsSub;
    /**
     * Latest event for the device as a nested DeviceEvent; it stays null until set.
     */
    private DeviceEvent deviceEvent;
    private boolean gateway;

    public boolean isGateway() {
        return gateway;
    }

    public void setGateway(boolean gateway) {
        this.gateway = gateway;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public boolean isProductSupport() {
        return productSupport;
    }

    public void setProductSupport(boolean productSupport) {
        this.productSupport = productSupport;
    }

    public String getParentDeviceId() {
        return parentDeviceId;
    }

    public String getName() {
        return name;
    }

    public void setSupportShare(Boolean supportShare) {
        this.supportShare = supportShare;
    }

    public void setParentDeviceId(String parentDeviceId) {
        this.parentDeviceId = parentDeviceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getQuickAppPackageName() {
        return quickAppPackageName;
    }

    public void setQuickAppPackageName(String quickAppPackageName) {
        this.quickAppPackageName = quickAppPackageName;
    }

    public String getQuickAppUrlPath() {
        return quickAppUrlPath;
    }

    public void setQuickAppUrlPath(String quickAppUrlPath) {
        this.quickAppUrlPath = quickAppUrlPath;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getMinPlatformVersion() {
        return minPlatformVersion;
    }

    public void setMinPlatformVersion(int minPlatformVersion) {
        this.minPlatformVersion = minPlatformVersion;
    }

    public boolean isQuickAppPlatformSupport() {
        return quickAppPlatformSupport;
    }

    public void setQuickAppPlatformSupport(boolean quickAppPlatformSupport) {
        this.quickAppPlatformSupport = quickAppPlatformSupport;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public List<DeviceStatusProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<DeviceStatusProperty> properties) {
        this.properties = properties;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public List<DeviceJumpResult> getDeviceJumps() {
        return deviceJumps;
    }

    public void setDeviceJumps(List<DeviceJumpResult> deviceJumps) {
        this.deviceJumps = deviceJumps;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public int getConfigNetworkType() {
        return configNetworkType;
    }

    public void setConfigNetworkType(int configNetworkType) {
        this.configNetworkType = configNetworkType;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public boolean isPlatformSupport() {
        return platformSupport;
    }

    public void setPlatformSupport(boolean platformSupport) {
        this.platformSupport = platformSupport;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCustomManufacturerCode() {
        return customManufacturerCode;
    }

    public void setCustomManufacturerCode(String customManufacturerCode) {
        this.customManufacturerCode = customManufacturerCode;
    }

    public String getCustomCategoryCode() {
        return customCategoryCode;
    }

    public void setCustomCategoryCode(String customCategoryCode) {
        this.customCategoryCode = customCategoryCode;
    }

    public int getDeviceAccessType() {
        return deviceAccessType;
    }

    public void setDeviceAccessType(int deviceAccessType) {
        this.deviceAccessType = deviceAccessType;
    }

    public boolean isGatewayOrItsSub() {
        return gatewayOrItsSub;
    }

    public void setGatewayOrItsSub(boolean gatewayOrItsSub) {
        this.gatewayOrItsSub = gatewayOrItsSub;
    }

    public String getManufactureCode() {
        return manufactureCode;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    /**
     * 按 position 升序排序，position 为空的属性排在最后
     */
    public static void sortByPosition(List<DeviceStatusProperty> properties) {
        // Collections.sort is stable, so entries with equal positions, and those with no position,
        // keep their input order. Example: positions [3, null, 1, 3] become [1, 3, 3, null], with
        // the two 3s in their original order. The list must be modifiable or sort throws
        // UnsupportedOperationException, and a null list throws NullPointerException.
        Collections.sort(properties, new Comparator<DeviceStatusProperty>() {
            @Override
            public int compare(DeviceStatusProperty oneProperty, DeviceStatusProperty theOtherProperty) {
                // A null element counts the same as one whose position is null, so null entries
                // sink to the end instead of throwing NullPointerException in getPosition.
                boolean isOnePropertyNull = oneProperty == null || oneProperty.getPosition() == null;
                boolean isTheOtherPropertyNull = theOtherProperty == null || theOtherProperty.getPosition() == null;

                // Two entries without a position compare equal, which keeps the comparator
                // symmetric and lets the stable sort leave them in input order.
                if (isOnePropertyNull && isTheOtherPropertyNull) {
                    return 0;
                }

                // A positive result ranks the left entry after the right, so a left entry lacking
                // a position moves toward the end. The next check mirrors this with -1.
                if (isOnePropertyNull) {
                    return 1;
                }

                if (isTheOtherPropertyNull) {
                    return -1;
                }

                // Both positions are known non-null here, so unboxing cannot throw.
                // Integer.compare also avoids the overflow that subtraction could hit, for example
                // Integer.MIN_VALUE against 1.
                return Integer.compare(oneProperty.getPosition(), theOtherProperty.getPosition());
            }
        });
    }

    /**
     * Prints this class's fields, then appends DeviceCommandResult's toString after a space. The
     * nested room and properties print through their own toString overrides.
     */
    @Override
    public String toString() {
        return "DeviceListAndStatusResult{" +
                "type=" + type +
                ", supportShare=" + supportShare +
                ", parentDeviceId='" + parentDeviceId + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", position=" + position +
                ", quickAppUrlPath='" + quickAppUrlPath + '\'' +
                ", protocolVersion='" + protocolVersion + '\'' +
                ", minPlatformVersion=" + minPlatformVersion +
                ", quickAppPlatformSupport=" + quickAppPlatformSupport +
                ", manufactureCode='" + manufactureCode + '\'' +
                ", category='" + category + '\'' +
                ", series='" + series + '\'' +
                ", quickAppPackageName='" + quickAppPackageName + '\'' +
                ", productSupport=" + productSupport +
                ", properties=" + properties +
                ", room=" + room +
                ", deviceJumps=" + deviceJumps +
                ", instanceId='" + instanceId + '\'' +
                ", configNetworkType=" + configNetworkType +
                ", mac='" + mac + '\'' +
                ", customManufacturerCode='" + customManufacturerCode + '\'' +
                ", customCategoryCode='" + customCategoryCode + '\'' +
                ", deviceAccessType=" + deviceAccessType +
                ", gatewayOrItsSub=" + gatewayOrItsSub +
                ", network=" + network +
                ", platformSupport=" + platformSupport +
                ", productId='" + productId + '\'' +
                ", gateway=" + gateway +
                ", cardId=" + cardId +
                "} " + super.toString();
    }

    /**
     * Fields are package-private, so code in this package can read and write them without the
     * accessors. It declares no toString, so printing one gives Object's default class-and-hash
     * form.
     */
    public static class DeviceEvent {
        long eventTime;
        int siid;
        int iid;
        String content;
        String manufacturerCode;
        String deviceId;

        /**
         * Explicit no-arg constructor; numbers start at 0 and strings start at null.
         */
        public DeviceEvent() {
        }

        public long getEventTime() {
            return eventTime;
        }

        public int getSiid() {
            return siid;
        }

        public int getIid() {
            return iid;
        }

        public String getContent() {
            return content;
        }

        public String getManufacturerCode() {
            return manufacturerCode;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }

        public void setSiid(int siid) {
            this.siid = siid;
        }

        public void setIid(int iid) {
            this.iid = iid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setManufacturerCode(String manufacturerCode) {
            this.manufacturerCode = manufacturerCode;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    public DeviceEvent getDeviceEvent() {
        return deviceEvent;
    }

    public void setDeviceEvent(DeviceEvent deviceEvent) {
        this.deviceEvent = deviceEvent;
    }

    /**
     * Room id and name, both null until set. toString prints them quoted, so a missing value shows
     * as 'null'.
     */
    public static class Room {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Room{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * One status entry of a device. position and siid are boxed and may be null, and
     * sortByPosition places entries with a null position last.
     */
    public static class DeviceStatusProperty {
        private String property;
        /**
         * Declared as Object, so the stored value keeps whatever runtime type was set, and readers
         * must check or cast it themselves.
         */
        private Object value;
        private String description;
        private Integer position;
        private Integer siid;

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        public Integer getSiid() {
            return siid;
        }

        public void setSiid(Integer siid) {
            this.siid = siid;
        }

        @Override
        public String toString() {
            return "DeviceStatusProperty{" +
                    "property='" + property + '\'' +
                    ", value=" + value +
                    ", description='" + description + '\'' +
                    ", position=" + position +
                    ", siid=" + siid +
                    '}';
        }
    }
}
