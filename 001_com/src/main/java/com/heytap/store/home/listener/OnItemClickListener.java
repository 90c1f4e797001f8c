/*
 * Callback run when a list item is clicked, given the clicked view and its position.
 */
package com.heytap.store.home.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
