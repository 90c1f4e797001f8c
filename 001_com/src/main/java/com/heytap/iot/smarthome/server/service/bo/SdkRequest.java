/*
 * Request for an SDK check that carries a version, a manufacturer code and a protocol version on
 * top of BaseNetRequest's fields; all three are null until set.
 */
package com.heytap.iot.smarthome.server.service.bo;

/**
 * SDK 检查请求
 **/
public class SdkRequest extends BaseNetRequest {
    private String version;
    private String manufacturerCode;
    private String protocolVersion;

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

    @Override
    public String toString() {
        // Prints only these three fields, in the order manufacturerCode, protocolVersion, version,
        // and none of the superclass's fields.
        return "SdkRequest{" +
                "manufacturerCode='" + manufacturerCode + '\'' +
                ", protocolVersion='" + protocolVersion + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
