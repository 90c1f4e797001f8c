package com.platform.usercenter.support.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 头像等网络图片的加载 (Glide), 带占位图与失败图
 */
public class GlideManager {
    /**
     * One shared instance; the class keeps no state, so it is usable from any thread.
     */
    private static final GlideManager INSTANCE = new GlideManager();

    public static GlideManager getInstance() {
        return INSTANCE;
    }

    public void loadView(Context context, String url, int placeholderId, int errorId, ImageView imageView) {
        // A null context or view loads nothing and never calls Glide.
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholderId).error(errorId).into(imageView);
    }
}
