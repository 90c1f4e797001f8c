/*
 * Request naming a manufacturer code, a protocol version and a version string. Plain setters store
 * each one unchanged, and each stays null until it is set.
 */
package com.heytap.smarthome.network.application.bo.request.device;

public class SdkRequest {
    /**
     * manufacturerCode :
     * protocolVersion :
     * version :
     */

    private String manufacturerCode;
    /**
     * The protocolVersion and version fields are separate strings, and nothing here compares or
     * checks them against each other.
     */
    private String protocolVersion;
    private String version;

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Each value is wrapped in single quotes, so an unset field shows as 'null', for example
     * SdkRequest{manufacturerCode='null', and so on.
     */
    @Override
    public String toString() {
        return "SdkRequest{" +
                "manufacturerCode='" + manufacturerCode + '\'' +
                ", protocolVersion='" + protocolVersion + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
