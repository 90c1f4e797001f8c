/*
 * Serializable holder for a list of display entries used to sort conditions and actions. Being
 * Serializable lets it travel in an Intent or Bundle, since every field type is Serializable or a
 * plain Object.
 */
package com.heytap.smarthome.ui.scene.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ConditionAndActionSortData implements Serializable {

    private ArrayList<ConditionAndActionSortWrapper> dataList;

    public ArrayList<ConditionAndActionSortWrapper> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<ConditionAndActionSortWrapper> dataList) {
        this.dataList = dataList;
    }

    /**
     * One sortable entry: a title and a details line, an arbitrary payload object and an image
     * reference. The image reference is typed Object, so callers choose its concrete form.
     */
    public static class ConditionAndActionSortWrapper implements Serializable {

        private String details;
        /**
         * The payload and image are untyped, so readers must cast them to the type the writer
         * stored.
         */
        private Object object;
        private String title;
        private Object imageUrl;

        public String getDetails() {
            return details;
        }

        public Object getObject() {
            return object;
        }

        public String getTitle() {
            return title;
        }

        public Object getImageUrl() {
            return imageUrl;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImageUrl(Object imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
