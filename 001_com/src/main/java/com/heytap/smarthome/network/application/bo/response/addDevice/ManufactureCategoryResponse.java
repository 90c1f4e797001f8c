/*
 * Holds a list of manufacturer category entries together with a boolean end flag, on top of
 * BaseResponse. Each ManufactureCategoryInfo entry ties a category's name and code to a
 * manufacturer's name and code plus a combined manufacturer-category code, all kept as plain
 * strings.
 */
package com.heytap.smarthome.network.application.bo.response.addDevice;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.util.List;

public class ManufactureCategoryResponse extends BaseResponse {
    private List<ManufactureCategoryInfo> categoryInfoList;
    /**
     * Defaults to false when never set, since it is a primitive boolean.
     */
    private boolean end;

    public List<ManufactureCategoryInfo> getCategoryInfoList() {
        return categoryInfoList;
    }

    public boolean isEnd() {
        return end;
    }

    public void setCategoryInfoList(List<ManufactureCategoryInfo> categoryInfoList) {
        this.categoryInfoList = categoryInfoList;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    /**
     * Only the list and the parent's text appear in the output; the end flag is not printed, and a
     * space separates the closing brace from super.toString().
     */
    @Override
    public String toString() {
        return "ManufactureCategoryResponse{" +
                "categoryInfoList=" + categoryInfoList +
                "} " + super.toString();
    }

    /**
     * Every field is a nullable string with no validation; the setters store values exactly as
     * given.
     */
    public static class ManufactureCategoryInfo {
        private String categoryName;
        private String manufacturerName;
        private String manufactureCode;
        private String manufactureCategoryCode;
        private String categoryCode;

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getManufactureCategoryCode() {
            return manufactureCategoryCode;
        }

        public String getManufactureCode() {
            return manufactureCode;
        }

        public String getManufacturerName() {
            return manufacturerName;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setManufactureCategoryCode(String manufactureCategoryCode) {
            this.manufactureCategoryCode = manufactureCategoryCode;
        }

        public void setManufactureCode(String manufactureCode) {
            this.manufactureCode = manufactureCode;
        }

        public void setManufacturerName(String manufacturerName) {
            this.manufacturerName = manufacturerName;
        }

        /**
         * Each string field is wrapped in single quotes, so a null value prints as 'null' inside
         * the braces.
         */
        @Override
        public String toString() {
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
