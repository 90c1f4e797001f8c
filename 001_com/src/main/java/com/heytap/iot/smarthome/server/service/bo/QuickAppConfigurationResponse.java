/*
 * Response that gives two plugin entries as strings, one for network configuration and one for
 * product scanning; both are stored and returned unchanged.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class QuickAppConfigurationResponse extends AbstractResponse {

    /** 网络配置插件 */
    private String configNetwork;

    /** 商品扫描插件 */
    private String scanner;

    public String getConfigNetwork() {
        return configNetwork;
    }

    public String getScanner() {
        return scanner;
    }

    public void setConfigNetwork(String configNetwork) {
        this.configNetwork = configNetwork;
    }

    public void setScanner(String scanner) {
        this.scanner = scanner;
    }
}
