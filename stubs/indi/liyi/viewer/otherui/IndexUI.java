// Stands in for the ImageViewer library's index UI base (indi.liyi.viewer.otherui.IndexUI, served by no registry): the
// page-index view a gallery shows; only the members the store's gallery pager IndexTextView uses.
package indi.liyi.viewer.otherui;

import android.content.Context;
import android.view.View;

public abstract class IndexUI {
    public abstract View createView(Context context);

    public abstract void init(int position, int count);

    public abstract void handleItemChanged(int position, int count);

    /** The index view the viewer shows: none here (no image viewer of the library is in the build). */
    public View getIndexView() {
        return null;
    }
}
