package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.heytap.store.product.productdetail.delegate.ProductDetailGalleryDelegate;
import com.heytap.store.sdk.R;
import com.heytap.store.product.BR;

// Generated-form binding of the layout (written by hand: no data-binding processor runs in this build).
public class PfProductProductDetailGalleryPendantLayoutBindingImpl extends PfProductProductDetailGalleryPendantLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 line up with the casts in the constructor: the bottom LinearLayout, the
        // bottom TextView, the top TextView, then the top LinearLayout. The order is by id here,
        // not top-to-bottom.
        sViewsWithIds.put(R.id.pf_product_gallery_ll_pendant_bottom, 1);
        sViewsWithIds.put(R.id.pf_product_gallery_pendant_bottom, 2);
        sViewsWithIds.put(R.id.pf_product_gallery_pendant_top, 3);
        sViewsWithIds.put(R.id.pf_product_ll_gallery_pendant_top, 4);
    }

    private long mDirtyFlags = -1L;

    public PfProductProductDetailGalleryPendantLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 = root slot 0 plus four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailGalleryPendantLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 sits above the data bit 0x1 and the view bit 0x2, so it marks a full
                // invalidate distinct from either variable.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Data must be a ProductDetailGalleryDelegate and view an android.view.View, or the cast
        // throws ClassCastException. Other ids return false.
        if (BR.data == variableId) {
            setData((ProductDetailGalleryDelegate) variable);
        }
        else if (BR.view == variableId) {
            setView((View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ProductDetailGalleryDelegate Data) {
        this.mData = Data;
        synchronized(this) {
            // OR-ed so that a pending view change or full invalidate is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * The parameter named View hides the class android.view.View inside this method.
     */
    public void setView(@Nullable View View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // All three bits are cleared together, so one pass settles any mix of data, view and
            // full-invalidate changes.
            mDirtyFlags = 0;
        }
    }
}
