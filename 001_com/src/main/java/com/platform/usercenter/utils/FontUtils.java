/*
 * Gives a TextView a medium-weight look, using fake bold on older ROM and OS versions and a real
 * typeface otherwise.
 */
package com.platform.usercenter.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.utils.Version;

/**
 * 设置字体辅助工具
 */
public class FontUtils {

    public static void setSansTypeface(TextView textView, boolean isBoldFake) {
        // rom版本低于12且android Q之前，使用伪粗体
        if (UCRuntimeEnvironment.mRomVersionCode < 12 && !Version.hasQ()) {
            textView.getPaint().setFakeBoldText(isBoldFake);
        } else {
            Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            // With isBoldFake false the default typeface is set, which also clears an earlier
            // medium face.
            typeface = isBoldFake ? typeface : Typeface.DEFAULT;
            textView.setTypeface(typeface);
        }
    }
}
