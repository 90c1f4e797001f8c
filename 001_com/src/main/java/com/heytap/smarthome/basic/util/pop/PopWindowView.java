/*
 * Wraps a PopupWindow as a PopView. dismissPop and isShowingPop delegate to the window and treat a
 * null window as not showing.
 */
package com.heytap.smarthome.basic.util.pop;

import android.widget.PopupWindow;

public class PopWindowView implements PopView{

    private PopupWindow mPopupWindow;

    public PopWindowView(PopupWindow dialog){
        mPopupWindow = dialog;
    }

    @Override
    public void dismissPop() {
        if(mPopupWindow != null){
            mPopupWindow.dismiss();
        }
    }

    public PopupWindow getDialog(){
        return mPopupWindow;
    }

    @Override
    public boolean isShowingPop() {
        if(mPopupWindow != null){
            return mPopupWindow.isShowing();
        }
        return false;
    }

    /**
     * Replacing the window here changes which window dismissPop and isShowingPop act on.
     */
    public void setDialog(PopupWindow dialog){
        mPopupWindow = dialog;
    }

    @Override
    public void setPopOnDismissListener(PopOnDismissListener onDismissListener) {

    }

    @Override
    public void showPop() {

    }
}
