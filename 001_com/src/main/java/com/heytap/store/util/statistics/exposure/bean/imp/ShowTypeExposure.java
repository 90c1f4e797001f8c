/*
 * Exposure group for one block on a page, keyed by a block type, a block name string and a
 * position. getData() writes "showValue-position*" followed by the child exposures with "$" as
 * separator. Equality uses all three keys.
 */
package com.heytap.store.util.statistics.exposure.bean.imp;

import com.heytap.store.util.statistics.exposure.bean.ExposureGroup;

/**
 * 添加区块位置曝光。
 */
public class ShowTypeExposure extends ExposureGroup {

    /**
     * 区块类型 。
     */
    private int showType = -1;

    /**
     * 区块名(拼团、抢购等等)。
     */
    private String showValue = "-1";
    /**
     * 区块位置信息。
     */
    private int position = -1;

    /**
     * The middle int is stored as text, so blockPos 5 becomes showValue "5".
     */
    public ShowTypeExposure(int blockType, int blockPos, int pos) {
        this.showType = blockType;
        this.showValue = String.valueOf(blockPos);
        this.position = pos;
    }

    public ShowTypeExposure setPosition(int pos) {
        this.position = pos;
        return this;
    }

    public ShowTypeExposure setShowType(int blockType) {
        this.showType = blockType;
        return this;
    }

    /**
     * Unlike the other setters, this returns nothing, so it cannot be chained.
     */
    public void setShowValue(String blockName) {
        this.showValue = blockName;
    }


    public String count() {
        return showValue;
    }


    public int getPosition() {
        return position;
    }

    public int getShowType() {
        return showType;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ShowTypeExposure && ((ShowTypeExposure) obj).getPosition() == getPosition()
                && ((ShowTypeExposure) obj).count().equals(count())
                && ((ShowTypeExposure) obj).getShowType() == getShowType();
    }

    @Override
    public String getData() {
        // There is no hasExposure() check here, so a block with no children still yields its
        // header, e.g. "5-2*" for showValue "5" at position 2.
        StringBuilder data = new StringBuilder("");
        data.append(showValue).append("-").append(position).append("*");
        appendExposures(data, "$");
        return data.toString();
    }

    public ShowTypeExposure(int pos, String blockPos, int index) {
        this.showType = pos;
        this.showValue = blockPos;
        this.position = index;
    }
}
