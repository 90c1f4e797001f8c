/*
 * Holds one reply of category records on top of BaseResponse: a list of ManufactureCategoryInfo
 * entries and an end flag. Each entry pairs a category code and name with a manufacturer code, a
 * manufacturer name and a manufacture category code. All state is plain mutable fields written
 * through setters.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.util.List;

/**
 * 描述：品类信息的返回结果
 */
public class ManufactureCategoryResponse extends BaseResponse {
    /**
     * Null until set. The getter returns the stored list itself, so changes made through it affect
     * this response.
     */
    private List<ManufactureCategoryInfo> categoryInfoList;

    /**
     * Primitive boolean, false when never set; toString leaves it out and prints only the list and
     * the parent's string.
     */
    private boolean end;

    public List<ManufactureCategoryInfo> getCategoryInfoList() {
        return categoryInfoList;
    }

    public void setCategoryInfoList(List<ManufactureCategoryInfo> categoryInfoList) {
        this.categoryInfoList = categoryInfoList;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "ManufactureCategoryResponse{" +
                "categoryInfoList=" + categoryInfoList +
                "} " + super.toString();
    }

    /**
     * Static nested, so entries can be created without an enclosing response instance. All five
     * fields are Strings that stay null until set.
     */
    public static class ManufactureCategoryInfo {
        private String categoryCode;
        private String categoryName;
        private String manufactureCategoryCode;
        private String manufactureCode;
        private String manufacturerName;

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getManufactureCategoryCode() {
            return manufactureCategoryCode;
        }

        public void setManufactureCategoryCode(String manufactureCategoryCode) {
            this.manufactureCategoryCode = manufactureCategoryCode;
        }

        public String getManufactureCode() {
            return manufactureCode;
        }

        public void setManufactureCode(String manufactureCode) {
            this.manufactureCode = manufactureCode;
        }

        public String getManufacturerName() {
            return manufacturerName;
        }

        public void setManufacturerName(String manufacturerName) {
            this.manufacturerName = manufacturerName;
        }

        @Override
        public String toString() {
            // Prints the names first, then the codes, in an order different from the declaration,
            // so log lines do not follow the field order.
            return "ManufactureCategoryInfo{" +
                    "categoryName='" + categoryName + '\'' +
                    ", manufacturerName='" + manufacturerName + '\'' +
                    ", manufactureCode='" + manufactureCode + '\'' +
                    ", manufactureCategoryCode='" + manufactureCategoryCode + '\'' +
                    ", categoryCode='" + categoryCode + '\'' +
                    '}';
        }
    }
}
