/*
 * A property snapshot for one device service: a deviceId, a siid, a version, and a map from an
 * Integer key to per-property info holding a format, a property name and an untyped value. Unlike
 * the other card classes it is not Serializable, and siid is a long here rather than an int.
 */
package com.heytap.smarthome.core.process.iotplugin;

import java.util.Map;

public class IotPluginCardProperty {
    private String deviceId;
    private long siid;
    private long version;
    /**
     * Null until setIidInfoMap() is called, so callers must check getIidInfoMap() for null before
     * reading entries.
     */
    private Map<Integer, IotPluginCardIidInfo> iidInfoMap = null;

    public static class IotPluginCardIidInfo {
        private int format;
        private String property;
        private Object value;

        public int getFormat() {
            return format;
        }

        public String getProperty() {
            return property;
        }

        public Object getValue() {
            return value;
        }

        public void setFormat(int format) {
            this.format = format;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "IotPluginCardProperty{" +
                    "format=" + format +
                    ", value=" + value +
                    ", property='" + property + '\'' +
                    '}';
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Map<Integer, IotPluginCardIidInfo> getIidInfoMap() {
        return iidInfoMap;
    }

    public long getSiid() {
        return siid;
    }

    public long getVersion() {
        return version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIidInfoMap(Map<Integer, IotPluginCardIidInfo> iidInfoMap) {
        this.iidInfoMap = iidInfoMap;
    }

    public void setSiid(long siid) {
        this.siid = siid;
    }

    public void setVersion(long version) {
        this.version = version;
    }


    @Override
    public String toString() {
        // The map's string form calls toString() on each IotPluginCardIidInfo, so the output nests
        // the format, value and property of every entry.
        return "IotPluginCardProperty{" +
                "deviceId='" + deviceId + '\'' +
                ", siid=" + siid +
                ", version=" + version +
                ", iidInfoMap=" + iidInfoMap +
                '}';
    }
}
