/*
 * Models brands grouped for a menu: the response holds a list of MeunBrandGroup, each naming a
 * brand, its manufacturer code, id and app package, and owning a list of MenuBrand category
 * entries. A MenuBrand describes one category with its codes and icon, refers back to its group
 * through parentBrandId and parentBrandName, and carries a displayType and posDeviceId. Unlike the
 * sibling responses, the end marker here is a String, and no toString is overridden, so printing
 * falls back to Object's default.
 */
package com.heytap.smarthome.network.application.bo.response.addDevice;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ManufacturerBrandResponse extends BaseResponse {
    /**
     * end : 是否结束
     * data : 品牌分组列表，每组含 brandName、brandId 及 categories
     */


    private List<MeunBrandGroup> data;

    /**
     * Stored as text, so callers compare its content rather than test a boolean; null when never
     * set.
     */
    private String end;

    public List<MeunBrandGroup> getData() {
        return data;
    }


    public String getEnd() {
        return end;
    }


    public void setData(List<MeunBrandGroup> data) {
        this.data = data;
    }


    public void setEnd(String end) {
        this.end = end;
    }

    public static class MenuBrand {
        /**
         * displayType : 品牌显示模式，1-表示手机作为热点配网设备，2-大品牌
         * categoryName : 品类名称
         * categoryCode : 品类 code
         * manufactureCategoryCode : 制造商品类 code
         * icon : 图标
         * parentBrandId : 所属品牌 ID
         * parentBrandName : 所属品牌名称
         */

        private int displayType;
        private String categoryName;
        private String categoryCode;
        private String manufactureCategoryCode;
        private String icon;
        private String parentBrandName;
        private String parentBrandId;
        /**
         * Not listed in the field notes above; an int that stays 0 unless set or passed to the
         * three-argument constructor.
         */
        private int posDeviceId;

        public String getCategoryCode() {
            return categoryCode;
        }


        public String getCategoryName() {
            return categoryName;
        }


        public int getDisplayType() {
            return displayType;
        }


        public String getIcon() {
            return icon;
        }


        public String getManufactureCategoryCode() {
            return manufactureCategoryCode;
        }


        public String getParentBrandId() {
            return parentBrandId;
        }


        public String getParentBrandName() {
            return parentBrandName;
        }


        public int getPosDeviceId() {
            return posDeviceId;
        }


        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }


        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }


        public void setDisplayType(int displayType) {
            this.displayType = displayType;
        }


        public void setIcon(String icon) {
            this.icon = icon;
        }


        public void setManufactureCategoryCode(String manufactureCategoryCode) {
            this.manufactureCategoryCode = manufactureCategoryCode;
        }


        public void setParentBrandId(String parentBrandId) {
            this.parentBrandId = parentBrandId;
        }


        public void setParentBrandName(String parentBrandName) {
            this.parentBrandName = parentBrandName;
        }


        public void setPosDeviceId(int posDeviceId) {
            this.posDeviceId = posDeviceId;
        }

        /**
         * The no-argument form starts with displayType 2, the large-brand mode in the field notes;
         * every other field stays null or 0.
         */
        public MenuBrand() {
            this.displayType = 2;
        }

        /**
         * Sets only the display type, parent brand name and position id, leaving categoryName, the
         * codes, icon and parentBrandId null; e.g. new MenuBrand(1, name, 3) yields a mode-1 entry
         * with posDeviceId 3.
         */
        public MenuBrand(int displayType, String parentBrandName, int posDeviceId) {
            this.displayType = displayType;
            this.parentBrandName = parentBrandName;
            this.posDeviceId = posDeviceId;
        }
    }

    /**
     * 品牌分组：品牌信息及其下的子品类列表
     */
    public static class MeunBrandGroup {
        /**
         * brandName : 品牌名称
         * manufactureCode : 制造商 code
         * brandId : 品牌标识
         * appPackageName : 品牌应用包名
         * categories : 子品类列表
         */

        private String brandName;

        private String manufactureCode;

        private String brandId;

        private String appPackageName;

        private List<MenuBrand> categories;

        public String getAppPackageName() {
            return appPackageName;
        }

        public String getBrandId() {
            return brandId;
        }


        public String getBrandName() {
            return brandName;
        }


        /**
         * Lazily creates and stores an empty ArrayList when none is set, so this never returns
         * null and items added to the returned list stay in the group. A later setCategories
         * replaces that list, and setCategories(null) makes the next call create a fresh empty
         * one.
         */
        public List<MenuBrand> getCategories() {
            if (categories == null) {
                categories = new ArrayList<>();
            }
            return categories;
        }

        public String getManufactureCode() {
            return manufactureCode;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }


        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }


        public void setCategories(List<MenuBrand> categories) {
            this.categories = categories;
        }

        public void setManufactureCode(String manufactureCode) {
            this.manufactureCode = manufactureCode;
        }
    }

}
