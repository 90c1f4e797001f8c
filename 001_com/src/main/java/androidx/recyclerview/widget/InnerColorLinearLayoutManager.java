package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/** NearX linear layout manager for NearRecyclerView lists (vertical by default). */
public class InnerColorLinearLayoutManager extends LinearLayoutManager {
    /**
     * Vertical and not reversed, as in LinearLayoutManager.
     */
    public InnerColorLinearLayoutManager(Context context) {
        super(context);
    }

    public InnerColorLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Inflation constructor: orientation and reverse layout come from the XML attributes.
     */
    public InnerColorLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
