/*
 * Static helpers that show or hide the soft keyboard through the app-wide InputMethodManager, and
 * that check a string for characters outside a fixed set of accepted ranges. The keyboard helpers
 * act on the window token of the given view or activity.
 */
package com.heytap.smarthome.scene.locationScene.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.heytap.smarthome.basic.util.AppUtil;

public class ImeUtil {
    //键盘关闭
    public static void closeKeybord(Activity activity) {
        InputMethodManager imm = (InputMethodManager) AppUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token stands for the whole window, so the keyboard hides no matter
            // which view has focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Returns true at the first char that isEmojiCharacter rejects. Surrogate halves (0xD800 to
     * 0xDFFF) lie outside every accepted range, so any character beyond the basic plane, such as
     * most emoji, makes the result true. An empty string returns false, and a null string throws
     * at length().
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    public static void hideSoftKeyboard(View edit) {
        Context context = edit.getContext();
        InputMethodManager inputMethodManager = (InputMethodManager) AppUtil.getAppContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * 判断是否是Emoji
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for chars the check accepts: NUL, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to
        // 0xFFFD.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD));
    }

    public static void popSoftKeyboard(Context ctx, View edit, boolean popUp) {
        InputMethodManager inputMethodManager = (InputMethodManager) AppUtil.getAppContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (popUp) {
            edit.requestFocus();
            inputMethodManager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        } else {
            inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(View edit) {
        Context context = edit.getContext();
        InputMethodManager imm = (InputMethodManager) AppUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so the input method has this view as its target when
        // showSoftInput runs.
        edit.requestFocus();
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }
}
