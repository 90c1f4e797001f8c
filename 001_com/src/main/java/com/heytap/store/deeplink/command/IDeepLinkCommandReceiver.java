/*
 * Contract for a registry that stores commands, finds them by URL or by type, and runs a command
 * with the caller's activity, interpreter, handler and statistics bean.
 */
package com.heytap.store.deeplink.command;

import android.app.Activity;
import android.os.Handler;

import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.util.statistics.bean.StatisticsBean;

/**
 * 'Receive'接口，统一命令接口，根据不同命令会执行相应的动作
 */
public interface IDeepLinkCommandReceiver {

    /**
     * 添加命令
     *
     * @param deepLinkCommand
     */
    void addCommand(DeepLinkCommand deepLinkCommand);

    /**
     * 根据深链地址查找命令
     *
     * @param deepLinkUrl 深链链接
     */
    DeepLinkCommand lookupCommandByAddress(String deepLinkUrl);

    /**
     * 根据深链类型查找命令
     *
     * @param urlType 深链类型
     */
    DeepLinkCommand lookupCommandByType(int urlType);

    /**
     * Takes the same arguments as DeepLinkCommand.execute, so an implementation can pass them on
     * to a command it looked up.
     */
    void runCommand(Activity activity, DeepLinkInterpreter deepLinkInterpreter, Handler startedHandler, StatisticsBean statisticsBean);
}
