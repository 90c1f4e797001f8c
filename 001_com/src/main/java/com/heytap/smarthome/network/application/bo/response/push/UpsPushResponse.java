/*
 * Holds one push notification payload: an int show type, a dialog flag, title and text, plus an
 * optional notification-bar block (NotifiInfo) and an optional dialog block (DialogInfo). Both
 * blocks are inner classes, so each instance is tied to an enclosing UpsPushResponse. The class
 * also defines named codes for show timing, show type, push target type and notification channel.
 */
package com.heytap.smarthome.network.application.bo.response.push;

import com.heytap.smarthome.net.basic.bo.BaseResponse;
import com.heytap.smarthome.network.application.bo.entity.push.NotificationInformation;

/**
 * ups通知数据result结构
 */

public class UpsPushResponse extends BaseResponse {

    /**
     * 展示时机：
     * 0：立即展示
     * 1：待定处理
     */
    public static final int SHOW_TIME_TYPE_NOW = 0;
    public static final int SHOW_TIME_TYPE_PENDING = 1;
    /**
     * 展示类型：
     * 2：通知栏
     * 3：弹窗
     * 4：通知栏及弹窗
     */
    public static final int SHOW_TYPE_NOTIFICATION = 2;
    public static final int SHOW_TYPE_DIALOG = 3;
    public static final int SHOW_TYPE_DIALOG_NOTIFICATION = 4;


    /**
     * Named codes 2 to 5 for the push target: web page, activity, device control and mall web
     * page.
     */
    public static final int KEY_PUSH_TYPE_WEB = 2;
    public static final int KEY_PUSH_TYPE_ACTIVITY = 3;
    public static final int KEY_PUSH_TYPE_DEVICE_CONTROL = 4;
    public static final int KEY_PUSH_TYPE_MALL_WEB = 5;
    /**
     * 0：通知
     * 1：预警
     */
    public static final int CHANNEL_NAME_NOTIFI = 0;
    public static final int CHANNEL_NAME_WARNING = 1;

    /**
     * A plain int with no range check in the setter, so values outside the SHOW_TYPE_* codes are
     * stored as given.
     */
    private int showType;
    /**
     * The accessors are isShowDialog and setShowDialog, so under JavaBeans naming the property is
     * showDialog rather than the field name.
     */
    private boolean isShowDialog;
    private String title;
    private String content;
    private String subContent;

    /**
     * Both blocks stay null until set; toString then prints nothing after their labels.
     */
    private NotifiInfo notifiInfo;

    private DialogInfo dialogInfo;

    public String getContent() {
        return content;
    }

    public DialogInfo getDialogInfo() {
        return dialogInfo;
    }

    public NotifiInfo getNotifiInfo() {
        return notifiInfo;
    }

    public int getShowType() {
        return showType;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDialogInfo(DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    public void setNotifiInfo(NotifiInfo notifiInfo) {
        this.notifiInfo = notifiInfo;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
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

    /**
     * 通知栏样式内容
     */
    public class NotifiInfo extends NotificationInformation {

        /**
         * NotifiInfo is an inner class, so each instance needs an enclosing UpsPushResponse; it
         * adds these ids and style fields on top of what NotificationInformation holds.
         */
        private String notifyInfoId;
        private int notificationType;
        private int notificationId;

        /**
         * 0：通知
         * 1：预警
         */
        private int channelNameType;
        private int style;
        /**
         * The snake-case name is kept in the accessors, so JavaBeans property mapping sees
         * big_picture_url.
         */
        private String big_picture_url;


        public String getBig_picture_url() {
            return big_picture_url;
        }

        public int getChannelNameType() {
            return channelNameType;
        }

        public int getNotificationId() {
            return notificationId;
        }

        public int getNotificationType() {
            return notificationType;
        }

        public String getNotifyInfoId() {
            return notifyInfoId;
        }

        public int getStyle() {
            return style;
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

        @Override
        public String toString() {
            // Embeds NotificationInformation's own toString inside quotes at the end, so the
            // inherited fields appear in the same line.
            return "NotifiInfo{" +
                    "notifyInfoId='" + notifyInfoId + '\'' +
                    ", notificationType=" + notificationType +
                    ", notificationId=" + notificationId +
                    ", channelNameType=" + channelNameType +
                    ", style=" + style +
                    ", big_picture_url='" + big_picture_url + '\'' +
                    ", super.toString()='" + super.toString() + '\'' +
                    '}';
        }
    }

    /**
     * 弹窗信息的内容
     */
    public class DialogInfo {

        /**
         * DialogInfo is an inner class holding a single int; like NotifiInfo it needs an enclosing
         * UpsPushResponse.
         */
        private int dialogType;

        public int getDialogType() {
            return dialogType;
        }

        public void setDialogType(int dialogType) {
            this.dialogType = dialogType;
        }

        @Override
        public String toString() {
            // DialogInfo extends only Object, so super.toString() appends the class name, '@' and
            // the hex hash code, for example DialogInfo{dialogType=3} followed by
            // ...UpsPushResponse$DialogInfo@ and the hash.
            return "DialogInfo{" +
                    "dialogType=" + dialogType +
                    '}' + super.toString();
        }
    }


    @Override
    public String toString() {
        // Both strings start empty and are filled only for non-null blocks, so a payload with
        // neither prints notifiInfo=, dialogInfo= instead of null.
        String notifiInfoStr = "";
        String dialogInfoStr = "";
        if (notifiInfo != null) {
            notifiInfoStr = notifiInfo.toString();
        }
        if (dialogInfo != null) {
            dialogInfoStr = dialogInfo.toString();
        }
        // The base response text follows the closing brace, as in UpsPushConfirmResponse and
        // WebSecurityResponse.
        return "UpsPushResponse{" +
                "showType=" + showType +
                ", isShowDialog=" + isShowDialog +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", subContent='" + subContent + '\'' +
                ", notifiInfo=" + notifiInfoStr +
                ", dialogInfo=" + dialogInfoStr +
                '}' + super.toString();
    }
}
