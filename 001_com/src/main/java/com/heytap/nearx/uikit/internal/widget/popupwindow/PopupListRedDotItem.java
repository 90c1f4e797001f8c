package com.heytap.nearx.uikit.internal.widget.popupwindow;

/** The red-dot tip of one popup list row (the popup shows it in its red-dot mode). */
public class PopupListRedDotItem {
}
