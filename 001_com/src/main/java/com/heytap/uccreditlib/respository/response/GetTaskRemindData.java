/*
 * Plain field holder with no logic: a status flag, display texts, icon and remind URLs, a system
 * task id and a LinkDataCredit for the sign page.
 */
package com.heytap.uccreditlib.respository.response;

import com.heytap.uccreditlib.router.LinkDataCredit;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * description:首页积分任务气泡描述相关
 */
@Keep
public class GetTaskRemindData {

    public boolean status;
    public String taskRemind;
    public String iconUrl;
    public String receiveDes;
    public String description;
    public String title;
    public String remindUrl;
    public String systemTaskId;
    public LinkDataCredit signPageLinkInfo;
}
