package com.heytap.smarthome.scene.dialog.enumerate;

import java.util.ArrayList;
import java.util.List;

/**
 * What an enumeration dialog (DialogContentEnum) offers: the property code, a title, and the items, each a key
 * (the value saved) and a value (the text shown), optionally with an image.
 */
public class DialogContentEnumData {

    private String code;
    private String name;
    /**
     * This starts as an empty list, but the setter accepts null. DialogContentEnum shows null as
     * an empty list.
     */
    private List<EnumItem> enumItemList = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EnumItem> getEnumItemList() {
        return enumItemList;
    }

    public void setEnumItemList(List<EnumItem> enumItemList) {
        this.enumItemList = enumItemList;
    }

    public static class EnumItem {

        public static final int TYPE_IMAGE = 1;

        /**
         * The key is what gets saved and the value is only the text shown, the reverse of how the
         * names might read.
         */
        private String key;
        private String value;
        /**
         * DialogContentEnum reads only key and value. The file and image fields below are carried
         * but not shown there.
         */
        private Integer fileType;
        private String fileUrl;
        private String aesType;
        private String imageId;
        private String nonce;
        private String secretKey;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Integer getFileType() {
            return fileType;
        }

        public void setFileType(Integer fileType) {
            this.fileType = fileType;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getAesType() {
            return aesType;
        }

        public void setAesType(String aesType) {
            this.aesType = aesType;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getNonce() {
            return nonce;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }
    }
}
