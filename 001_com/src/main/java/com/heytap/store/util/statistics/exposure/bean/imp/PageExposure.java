/*
 * Exposure group for one page of a list. The header holds the page index and the fixed page size,
 * and the group's child exposures follow with ";" as separator.
 */
package com.heytap.store.util.statistics.exposure.bean.imp;

import com.heytap.store.util.statistics.exposure.bean.ExposureGroup;

/**
 * 分页曝光。
 */
public class PageExposure extends ExposureGroup {
    /**
     * 页号。
     */
    private int pageIndex = -1;
    /**
     * 每一页中固定数目。
     */
    private int pageSize = -1;


    public PageExposure(int index, int pageSize) {
        this.pageIndex = index;
        this.pageSize = pageSize;
    }

    public PageExposure setPageIndex(int index) {
        this.pageIndex = index;
        return this;
    }

    public PageExposure setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // Two pages match when both the index from count() and the size match.
        return obj instanceof PageExposure && ((PageExposure) obj).count() == count() && ((PageExposure) obj).getPageSize() == getPageSize();
    }

    @Override
    public String getData() {
        if (!hasExposure()) {
            return "";
        }
        StringBuilder data = new StringBuilder("");
        // Page 1 with size 20 starts the string as "1-20|"; nothing is written when hasExposure()
        // is false.
        data.append(pageIndex).append("-").append(pageSize).append("|");
        appendExposures(data, ";");
        return data.toString();
    }

    public int count() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

}
