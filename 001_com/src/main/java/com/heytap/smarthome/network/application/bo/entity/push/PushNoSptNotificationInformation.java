package com.heytap.smarthome.network.application.bo.entity.push;

/**
 * 不支持的消息--支持弹窗和网页两种形式
 *
 */

public class PushNoSptNotificationInformation extends NotificationInformation{
}
