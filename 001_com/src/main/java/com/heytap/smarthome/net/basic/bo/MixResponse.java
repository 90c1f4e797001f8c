package com.heytap.smarthome.net.basic.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers of several requests run together (a mixed combo request), in the order they were asked.
 */
public class MixResponse {

    /**
     * Starts empty. It is null only if setDataList is given null.
     */
    private List<Object> dataList = new ArrayList<>();

    public List<Object> getDataList() {
        return dataList;
    }

    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "MixResponse{dataList=" + dataList + '}';
    }
}
