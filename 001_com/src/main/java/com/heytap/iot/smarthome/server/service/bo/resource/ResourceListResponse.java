package com.heytap.iot.smarthome.server.service.bo.resource;

import java.util.List;

/**
 * The cloud's list of plugin resources (IoT plugin apks, H5 packages) for the resource check:
 * code 0 is success; each file has its name, type ("1" IoT plugin, "2" H5), version, size, md5 and url.
 */
public class ResourceListResponse {
    /**
     * Not a BaseResponse, so it carries its own code and msg; 0 is success.
     */
    private int code;
    private String msg;
    /**
     * Null when the answer omits the list; check before iterating.
     */
    private List<ResourceInfo> fileList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResourceInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<ResourceInfo> fileList) {
        this.fileList = fileList;
    }

    public static class ResourceInfo {
        private String name;
        private String type;
        /**
         * Defaults to 0 when the entry has no version.
         */
        private int ver;
        /**
         * Kept as a long, so sizes past the int limit of about 2 GiB still fit.
         */
        private long size;
        /**
         * The file's md5 as the cloud reports it; a downloaded copy can be checked against it.
         */
        private String md5;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getVer() {
            return ver;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
