/*
 * Sets up the process-wide UWS agent, a lazily created singleton that records that init ran, runs
 * two generated registrations and then the service manager's init. It forwards domain score lists
 * to the score manager, and the string form and a salt to the shared-preferences helper. The
 * nested Builder collects a context, a product id and injected service implementations. Its create
 * method checks the product id, stores the context, initializes the singleton and only then hands
 * the services and the gray value to their owners.
 */
package com.platform.usercenter.uws;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.webview.extension.GeneratedRegister;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.data.entity.UwsDomainScoreEntity;
import com.platform.usercenter.uws.manager.UwsManager;
import com.platform.usercenter.uws.manager.UwsServiceManager;
import com.platform.usercenter.uws.service.interfaces.IUwsAccountService;
import com.platform.usercenter.uws.service.interfaces.IUwsAndroidBasicService;
import com.platform.usercenter.uws.service.interfaces.IUwsBasicInfoService;
import com.platform.usercenter.uws.service.interfaces.IUwsJumpService;
import com.platform.usercenter.uws.service.interfaces.IUwsStatisticService;
import com.platform.usercenter.uws.util.UwsSpHelper;
import com.platform.usercenter.uws.util.UwsUrlUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class UwsAgent {

    /**
     * Despite the prefix this is an instance field. It is set before any registration runs, so
     * isInited reports true even if a later init step throws, and init never reads it, so each
     * call repeats every step.
     */
    private AtomicBoolean sInitBoolean = new AtomicBoolean(false);

    /**
     * volatile makes a thread that sees a non-null value outside the lock also see the finished
     * object.
     */
    private volatile static UwsAgent INSTANCE;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once created, and the second
     * check stops two threads that both saw null from each building an instance.
     */
    public static UwsAgent getInstance() {
        if (INSTANCE == null) {
            synchronized (UwsAgent.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UwsAgent();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Unlike setDomainScoreListString, the list only goes to the in-memory score manager and is
     * not written to preferences.
     */
    public void addDomainScoreList(List<UwsDomainScoreEntity> domainScoreEntityList) {
        UwsManager.getInstance().getScoreManager().addDomainScoreList(domainScoreEntityList);
    }

    public void init() {
        this.sInitBoolean.set(true);
        // The webview extension's register runs first, then this module's generated register, and
        // the service manager is initialized last.
        GeneratedRegister.init();
        com.platform.usercenter.UserCenter_uws.GeneratedRegister.init();
        UwsServiceManager.getInstance().init();

    }

    public boolean isInited() {
        return sInitBoolean.get();
    }

    /**
     * An empty or null string is only logged; it is still passed to the score manager and written
     * to preferences.
     */
    public void setDomainScoreListString(String scoreListString) {
        if (TextUtils.isEmpty(scoreListString)) {
            UCLogUtil.e("scoreListString is empty");
        }

        UwsManager.getInstance().getScoreManager().setDomainScoreListString(scoreListString);
        UwsSpHelper.getInstance().setDomainScoreListString(scoreListString);
    }


    /**
     * Stored only through the preferences helper; nothing in memory is updated here.
     */
    public void setSha256Salt(String sha256Salt) {
        UwsSpHelper.getInstance().setSha256Salt(sha256Salt);
    }

    /**
     * 构造器中负责各类信息的初始化
     *
     */
    public static class Builder {
        /**
         * Fields are package-private and read only by create; any service whose setter was never
         * called stays null and is passed on as null.
         */
        Context context;
        // 账户中心服务
        IUwsAccountService accountService;
        // 中台基础服务（ child_mode,deviceinfo,eventtrack... )
        IUwsBasicInfoService basicInfoService;
        // 安卓原生功能
        IUwsAndroidBasicService androidBasicService;
        // 跳转服务（需要切换activity,fragment等操作）
        IUwsJumpService jumpService;
        //为兼容即时应用业务定制特殊跳转处理
        IUwsJumpService.IInstantService instantService;
        String productId;
        IUwsStatisticService statisticService;
        /**
         * Defaults to an empty string, so create always passes a non-null gray value even when
         * setGrayConfigValue is never called.
         */
        String configGrayValue = "";

        public Builder(@NotNull Context context) {
            this.context = context;
        }

        public UwsAgent create() {

            // Fails fast on a null or empty id; because setProductId ignores empty input, a
            // builder only ever given empty ids reaches this throw.
            if (TextUtils.isEmpty(this.productId)) {
                throw new RuntimeException("UwsAgent setProductId should not be empty");
            }
            // The context is stored before the singleton's init and the service registration run.
            UwsAppStarter.setContext(this.context);
            UwsAgent.getInstance().init();
            UwsServiceManager.getInstance().setServiceImpl(this.productId,
                    this.accountService,
                    this.basicInfoService,
                    this.jumpService,
                    this.statisticService,
                    this.androidBasicService,
                    this.instantService);

            // uws灰度值处理
            UwsUrlUtil.setGrayConfigValue(configGrayValue);
            // Returns the shared singleton, so calling create again re-runs init and passes the
            // new builder's services to the service manager.
            return UwsAgent.getInstance();
        }

        /**
         * 设置灰度配置值
         *
         * @param configGrayValue
         * @return
         */
        public Builder setGrayConfigValue(String configGrayValue) {
            this.configGrayValue = configGrayValue;
            return this;
        }

        /**
         * 设置账户服务注入
         *
         * @param accountService
         * @return
         */
        public Builder setAccountService(IUwsAccountService accountService) {
            this.accountService = accountService;
            return this;
        }

        /**
         * 设置中台基础服务注入
         *
         * @param basicInfoService
         * @return
         */
        public Builder setBasicInfoService(IUwsBasicInfoService basicInfoService) {
            this.basicInfoService = basicInfoService;
            return this;
        }

        /**
         * 设置安卓基础服务注入
         *
         * @param androidBasicService
         * @return
         */
        public Builder setAndroidBasicService(IUwsAndroidBasicService androidBasicService) {
            this.androidBasicService = androidBasicService;
            return this;
        }

        /**
         * 设置跳转服务注入
         *
         * @param jumpService
         * @return
         */
        public Builder setJumpService(IUwsJumpService jumpService) {
            this.jumpService = jumpService;
            return this;
        }

        /**
         * 设置即时应用服务注入
         *
         * @param instantService
         * @return
         */
        public Builder setInstantService(IUwsJumpService.IInstantService instantService) {
            this.instantService = instantService;
            return this;
        }

        /**
         * 设置业务消费方标签
         *
         * @param productId
         * @return
         */
        public Builder setProductId(String productId) {
            // A null or empty id is ignored and any earlier id is kept, e.g.
            // setProductId("a").setProductId("") leaves "a".
            if (!TextUtils.isEmpty(productId)) {
                this.productId = productId;
            }
            return this;
        }

        /**
         * 设置统计上报接口方法实现
         *
         * @param statisticService
         * @return
         */
        public Builder setStatisticService(IUwsStatisticService statisticService) {
            this.statisticService = statisticService;
            return this;
        }

        /**
         * 是否为debug版本
         *
         * @param debug
         * @return
         */
        public Builder setDebug(boolean debug) {
            // Applied to UwsAppStarter at once, not deferred to create.
            UwsAppStarter.setDebug(debug);
            return this;
        }

    }
}
