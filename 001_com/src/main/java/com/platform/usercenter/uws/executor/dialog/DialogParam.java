package com.platform.usercenter.uws.executor.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页要求弹出的对话框: 标题、内容、至多三个按钮, 以及返回键/点外部/下拉是否关闭
 */
public class DialogParam implements Parcelable {
    private String title;
    private String message;
    private String positiveBtnText;
    private String negativeBtnText;
    private String neutralBtnText;
    /**
     * By default the dialog can be closed by back, by a touch outside and by dragging, unless the
     * page turns these off.
     */
    private boolean backCancel = true;
    private boolean outsideCancel = true;
    private boolean dragCancel = true;
    private boolean showDragView;

    public DialogParam() {
    }

    /**
     * The read order must match writeToParcel field by field. A new field has to be added to both
     * at the same place.
     */
    protected DialogParam(Parcel in) {
        title = in.readString();
        message = in.readString();
        positiveBtnText = in.readString();
        negativeBtnText = in.readString();
        neutralBtnText = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads as true.
        backCancel = in.readByte() != 0;
        outsideCancel = in.readByte() != 0;
        dragCancel = in.readByte() != 0;
        showDragView = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(positiveBtnText);
        dest.writeString(negativeBtnText);
        dest.writeString(neutralBtnText);
        dest.writeByte((byte) (backCancel ? 1 : 0));
        dest.writeByte((byte) (outsideCancel ? 1 : 0));
        dest.writeByte((byte) (dragCancel ? 1 : 0));
        dest.writeByte((byte) (showDragView ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // There are no file descriptors in the parcel.
        return 0;
    }

    public static final Creator<DialogParam> CREATOR = new Creator<DialogParam>() {
        @Override
        public DialogParam createFromParcel(Parcel in) {
            return new DialogParam(in);
        }

        @Override
        public DialogParam[] newArray(int size) {
            return new DialogParam[size];
        }
    };

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getPositiveBtnText() { return positiveBtnText; }
    public void setPositiveBtnText(String text) { this.positiveBtnText = text; }
    public String getNegativeBtnText() { return negativeBtnText; }
    public void setNegativeBtnText(String text) { this.negativeBtnText = text; }
    public String getNeutralBtnText() { return neutralBtnText; }
    public void setNeutralBtnText(String text) { this.neutralBtnText = text; }
    public boolean isBackCancel() { return backCancel; }
    public void setBackCancel(boolean backCancel) { this.backCancel = backCancel; }
    public boolean isOutsideCancel() { return outsideCancel; }
    public void setOutsideCancel(boolean outsideCancel) { this.outsideCancel = outsideCancel; }
    public boolean isDragCancel() { return dragCancel; }
    public void setDragCancel(boolean dragCancel) { this.dragCancel = dragCancel; }
    public boolean isShowDragView() { return showDragView; }
    public void setShowDragView(boolean showDragView) { this.showDragView = showDragView; }
}
