/*
 * Describes a brand's binding state: identity, name, icon, manufactureCode, int status and expire,
 * and two nested blocks. RelateInfo carries a relate-account page and a list of PluginInfo
 * entries, each a jumpType with a package name. UnRelateInfo carries a declaration page, a title
 * and a type. The fields only hold values, and nothing here decides which block applies.
 */
package com.heytap.smarthome.network.application.bo.entity.advertision;

import java.util.List;

public class BrandBindInfo {
    /**
     * expire and status are plain ints defaulting to 0. This class fixes no unit or set of allowed
     * values for them.
     */
    private int expire;
    private String icon;
    private String identity;
    private String manufactureCode;
    private String name;
    /**
     * Either block may be null, and nothing in this class ties which one is set to the value of
     * status.
     */
    private RelateInfo relateInfo;
    private int status;
    private UnRelateInfo unRelateInfo;

    public int getExpire() {
        return this.expire;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getIdentity() {
        return this.identity;
    }

    public String getManufactureCode() {
        return this.manufactureCode;
    }

    public String getName() {
        return this.name;
    }

    public RelateInfo getRelateInfo() {
        return this.relateInfo;
    }

    public int getStatus() {
        return this.status;
    }

    public UnRelateInfo getUnRelateInfo() {
        return this.unRelateInfo;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setManufactureCode(String manufactureCode) {
        this.manufactureCode = manufactureCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelateInfo(RelateInfo relateInfo) {
        this.relateInfo = relateInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnRelateInfo(UnRelateInfo unRelateInfo) {
        this.unRelateInfo = unRelateInfo;
    }

    /**
     * String concatenation turns a null relateInfo or unRelateInfo into the text null; otherwise
     * it calls their own toString. The output therefore nests the inner blocks, including each
     * PluginInfo through the list's toString.
     */
    public String toString() {
        return "BrandBindInfo{icon='" + this.icon + '\'' + ", identity='" + this.identity + '\'' + ", name='" + this.name + '\'' + ", status=" + this.status + ", manufactureCode='" + this.manufactureCode + '\'' + ", relateInfo=" + this.relateInfo + ", unRelateInfo=" + this.unRelateInfo + ", expire=" + this.expire + '}';
    }

    /**
     * Inner, non-static class, so it must be created through a BrandBindInfo instance, for example
     * info.new RelateInfo().
     */
    public class RelateInfo {
        private List<PluginInfo> plugin;
        private String relateAccountPage;

        public RelateInfo() {
        }

        public List<PluginInfo> getPlugin() {
            return this.plugin;
        }

        public String getRelateAccountPage() {
            return this.relateAccountPage;
        }

        public void setPlugin(List<PluginInfo> plugin) {
            this.plugin = plugin;
        }

        public void setRelateAccountPage(String relateAccountPage) {
            this.relateAccountPage = relateAccountPage;
        }

        public String toString() {
            return "RelateInfo{relateAccountPage='" + this.relateAccountPage + '\'' + ", plugin=" + this.plugin + '}';
        }

        /**
         * Nested inside RelateInfo, so building one needs a RelateInfo instance, for example
         * relate.new PluginInfo(). That RelateInfo in turn needs a BrandBindInfo.
         */
        public class PluginInfo {
            /**
             * An int defaulting to 0, with no constants defined in this class.
             */
            private int jumpType;
            private String packageName;

            public PluginInfo() {
            }

            public int getJumpType() {
                return this.jumpType;
            }

            public String getPackageName() {
                return this.packageName;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public String toString() {
                return "PluginInfo{jumpType=" + this.jumpType + ", packageName='" + this.packageName + '\'' + '}';
            }
        }
    }

    /**
     * Also an inner class of BrandBindInfo, created as info.new UnRelateInfo(). Its type field is
     * independent of BrandBindInfo.status.
     */
    public class UnRelateInfo {
        private String declarationPage;
        private String declarationTitle;
        private int type;

        public UnRelateInfo() {
        }

        public String getDeclarationPage() {
            return this.declarationPage;
        }

        public String getDeclarationTitle() {
            return this.declarationTitle;
        }

        public int getType() {
            return this.type;
        }

        public void setDeclarationPage(String declarationPage) {
            this.declarationPage = declarationPage;
        }

        public void setDeclarationTitle(String declarationTitle) {
            this.declarationTitle = declarationTitle;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String toString() {
            return "UnRelateInfo{declarationPage='" + this.declarationPage + '\'' + ", declarationTitle='" + this.declarationTitle + '\'' + ", type=" + this.type + '}';
        }
    }
}
