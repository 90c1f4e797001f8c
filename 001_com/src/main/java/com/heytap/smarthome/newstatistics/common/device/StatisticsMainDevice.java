/*
 * Adds to the network-joining record a fine category code, the list position, single or multi
 * access mode and the pairing method. Each of the int fields defaults to -1 until it is set.
 */
package com.heytap.smarthome.newstatistics.common.device;

// 设备入网上报事件
public class StatisticsMainDevice extends StatisticsConfigNetworkDevice {
    /**
     * 设备精细分类码 ---更新
     */
    private String categoryCode;
    /**
     * 设备列表的位置 （多设备接入使用）
     */
    private int position = -1;
    /**
     * 设备的接入类型 （单、多设备接入）
     */
    private int network = -1;
    /**
     * 配网方式
     */
    private int type = -1;

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A null type leaves the field at -1; otherwise the byte is widened to int.
     */
    public void setType(Byte type) {
        if (type != null) {
            this.type = type;
        }
    }
}
