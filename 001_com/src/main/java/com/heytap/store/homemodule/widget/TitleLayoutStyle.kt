/*
 * Private enum of title display modes: image, text, or hidden.
 */
package com.heytap.store.homemodule.widget

private enum class TitleLayoutStyle
{
    /**
     * 图片
     */
    IMAGE,

    /**
     * 文字
     */
    TEXT,

    /**
     * 不可见
     */
    HIDE
}
