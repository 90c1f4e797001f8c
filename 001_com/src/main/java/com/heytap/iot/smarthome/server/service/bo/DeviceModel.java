/*
 * Describes a device model as a list of services. Each service has a type id, a type name and a
 * list of property maps keyed by String with untyped Object values.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;
import java.util.Map;

public class DeviceModel {
    private List<DeviceService> services;

    /**
     * A static nested class, so it can be created without a DeviceModel instance.
     */
    public static class DeviceService {
        /**
         * Each map describes one property; values are plain Object, so readers must check and cast
         * them themselves.
         */
        private List<Map<String, Object>> properties;
        private String serviceTypeId;
        private String serviceTypeName;

        public List<Map<String, Object>> getProperties() {
            return this.properties;
        }

        public String getServiceTypeId() {
            return this.serviceTypeId;
        }

        public String getServiceTypeName() {
            return this.serviceTypeName;
        }

        public void setProperties(List<Map<String, Object>> properties) {
            this.properties = properties;
        }

        public void setServiceTypeId(String serviceTypeId) {
            this.serviceTypeId = serviceTypeId;
        }

        public void setServiceTypeName(String serviceTypeName) {
            this.serviceTypeName = serviceTypeName;
        }
    }

    public List<DeviceService> getServices() {
        return this.services;
    }

    public void setServices(List<DeviceService> services) {
        this.services = services;
    }
}
