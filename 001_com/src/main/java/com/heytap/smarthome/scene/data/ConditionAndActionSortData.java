/*
 * Serializable holder for a list of display entries. Each entry pairs a title and detail text with
 * an image value and a payload object, so a whole list can be written as one object, for example
 * into an Intent extra.
 */
package com.heytap.smarthome.scene.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ConditionAndActionSortData implements Serializable {

    /**
     * This stays null until setDataList is called, and the getter returns this same list rather
     * than a copy.
     */
    private ArrayList<ConditionAndActionSortWrapper> dataList;

    public ArrayList<ConditionAndActionSortWrapper> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<ConditionAndActionSortWrapper> dataList) {
        this.dataList = dataList;
    }

    public static class ConditionAndActionSortWrapper implements Serializable{
        private String title;
        private String details;
        /**
         * The image and payload are typed as Object, so Java serialization of an entry fails at
         * run time if either holds a value that is not Serializable.
         */
        private Object imageUrl;
        private Object object;

        public String getDetails() {
            return details;
        }

        public Object getImageUrl() {
            return imageUrl;
        }

        public Object getObject() {
            return object;
        }

        public String getTitle() {
            return title;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setImageUrl(Object imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
