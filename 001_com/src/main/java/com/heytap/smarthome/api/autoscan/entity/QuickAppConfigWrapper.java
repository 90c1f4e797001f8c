/*
 * Holds four maps, each keyed by one rule type from NetworkConfigurationResponse (QR code,
 * network, Bluetooth, local area network) and mapping that rule to a QuickAppInfo. Each map starts
 * as an empty HashMap, so a getter returns a non-null map unless a setter stored null. Getters
 * hand out the live maps, so callers add entries directly and see one another's changes.
 */
package com.heytap.smarthome.api.autoscan.entity;

import com.heytap.iot.smarthome.server.service.bo.NetworkConfigurationResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class QuickAppConfigWrapper implements Serializable {
    /**
     * Lookups depend on the rule types' equals and hashCode; a key changed after insertion may no
     * longer be found.
     */
    private Map<NetworkConfigurationResponse.QRCodeRule, NetworkConfigurationResponse.QuickAppInfo> qrCodeRuleMap = new HashMap<>();
    private Map<NetworkConfigurationResponse.NetworkRule, NetworkConfigurationResponse.QuickAppInfo> apRuleMap = new HashMap<>();
    private Map<NetworkConfigurationResponse.BlueToothRule, NetworkConfigurationResponse.QuickAppInfo> blueRuleMap = new HashMap<>();
    private Map<NetworkConfigurationResponse.LocalAreaNetworkRule, NetworkConfigurationResponse.QuickAppInfo> localRuleMap = new HashMap<>();

    public Map<NetworkConfigurationResponse.NetworkRule, NetworkConfigurationResponse.QuickAppInfo> getApRuleMap() {
        return apRuleMap;
    }

    public Map<NetworkConfigurationResponse.BlueToothRule, NetworkConfigurationResponse.QuickAppInfo> getBlueRuleMap() {
        return blueRuleMap;
    }

    public Map<NetworkConfigurationResponse.LocalAreaNetworkRule, NetworkConfigurationResponse.QuickAppInfo> getLocalRuleMap() {
        return localRuleMap;
    }

    public Map<NetworkConfigurationResponse.QRCodeRule, NetworkConfigurationResponse.QuickAppInfo> getQrCodeRuleMap() {
        return qrCodeRuleMap;
    }

    /**
     * Setters store the passed map reference without copying, so later changes to that map show
     * through this object.
     */
    public void setApRuleMap(Map<NetworkConfigurationResponse.NetworkRule, NetworkConfigurationResponse.QuickAppInfo> apRuleMap) {
        this.apRuleMap = apRuleMap;
    }

    public void setBlueRuleMap(Map<NetworkConfigurationResponse.BlueToothRule, NetworkConfigurationResponse.QuickAppInfo> blueRuleMap) {
        this.blueRuleMap = blueRuleMap;
    }

    public void setLocalRuleMap(Map<NetworkConfigurationResponse.LocalAreaNetworkRule, NetworkConfigurationResponse.QuickAppInfo> localRuleMap) {
        this.localRuleMap = localRuleMap;
    }

    public void setQrCodeRuleMap(Map<NetworkConfigurationResponse.QRCodeRule, NetworkConfigurationResponse.QuickAppInfo> qrCodeRuleMap) {
        this.qrCodeRuleMap = qrCodeRuleMap;
    }
}
