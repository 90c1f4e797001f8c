/*
 * Holds one row of the "me" screen's list: its kind, title, description, icon and background. The
 * description is either a string resource id or a literal string, depending on which constructor
 * is used; the other field keeps its default. The nested Type annotation lists the allowed kind
 * values, so lint can check the int arguments passed to the constructors.
 */
package com.heytap.smarthome.me.data;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IntegralItemData {

    public int type;

    public int nameResId;

    /**
     * Set only by the int-description constructor; it is 0 when the String constructor is used.
     */
    public int descResId;
    /**
     * Set only by the String-description constructor; it stays null otherwise.
     */
    public String descResStr;

    public int iconResId;

    public int bgResId;

    /**
     * No constructor sets this, so it starts false until a caller assigns it.
     */
    public boolean isShowRedDot;

    @Type
    public IntegralItemData(@Type  int type, int nameResId, int descResId, int iconResId, int bgResId) {
        this.type = type;
        this.nameResId = nameResId;
        this.descResId = descResId;
        this.iconResId = iconResId;
        this.bgResId = bgResId;
    }

    public IntegralItemData(@Type  int type, int nameResId, String descResStr, int iconResId, int bgResId) {
        this.type = type;
        this.nameResId = nameResId;
        this.descResStr = descResStr;
        this.iconResId = iconResId;
        this.bgResId = bgResId;
    }

    @Override
    public String toString() {
        return "IntegralItemData{" +
                "type=" + type +
                ", nameResId=" + nameResId +
                ", descResId=" + descResId +
                ", descResStr=" + descResStr +
                ", iconResId=" + iconResId +
                ", bgResId=" + bgResId +
                '}';
    }

    @IntDef({Type.INTEGRAL_EVERY_DAY, Type.INTEGRAL_AS_MONEY, Type.INTEGRAL_AS_MY, Type.INTEGRAL_COUPON,
            Type.INTEGRAL_MALL, Type.HOME_MANAGE,Type.SMART_NOTIFY,Type.AUTHORIZE_MANAGE, Type.SUPPORT_ITEM,
            Type.FEEDBACK_ITEM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
         int INTEGRAL_EVERY_DAY = 0;
         int INTEGRAL_AS_MONEY = 1;
         int INTEGRAL_AS_MY = 2;
         int INTEGRAL_COUPON = 3;
         int INTEGRAL_MALL = 4;

         // The values are not in declaration order, but each of the ten kinds has a distinct value
         // from 0 to 9.
         int HOME_MANAGE = 6;
         int SMART_NOTIFY = 5;
         int AUTHORIZE_MANAGE = 8;
         int SUPPORT_ITEM = 7;
         int FEEDBACK_ITEM = 9;
    }
}
