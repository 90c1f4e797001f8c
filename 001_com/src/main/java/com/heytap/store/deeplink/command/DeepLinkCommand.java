/*
 * Base type for deep-link commands. Each command keeps a fixed URL, plus an integer type and an
 * optional interceptor that are set after construction, and subclasses supply execute. Two
 * commands count as equal when their type values match, even if their URLs differ.
 */
package com.heytap.store.deeplink.command;

import android.app.Activity;
import android.os.Handler;

import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.interceptor.IInterceptor;
import com.heytap.store.util.statistics.bean.StatisticsBean;

/**
 *
 * 命令模式-命令的抽象类
 */
public abstract class DeepLinkCommand {
    /**
     * 执行命令的抽象方法
     *
     * @param activity activity
     * @param deepLinkInterpreter 深链解释器
     * @param startedHandler handler
     */
    public abstract void execute(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler startedHandler,StatisticsBean statisticsBean);

    /**
     * 深链地址
     */
    protected final String deepLinkUrl;

    /**
     * 深链类型
     */
    private int deepLinkUrlType;

    /**
     * 拦截器
     */
    private IInterceptor interceptor;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof DeepLinkCommand)) {
            return false;
        } else if (this == obj) {
            return true;
        }
        // The URL and interceptor are ignored here. For example, two commands of type 3 with
        // different URLs are equal. The type stays 0 until setDeepLinkUrlType is called, so all
        // commands left unset are equal to each other.
        return (deepLinkUrlType == ((DeepLinkCommand) obj).deepLinkUrlType);
    }

    public DeepLinkCommand(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public void setDeepLinkUrlType(int deepLinkUrlType) {
        this.deepLinkUrlType = deepLinkUrlType;
    }

    public int getDeepLinkUrlType() {
        return deepLinkUrlType;
    }

    /**
     * LoginInterceptor only checks whether this field is non-null to decide if login is required.
     */
    public void setInterceptor(IInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public IInterceptor getInterceptor() {
        return interceptor;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }
}
