package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.ui.scrollBanner.Banner;

/**
 * The pages of the found-device banners: the icon of each found device.
 */
public class ImageHolderCreator implements Banner.HolderCreator<DiscoveryBoWrapper> {

    @Override
    public View createView(Context context, DiscoveryBoWrapper data, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Without a device, an empty image view is still returned, so every position has a page.
        if (data != null && data.getDiscoveryBo() != null) {
            Glide.with(context).load(data.getDiscoveryBo().getIcon()).into(imageView);
        }
        return imageView;
    }
}
