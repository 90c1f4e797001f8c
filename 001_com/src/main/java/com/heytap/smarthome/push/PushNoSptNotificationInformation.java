/*
 * Declares no members, so it carries exactly the fields of NotificationInformation.
 */
package com.heytap.smarthome.push;

public class PushNoSptNotificationInformation extends NotificationInformation {
}
