/*
 * Adds a hidden view the height of the status bar at the top of an activity's decor view when the
 * window draws behind the status bar. Translucency is detected only when Version.hasM() is true,
 * from the windowTranslucentStatus theme attribute or the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS window
 * flag; otherwise it stays false and no view is added. The height comes from the platform
 * status_bar_height dimension.
 */
package com.privevik;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.platform.usercenter.tools.os.Version;

/**
 * 透明状态栏处理类
 */
public class StatusBarPlaceholder {
  public final StatusBarInsets insets;
  public boolean translucent;
  public View placeholderView;

  public StatusBarPlaceholder(Activity activity) {
    Window window = activity.getWindow();
    ViewGroup contentView = (ViewGroup) window.getDecorView();
    if (Version.hasM()) {
      int[] attr = new int[]{android.R.attr.windowTranslucentStatus};
      // obtainStyledAttributes returns a TypedArray that must be recycled; the finally block
      // recycles it even if reading throws.
      TypedArray typedArray = activity.obtainStyledAttributes(attr);
      try {
        translucent = typedArray.getBoolean(0, false);
      } finally {
        typedArray.recycle();
      }
      int flags = window.getAttributes().flags;
      if ((flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0) {
        translucent = true;
      }
    }

    insets = new StatusBarInsets(activity);
    if (translucent) {
      addPlaceholder(activity, contentView);
    }
  }

  public final void addPlaceholder(Context context, ViewGroup container) {
    placeholderView = new View(context);
    // Full width, status-bar height and pinned to the top by gravity; the decor view is a
    // FrameLayout, so FrameLayout params apply.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, insets.statusBarHeight);
    layoutParams.gravity = Gravity.TOP;
    placeholderView.setLayoutParams(layoutParams);
    placeholderView.setBackgroundColor(0x99000000);
    // The view starts GONE, so the 0x99-alpha black bar shows only after something sets
    // placeholderView visible.
    placeholderView.setVisibility(View.GONE);
    container.addView(placeholderView);
  }

  public static class StatusBarInsets {
    public final int statusBarHeight;

    public StatusBarInsets(Activity activity) {
      Resources res = activity.getResources();
      statusBarHeight = getDimenPixels(res, "status_bar_height");
    }

    public final int getDimenPixels(Resources res, String name) {
      int id = res.getIdentifier(name, "dimen", "android");
      // getIdentifier returns 0 when the resource is missing, and the height then falls back to 0
      // pixels.
      return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
  }
}
