/*
 * Mutable holder for quick-app action parameters: manufacturer code, owner type, quick-app package
 * name, product id, a list of jump results and a config-network type. The Byte and Integer fields
 * are boxed, so null can mean "not set", as distinct from zero.
 */
package com.heytap.smarthome.push;

import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;

import java.util.List;

public class ActionParametersForQuickApp {

    private String manufactureCode;
    private Byte ownType;
    private String quickAppPackageName;
    private String productId;
    /**
     * Held by reference, so later changes to the caller's list are visible through getJumpResults.
     */
    private List<DeviceJumpResult> jumpResults;
    private Integer network;
    private Integer configNetworkType;

    public Integer getConfigNetworkType() {
        return configNetworkType;
    }

    public List<DeviceJumpResult> getJumpResults() {
        return jumpResults;
    }

    public String getManufactureCode() {
        return manufactureCode;
    }

    public Byte getOwnType() {
        return ownType;
    }

    public String getProductId() {
        return productId;
    }

    public String getQuickAppPackageName() {
        return quickAppPackageName;
    }

    public void setConfigNetworkType(Integer configNetworkType) {
        this.configNetworkType = configNetworkType;
    }

    /**
     * No copy is made; passing null is allowed and getJumpResults then returns null.
     */
    public void setJumpResults(List<DeviceJumpResult> jumpResults) {
        this.jumpResults = jumpResults;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public void setOwnType(Byte ownType) {
        this.ownType = ownType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuickAppPackageName(String quickAppPackageName) {
        this.quickAppPackageName = quickAppPackageName;
    }
}
