/*
 * Holds account setup values, built only through the nested Builder because the constructor is
 * private. build copies each Builder field into a new AccountConfig, so changing the Builder later
 * does not alter a config already built. Referenced objects such as statistics and extension are
 * shared, not copied. All fields stay public and writable after building. toString prints every
 * field except extension.
 */
package com.heytap.msp.sdk.account;

import androidx.annotation.Keep;

import com.heytap.service.accountsdk.IStatistics;

@Keep
public class AccountConfig {
    public boolean isExp;
    /**
     * 国家，CN,ID ...
     */
    public String country;
    /**
     * 环境
     */
    public int env;
    /**
     * 实战埋点的统计接口实现，可以不传
     */
    public IStatistics statistics;
    /**
     * 是否是其它产品的
     */
    public boolean isFromOp;
    /**
     * 如果是采用heytap账户的，需要置为true
     */
    public boolean useHeytapAccount;

    /**
     * Left out of toString, so it never shows in logged output of this config.
     */
    public AccountExtension extension;

    /**
     * Any setter not called leaves its field at the Java default: false, null or 0. Each setter
     * returns the same Builder so calls can be chained.
     */
    public static class Builder {
        public boolean isExp;
        /**
         * 国家，CN,ID ...
         */
        public String country;
        /**
         * 环境
         */
        public int env;
        /**
         * 实战埋点的统计接口实现，可以不传
         */
        public IStatistics statistics;
        /**
         * 是否是其它产品的
         */
        public boolean isFromOp;
        /**
         * 如果是采用heytap账户的，需要置为true
         */
        public boolean useHeytapAccount;
        public AccountExtension extension;

        public Builder isExp(boolean isExp) {
            this.isExp = isExp;
            return this;
        }

        public Builder statistics(IStatistics statistics) {
            this.statistics = statistics;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder env(int env) {
            this.env = env;
            return this;
        }

        public Builder isFromOp(boolean isFromOp) {
            this.isFromOp = isFromOp;
            return this;
        }

        public Builder useHeytapAccount(boolean useHeytapAccount) {
            this.useHeytapAccount = useHeytapAccount;
            return this;
        }

        public Builder extension(AccountExtension extension) {
            this.extension = extension;
            return this;
        }

        /**
         * Each call makes a new AccountConfig from the Builder's current values, so one Builder
         * can produce several configs.
         */
        public AccountConfig build() {
            return new AccountConfig(this);
        }

    }

    /**
     * extension is not included in this output.
     */
    @Override
    public String toString() {
        return "AccountConfig{" +
                "isExp=" + isExp +
                ", country='" + country + '\'' +
                ", env=" + env +
                ", statistics=" + statistics +
                ", isFromOp=" + isFromOp +
                ", useHeytapAccount=" + useHeytapAccount +
                '}';
    }

    private AccountConfig(Builder builder) {
        isExp = builder.isExp;
        country = builder.country;
        env = builder.env;
        statistics = builder.statistics;
        isFromOp = builder.isFromOp;
        useHeytapAccount = builder.useHeytapAccount;
        extension = builder.extension;
    }

}
