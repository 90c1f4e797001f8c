package com.platform.usercenter.support.ui;

import androidx.appcompat.widget.Toolbar;

/**
 * Lets a shown page set the host toolbar's title, delete button visibility, menu resource and menu
 * click listener.
 */
public interface IUpdateToolBar {

    /**
     * 更新标题
     *
     * @param title            title
     * @param visibleDeleteBtn visibleDeleteBtn
     * @param menuId           menuId
     * @param listener         listener
     */
    void updateToolBar(String title, boolean visibleDeleteBtn, int menuId,
                       Toolbar.OnMenuItemClickListener listener);

}
