/*
 * Data for one enum dialog: a code for the property or event, a title for the toolbar, and the
 * list of items shown as rows. Each EnumItem pairs a displayed key with a value that is matched
 * and reported on selection, and may describe an image to show beside the text.
 */
package com.heytap.smarthome.ui.scene.dialog.enumerate;

import java.util.List;

public class DialogContentEnumData {
    private String code;

    private String title;

    /**
     * No default: stays null until setItems, and the list is kept by reference, so later changes
     * to it show in the adapter on its next rebind.
     */
    private List<EnumItem> items;

    public String getCode() {
        return code;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<EnumItem> getItems() {
        return items;
    }

    public void setItems(List<EnumItem> items) {
        this.items = items;
    }


    public static class EnumItem {

        public static final int TYPE_IMAGE = 1;

        private String key;

        private String value;

        /**
         * text:-1
         * image:1
         */
        private Integer fileType= -1;
        /**
         * fileUrl and imageId locate the image, and aesType, nonce and secretKey go unchanged to
         * the image loader with them; the adapter reads these only when fileType equals TYPE_IMAGE
         * and fileUrl is not empty.
         */
        private String fileUrl;
        private String imageId;
        private String aesType;
        private String nonce;
        private String secretKey;


        public void setFileType(Integer fileType) {
            this.fileType = fileType;
        }

        public Integer getFileType() {
            return fileType;
        }

        public String getFileUrl() {
            return fileUrl;
        }


        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public String getAesType() {
            return aesType;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getImageId() {
            return imageId;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public String getNonce() {
            return nonce;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setAesType(String aesType) {
            this.aesType = aesType;
        }
    }

}
