/*
 * Holds one row of the location scene list: a layout id that picks the row type, plus title,
 * description, a checked flag and a conflict flag. The adapter reads these fields to choose and
 * fill a layout. Instances can go through a Parcel, but only layoutId, title and desc are written,
 * so a copy read back from a parcel has both flags false.
 */
package com.heytap.smarthome.scene.locationScene.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseType implements Parcelable {
    public static final Creator<BaseType> CREATOR = new Creator<BaseType>() {
        @Override
        public BaseType createFromParcel(Parcel in) {
            return new BaseType(in);
        }

        @Override
        public BaseType[] newArray(int size) {
            return new BaseType[size];
        }
    };
    //区分是否是头部 还是item
    private int layoutId;
    private String title;
    private String desc;
    private boolean isChecked;
    private boolean isConflict;

    /**
     * Fields this constructor does not set stay at their defaults: title and desc are null, and
     * both flags are false.
     */
    public BaseType(int layoutId) {
        this.layoutId = layoutId;
    }

    public BaseType(int layoutId, String desc) {
        this.layoutId = layoutId;
        this.desc = desc;
    }

    public BaseType(int layoutId, String desc, String title) {
        this.layoutId = layoutId;
        this.title = title;
        this.desc = desc;
        this.isChecked = false;
    }

    public BaseType(int layoutId, String desc, String title, boolean isChecked) {
        this.layoutId = layoutId;
        this.title = title;
        this.desc = desc;
        this.isChecked = isChecked;
    }

    /**
     * The fields are read in the same order writeToParcel writes them: int, then title, then desc.
     * Changing one side without the other would shift every read after that point.
     */
    protected BaseType(Parcel in) {
        layoutId = in.readInt();
        title = in.readString();
        desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isConflict() {
        return isConflict;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setConflict(boolean conflict) {
        isConflict = conflict;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "BaseType{"
                + "layoutId=" + layoutId
                + ", title='" + title + '\''
                + ", desc='" + desc + '\''
                + ", isChecked=" + isChecked
                + ", isConflict=" + isConflict
                + '}';
    }

    /**
     * The order here must match the Parcel constructor. isChecked and isConflict are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(layoutId);
        dest.writeString(title);
        dest.writeString(desc);
    }
}
