// Stand-in for the NearX UI kit's NearListView (com.heytap.nearx.uikit.widget.list), which the source lacks:
// the kit's list view, here the platform ListView.
package com.heytap.nearx.uikit.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NearListView extends ListView {

    public NearListView(Context context) {
        super(context);
    }

    public NearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
