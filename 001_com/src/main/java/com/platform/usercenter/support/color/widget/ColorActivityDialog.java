/*
 * Dialog that darkens the status bar when built, inflates an optional menu resource set through
 * setMenuRes, and dismisses itself when the home or cancel item is chosen.
 */
package com.platform.usercenter.support.color.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatDialog;

import com.platform.usercenter.data.R;
import com.platform.usercenter.utils.TranslucentBarUtil;

public class ColorActivityDialog extends AppCompatDialog {

    private Context mContext = null;

    /**
     * menu资源文件
     */
    private int mMenuRes = -1;

    public ColorActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // getWindow is usable here because super has already built the dialog window.
        TranslucentBarUtil.toStatusbarDark(getWindow());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The default -1, and also zero, mean no menu was set, so the base behaviour is used.
        if (mMenuRes > 0) {
            MenuInflater inflater = new MenuInflater(mContext);
            inflater.inflate(mMenuRes, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Returning true marks the event as handled, so it is not passed on after the dialog is
        // dismissed.
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_cancel) {
            dismiss();
            return true;
        } else {
            return super.onMenuItemSelected(featureId, item);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void setMenuRes(int menuRes) {
        mMenuRes = menuRes;
    }

    @Override
    public void show() {
        super.show();
    }
}
