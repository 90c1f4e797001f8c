/*
 * Carries the parameters of one jump request as a Serializable value: jump and page type, target
 * url, device identity, display options such as title, status bar and zoom, plugin download
 * details, and two rcac strings. Apart from deserialization, instances come only from the nested
 * Builder. Its fields start with defaults, chained setters change them, and build() hands the
 * builder to the public constructor, which copies every field across. The package-private
 * Builder(JumpBean) does the reverse, so a bean can be turned back into a builder, altered and
 * built again. After building, only some fields have setters on the bean itself, and the rest keep
 * the values they were built with.
 */
package com.heytap.smarthome.core.bean;

import com.heytap.smarthome.ui.quickconfig.entity.VendorIEWebData;

import java.io.Serializable;

/**
 * Default Java serialization writes every non-transient field, including vendorIEWebData, so
 * writing a bean whose VendorIEWebData is not itself Serializable throws NotSerializableException.
 */
public class JumpBean implements Serializable {
    /**
     * Stays -1, the Builder default, unless setJumpType was called before build.
     */
    private int jumpType;
    private String jumpForm;
    private String data;
    private String pushData;//跳转推送data
    /**
     * Both url and deviceId default to an empty string, not null, when the builder never set them.
     */
    private String url;
    private String deviceId;
    private String deviceName;
    private int pageType;//跳转目的页面
    private boolean ownType;
    private String packageName;
    private boolean hasStatusBar;
    private String title;
    private boolean supportZoom;
    private String manufactureCode;
    private String pid;
    private String version;
    private String protocolVersion;
    private String downloadUrl;
    private String md5;
    /**
     * Only stored and printed here; nothing in this class compares it with the size of the file at
     * downloadUrl or checks it against md5.
     */
    private long fileLength;
    private boolean formAuthorization;
    private boolean forceUpdatePlugin;
    private int cardJumpLocation;
    /**
     * May be null, which is the Builder default; toString handles that case, so callers of
     * getVendorIEWebData must too.
     */
    private VendorIEWebData vendorIEWebData;

    /**
     * Defaults to 0, and its values are not interpreted anywhere in this class.
     */
    private int network;

    /**
     * These two fields are public, so they can be read or replaced directly as well as through
     * getRcac, setRcac, getRcacPK and setRcacPK. All of these paths act on the same field.
     */
    public String rcacPK;
    public String rcac;


    public int getCardJumpLocation() {
        return cardJumpLocation;
    }

    public String getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileLength() {
        return fileLength;
    }

    public boolean getForceUpdatePlugin() {
        return forceUpdatePlugin;
    }

    public boolean getFormAuthorization() {
        return formAuthorization;
    }

    public boolean getHasStatusBar() {
        return hasStatusBar;
    }

    public String getJumpForm() {
        return jumpForm;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getManufactureCode() {
        return manufactureCode;
    }

    public String getMd5() {
        return md5;
    }

    public int getNetwork() {
        return network;
    }

    public boolean getOwnType() {
        return ownType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPageType() {
        return pageType;
    }

    public String getPid() {
        return pid;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getPushData() {
        return pushData;
    }

    public String getRcac() {
        return rcac;
    }

    public String getRcacPK() {
        return rcacPK;
    }

    public boolean getSupportZoom() {
        return supportZoom;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public VendorIEWebData getVendorIEWebData() {
        return vendorIEWebData;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Changes made through these bean setters after build do not reach any Builder, because a
     * builder copies the values once, when it is created.
     */
    public void setCardJumpLocation(int cardJumpLocation) {
        this.cardJumpLocation = cardJumpLocation;
    }

    public void setForceUpdatePlugin(boolean forceUpdatePlugin) {
        this.forceUpdatePlugin = forceUpdatePlugin;
    }

    public void setJumpForm(String jumpForm) {
        this.jumpForm = jumpForm;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setOwnType(boolean ownType) {
        this.ownType = ownType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRcac(String rcac) {
        this.rcac = rcac;
    }

    public void setRcacPK(String rcacPK) {
        this.rcacPK = rcacPK;
    }

    /**
     * Stores the reference, so later changes to the VendorIEWebData object are seen by this bean
     * and by any builder or bean that shares it.
     */
    public void setVendorIEWebData(VendorIEWebData vendorIEWebData) {
        this.vendorIEWebData = vendorIEWebData;
    }

    @Override
    public String toString() {
        // A null vendorIEWebData is shown as a single space; otherwise its own toString supplies
        // the text.
        String vendorIEWebDataStr = null;
        if (vendorIEWebData != null) {
            vendorIEWebDataStr = vendorIEWebData.toString();
        } else {
            vendorIEWebDataStr = " ";
        }
        // String fields are wrapped in single quotes. For example, an unset deviceName prints as
        // deviceName='null' and the default url prints as url=''.
        final StringBuilder sb = new StringBuilder("JumpBean{");
        sb.append("jumpType=").append(jumpType);
        sb.append(", jumpForm='").append(jumpForm).append('\'');
        sb.append(", data='").append(data).append('\'');
        sb.append(", pushData='").append(pushData).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", deviceName='").append(deviceName).append('\'');
        sb.append(", pageType=").append(pageType).append('\'');
        sb.append(", ownType=").append(ownType).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", hasStatusBar=").append(hasStatusBar);
        sb.append(", title='").append(title).append('\'');
        sb.append(", supportZoom=").append(supportZoom);
        sb.append(", manufactureCode='").append(manufactureCode).append('\'');
        sb.append(", pid='").append(pid).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", protocolVersion='").append(protocolVersion).append('\'');
        sb.append(", downloadUrl='").append(downloadUrl).append('\'');
        sb.append(", md5='").append(md5).append('\'');
        sb.append(", fileLength='").append(fileLength).append('\'');
        sb.append(", formAuthorization=").append(formAuthorization).append('\'');
        sb.append(", forceUpdatePlugin=").append(forceUpdatePlugin).append('\'');
        sb.append(", cardJumpLocation=").append(cardJumpLocation).append('\'');
        sb.append(", vendorIEWebData=").append(vendorIEWebDataStr).append('\'');
        sb.append(", network=").append(network);
        // The rcac strings are appended unquoted, so their empty defaults print as rcacPK= and
        // rcac= with nothing after the sign.
        sb.append(", rcacPK=").append(rcacPK);
        sb.append(", rcac=").append(rcac);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Copies all builder fields one by one, and a null builder throws NullPointerException on the
     * first read. Strings and vendorIEWebData are copied as references, so the same
     * VendorIEWebData object is shared with the builder. Primitives are copied by value, and
     * Strings cannot change, so reusing the builder afterwards leaves this bean's other fields
     * untouched.
     */
    public JumpBean(Builder builder) {
        this.jumpType = builder.jumpType;
        this.jumpForm = builder.jumpForm;
        this.data = builder.data;
        this.pushData = builder.pushData;
        this.url = builder.url;
        this.deviceId = builder.deviceId;
        this.deviceName = builder.deviceName;
        this.pageType = builder.pageType;
        this.packageName = builder.packageName;
        this.hasStatusBar = builder.hasStatusBar;
        this.title = builder.title;
        this.supportZoom = builder.supportZoom;
        this.manufactureCode = builder.manufactureCode;
        this.pid = builder.pid;
        this.version = builder.version;
        this.protocolVersion = builder.protocolVersion;
        this.downloadUrl = builder.downloadUrl;
        this.md5 = builder.md5;
        this.fileLength = builder.fileLength;
        this.ownType = builder.ownType;
        this.formAuthorization = builder.formAuthorization;
        this.vendorIEWebData = builder.vendorIEWebData;
        this.forceUpdatePlugin = builder.forceUpdatePlugin;
        this.network = builder.network;
        this.cardJumpLocation = builder.cardJumpLocation;
        this.rcacPK = builder.rcacPK;
        this.rcac = builder.rcac;
    }

    /**
     * Holds the values for the next build. Fields not set explicitly keep these defaults: jumpType
     * and pageType -1, url, deviceId, title, rcacPK and rcac empty, supportZoom, ownType and
     * forceUpdatePlugin true, hasStatusBar and formAuthorization false, and null or zero for the
     * rest.
     */
    public static class Builder {
        private int jumpType = -1;
        private String jumpForm;
        private String data;
        private String pushData;
        private String url = "";
        private String deviceId = "";
        private String deviceName;
        private int pageType = -1;
        private String packageName;
        private boolean hasStatusBar = false;
        private String title = "";
        /**
         * Zoom is on by default, so a builder must call setSupportZoom(false) to turn it off.
         */
        private boolean supportZoom = true;
        private String manufactureCode;
        private String pid;
        private String version;
        private String protocolVersion;
        private String downloadUrl;
        private String md5;
        private long fileLength;
        /**
         * ownType and forceUpdatePlugin both start true, unlike the other booleans here, which
         * start false.
         */
        private boolean ownType = true;
        private boolean formAuthorization = false;
        private int cardJumpLocation;
        private VendorIEWebData vendorIEWebData = null;
        private boolean forceUpdatePlugin = true;
        private int network;
        private String rcacPK = "";
        private String rcac = "";

        /**
         * Leaves every field at its default, so new Builder().build() yields a bean with jumpType
         * -1, url "" and supportZoom true.
         */
        public Builder() {

        }

        /**
         * Package-private, so only code in this package can start a builder from an existing bean.
         * For example, a bean built with setUrl("a") passed through new
         * Builder(bean).setTitle("t").build() gives a second bean with url "a" and title "t",
         * while the first bean still has title "".
         */
        Builder(JumpBean jumpBean) {
            this.jumpType = jumpBean.jumpType;
            this.jumpForm = jumpBean.jumpForm;
            this.data = jumpBean.data;
            this.pushData = jumpBean.pushData;
            this.url = jumpBean.url;
            this.deviceId = jumpBean.deviceId;
            this.deviceName = jumpBean.deviceName;
            this.pageType = jumpBean.pageType;
            this.packageName = jumpBean.packageName;
            this.hasStatusBar = jumpBean.hasStatusBar;
            this.title = jumpBean.title;
            this.supportZoom = jumpBean.supportZoom;
            this.manufactureCode = jumpBean.manufactureCode;
            this.pid = jumpBean.pid;
            this.version = jumpBean.version;
            this.protocolVersion = jumpBean.protocolVersion;
            this.downloadUrl = jumpBean.downloadUrl;
            this.md5 = jumpBean.md5;
            this.fileLength = jumpBean.fileLength;
            this.ownType = jumpBean.ownType;
            this.formAuthorization = jumpBean.formAuthorization;
            this.vendorIEWebData = jumpBean.vendorIEWebData;
            this.forceUpdatePlugin = jumpBean.forceUpdatePlugin;
            this.network = jumpBean.network;
            this.cardJumpLocation = jumpBean.cardJumpLocation;
            this.rcacPK = jumpBean.rcacPK;
            this.rcac = jumpBean.rcac;
        }

        /**
         * Each call creates a new, separate bean from the builder's current state. Two calls in a
         * row give two equal-valued beans that share one vendorIEWebData reference.
         */
        public JumpBean build() {
            return new JumpBean(this);
        }

        /**
         * Like every setter here, this one stores the value without any check and returns the same
         * builder so calls can be chained.
         */
        public Builder setCardJumpLocation(int cardJumpLocation) {
            this.cardJumpLocation = cardJumpLocation;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setFileLength(long fileLength) {
            this.fileLength = fileLength;
            return this;
        }

        public Builder setForceUpdatePlugin(boolean forceUpdatePlugin) {
            this.forceUpdatePlugin = forceUpdatePlugin;
            return this;
        }

        public Builder setFormAuthorization(boolean formAuthorization) {
            this.formAuthorization = formAuthorization;
            return this;
        }

        public Builder setHasStatusBar(boolean hasStatusBar) {
            this.hasStatusBar = hasStatusBar;
            return this;
        }

        public Builder setJumpForm(String jumpForm) {
            this.jumpForm = jumpForm;
            return this;
        }

        public Builder setJumpType(int jumpType) {
            this.jumpType = jumpType;
            return this;
        }

        public Builder setManufactureCode(String manufactureCode) {
            this.manufactureCode = manufactureCode;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setNetwork(int network) {
            this.network = network;
            return this;
        }

        public Builder setOwnType(boolean ownType) {
            this.ownType = ownType;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setPageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder setProtocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
            return this;
        }

        public Builder setPushData(String pushData) {
            this.pushData = pushData;
            return this;
        }

        public Builder setRcac(String rcac) {
            this.rcac = rcac;
            return this;
        }

        public Builder setRcacPK(String rcacPK) {
            this.rcacPK = rcacPK;
            return this;
        }

        public Builder setSupportZoom(boolean supportZoom) {
            this.supportZoom = supportZoom;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * A null argument replaces the empty-string default, so getUrl then returns null and
         * toString prints url='null'.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setVendorIEWebData(VendorIEWebData vendorIEWebData) {
            this.vendorIEWebData = vendorIEWebData;
            return this;
        }

        /**
         * Last of the chained setters; there is no setter for the builder's own defaults apart
         * from these per-field calls.
         */
        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }
    }
}
