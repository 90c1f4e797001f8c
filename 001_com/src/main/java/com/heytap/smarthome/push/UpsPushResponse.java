/*
 * A response describing a push to present: title, content and subContent texts, a showType, a
 * dialog flag with a DialogInfo, and a NotifiInfo carrying notification settings. The int
 * constants share prefixes with fields such as showType and channelNameType, but every setter
 * accepts any int.
 */
package com.heytap.smarthome.push;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

public class UpsPushResponse extends AbstractResponse {
    /**
     * CHANNEL_NAME_* values start at 0, while KEY_PUSH_TYPE_* run from 2 to 5 and SHOW_TYPE_* from
     * 2 to 4, with no constants for the lower numbers.
     */
    public static final int CHANNEL_NAME_NOTIFI = 0;
    public static final int CHANNEL_NAME_WARNING = 1;
    public static final int KEY_PUSH_TYPE_ACTIVITY = 3;
    public static final int KEY_PUSH_TYPE_DEVICE_CONTROL = 4;
    public static final int KEY_PUSH_TYPE_MALL_WEB = 5;
    public static final int KEY_PUSH_TYPE_WEB = 2;
    /**
     * An unset int field reads as 0, which equals SHOW_TIME_TYPE_NOW and CHANNEL_NAME_NOTIFI.
     */
    public static final int SHOW_TIME_TYPE_NOW = 0;
    public static final int SHOW_TIME_TYPE_PENDING = 1;
    public static final int SHOW_TYPE_DIALOG = 3;
    public static final int SHOW_TYPE_DIALOG_NOTIFICATION = 4;
    public static final int SHOW_TYPE_NOTIFICATION = 2;
    private String content;
    private DialogInfo dialogInfo;
    /**
     * Read through isShowDialog() and written through setShowDialog(); it is stored independently
     * of showType and of whether dialogInfo is set.
     */
    private boolean isShowDialog;
    private NotifiInfo notifiInfo;
    private int showType;
    private String subContent;
    private String title;

    /**
     * A non-static inner class, so code outside UpsPushResponse needs an enclosing instance to
     * construct it, as in response.new DialogInfo().
     */
    public class DialogInfo {
        private int dialogType;

        public int getDialogType() {
            return this.dialogType;
        }

        public void setDialogType(int dialogType) {
            this.dialogType = dialogType;
        }
    }

    /**
     * Also non-static; it adds six fields to those inherited from NotificationInformation.
     */
    public class NotifiInfo extends NotificationInformation {
        private String big_picture_url;
        private int channelNameType;
        private int notificationId;
        private int notificationType;
        /**
         * Shares its name with the notifyInfoId fields of the confirm request and response types,
         * but nothing here copies the value between them.
         */
        private String notifyInfoId;
        private int style;

        public String getBig_picture_url() {
            return this.big_picture_url;
        }

        public int getChannelNameType() {
            return this.channelNameType;
        }

        public int getNotificationId() {
            return this.notificationId;
        }

        public int getNotificationType() {
            return this.notificationType;
        }

        public String getNotifyInfoId() {
            return this.notifyInfoId;
        }

        public int getStyle() {
            return this.style;
        }

        public void setBig_picture_url(String big_picture_url) {
            this.big_picture_url = big_picture_url;
        }

        public void setChannelNameType(int channelNameType) {
            this.channelNameType = channelNameType;
        }

        public void setNotificationId(int notificationId) {
            this.notificationId = notificationId;
        }

        public void setNotificationType(int notificationType) {
            this.notificationType = notificationType;
        }

        public void setNotifyInfoId(String notifyInfoId) {
            this.notifyInfoId = notifyInfoId;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }

    public String getContent() {
        return this.content;
    }

    public DialogInfo getDialogInfo() {
        return this.dialogInfo;
    }

    public NotifiInfo getNotifiInfo() {
        return this.notifiInfo;
    }

    public int getShowType() {
        return this.showType;
    }

    public String getSubContent() {
        return this.subContent;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isShowDialog() {
        return this.isShowDialog;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDialogInfo(DialogInfo dialogInfo2) {
        this.dialogInfo = dialogInfo2;
    }

    public void setNotifiInfo(NotifiInfo notifiInfo2) {
        this.notifiInfo = notifiInfo2;
    }

    public void setShowDialog(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
