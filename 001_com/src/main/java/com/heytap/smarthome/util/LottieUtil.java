/*
 * Supplies bottom navigation tab animations. It picks the dark or light animation list from the
 * current theme, and turns one entry's asset into a Lottie drawable bound to the navigation view.
 */
package com.heytap.smarthome.util;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.heytap.nearx.uikit.widget.NearBottomNavigationView;
import com.heytap.smarthome.AppConstants;

import java.util.List;

public class LottieUtil {

    /**
     * 获取动画资源文件(区分深色模式或者浅色模式)
     */
    public static List<AppConstants.BottomTabAnimation> getLottieAnimationList(Context context){
        if (ThemeUtil.isDarkTheme(context)) {
            return  AppConstants.sBottomTabAnimationNightList;
        }
        return  AppConstants.sBottomTabAnimationList;
    }



    /**
     * 获取lottieDrawable
     */
    public static LottieDrawable getLottieDrawable(AppConstants.BottomTabAnimation bottomTabAnimation, NearBottomNavigationView nearBottomNavigationView) {

        LottieDrawable lottieDrawable = new LottieDrawable();
        // Loads and parses the asset synchronously on the calling thread through the application
        // context, so the composition is set before the drawable is returned. Making the view the
        // callback lets the drawable's redraw requests reach it.
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(nearBottomNavigationView.getContext().getApplicationContext(), bottomTabAnimation.getAnimationSrc());
        lottieDrawable.setCallback(nearBottomNavigationView);
        lottieDrawable.setComposition(result.getValue());

        return lottieDrawable;
    }
}
