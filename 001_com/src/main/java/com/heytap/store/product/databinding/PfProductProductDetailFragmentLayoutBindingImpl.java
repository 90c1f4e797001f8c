/*
 * Connects the product detail fragment's view tree to its bindings and passes a single click
 * listener to the toolbar and bottom bar. The constructor maps the inflated views into 14 fixed
 * slots and hands the five included child bindings and two view stubs to the base class. A long of
 * dirty bits, guarded by synchronizing on this, records pending work. Setters and child-change
 * callbacks set bits and request a rebind, and executeBindings takes and clears the bits before
 * pushing values. invalidateAll, hasPendingBindings and setLifecycleOwner also act on all five
 * included children.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;

public class PfProductProductDetailFragmentLayoutBindingImpl extends PfProductProductDetailFragmentLayoutBinding {

    /**
     * Each setIncludes(i, ...) call says which included layouts sit inside the parent view at slot
     * i, with their tag name, target slot and layout id. For example, slot 2 (the coordinator
     * layout) holds the change-new layout at slot 5 and the toolbar at slot 6. The size 14 must
     * equal the slot count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"pf_product_product_detail_bottom_layout"},
            new int[] {8},
            new int[] {com.heytap.store.sdk.R.layout.pf_product_product_detail_bottom_layout});
        sIncludes.setIncludes(1, 
            new String[] {"pf_product_product_detail_comment_details"},
            new int[] {7},
            new int[] {com.heytap.store.sdk.R.layout.pf_product_product_detail_comment_details});
        sIncludes.setIncludes(2, 
            new String[] {"pf_product_product_detail_bottom_change_new", "pf_product_product_detail_toolbar_layout"},
            new int[] {5, 6},
            new int[] {com.heytap.store.sdk.R.layout.pf_product_product_detail_bottom_change_new,
                com.heytap.store.sdk.R.layout.pf_product_product_detail_toolbar_layout});
        sIncludes.setIncludes(3, 
            new String[] {"pf_product_product_gallery_view_holder"},
            new int[] {4},
            new int[] {com.heytap.store.sdk.R.layout.pf_product_product_gallery_view_holder});
        // Views found by resource id rather than by binding tag are assigned slots 9 to 13 here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.heytap.store.sdk.R.id.pf_product_pre_web, 9);
        sViewsWithIds.put(com.heytap.store.sdk.R.id.pf_product_product_detail_view, 10);
        sViewsWithIds.put(com.heytap.store.sdk.R.id.includeLive, 11);
        sViewsWithIds.put(com.heytap.store.sdk.R.id.pf_product_iv_go_to_top, 12);
        sViewsWithIds.put(com.heytap.store.sdk.R.id.pf_product_product_detail_view_large_stub, 13);
    }
    /**
     * Slot 0 of the mapped array is the root ConstraintLayout.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PfProductProductDetailFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 14-slot array that the private constructor then
        // casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of locally observed fields, one per included child binding, which
        // matches ids 0 to 4 in onFieldChange. Slots 11 and 13 are ViewStubs wrapped in
        // ViewStubProxy, so their bindings exist only after the stub is inflated.
        super(bindingComponent, root, 5
            , (com.heytap.store.product.databinding.PfProductProductDetailBottomChangeNewBinding) bindings[5]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[11])
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (com.heytap.store.product.databinding.PfProductProductDetailBottomLayoutBinding) bindings[8]
            , (com.heytap.store.product.databinding.PfProductProductDetailCommentDetailsBinding) bindings[7]
            , (com.heytap.store.product.databinding.PfProductProductGalleryViewHolderBinding) bindings[4]
            , (com.heytap.widget.recyclerview.NestedParentRecyclerView) bindings[10]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[13])
            , (com.heytap.store.product.databinding.PfProductProductDetailToolbarLayoutBinding) bindings[6]
            );
        // This ties the stub's binding, once it is inflated, to this binding so that it can be run
        // from executeBindings.
        this.includeLive.setContainingBinding(this);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags that marked slots 0 to 3 for mapping are cleared now that the views are held in
        // fields.
        this.rootLayout.setTag(null);
        this.pfProductAppBar.setTag(null);
        this.pfProductContentDrawer.setTag(null);
        this.pfProductCoordinatorLayout.setTag(null);
        this.pfProductProductDetailViewLargeStub.setContainingBinding(this);
        // This links the root view to this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Marking everything dirty makes the first executeBindings push the click listener, even
        // if it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the bit above every per-item bit: 0x1 to 0x10 are child changes and 0x20
                // is the click listener. Assigning rather than OR-ing discards any earlier bits,
                // because a full refresh covers them.
                mDirtyFlags = 0x40L;
        }
        pfProductProductDetailGalleryViewHolder.invalidateAll();
        includeChangeNew.invalidateAll();
        pfProductProductToolbarView.invalidateAll();
        pfProductProductDetailComment.invalidateAll();
        pfProductProductDetailBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pfProductProductDetailGalleryViewHolder.hasPendingBindings()) {
            return true;
        }
        if (includeChangeNew.hasPendingBindings()) {
            return true;
        }
        if (pfProductProductToolbarView.hasPendingBindings()) {
            return true;
        }
        if (pfProductProductDetailComment.hasPendingBindings()) {
            return true;
        }
        if (pfProductProductDetailBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        // The listener reaches the toolbar and bottom layout only at the next executeBindings,
        // after bit 0x20 is set and a rebind is requested.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pfProductProductDetailGalleryViewHolder.setLifecycleOwner(lifecycleOwner);
        includeChangeNew.setLifecycleOwner(lifecycleOwner);
        pfProductProductToolbarView.setLifecycleOwner(lifecycleOwner);
        pfProductProductDetailComment.setLifecycleOwner(lifecycleOwner);
        pfProductProductDetailBottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id maps to one child binding, whose handler sets bit 1 << id (id 2
        // gives 0x4). An unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeChangeNew((com.heytap.store.product.databinding.PfProductProductDetailBottomChangeNewBinding) object, fieldId);
            case 1 :
                return onChangePfProductProductToolbarView((com.heytap.store.product.databinding.PfProductProductDetailToolbarLayoutBinding) object, fieldId);
            case 2 :
                return onChangePfProductProductDetailComment((com.heytap.store.product.databinding.PfProductProductDetailCommentDetailsBinding) object, fieldId);
            case 3 :
                return onChangePfProductProductDetailGalleryViewHolder((com.heytap.store.product.databinding.PfProductProductGalleryViewHolderBinding) object, fieldId);
            case 4 :
                return onChangePfProductProductDetailBottomLayout((com.heytap.store.product.databinding.PfProductProductDetailBottomLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeChangeNew(com.heytap.store.product.databinding.PfProductProductDetailBottomChangeNewBinding IncludeChangeNew, int fieldId) {
        // Only a whole-object change (BR._all) marks the child dirty. A change to a specific field
        // returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePfProductProductToolbarView(com.heytap.store.product.databinding.PfProductProductDetailToolbarLayoutBinding PfProductProductToolbarView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePfProductProductDetailComment(com.heytap.store.product.databinding.PfProductProductDetailCommentDetailsBinding PfProductProductDetailComment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePfProductProductDetailGalleryViewHolder(com.heytap.store.product.databinding.PfProductProductGalleryViewHolderBinding PfProductProductDetailGalleryViewHolder, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePfProductProductDetailBottomLayout(com.heytap.store.product.databinding.PfProductProductDetailBottomLayoutBinding PfProductProductDetailBottomLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter called while bindings run
        // marks a new round instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClick;

        // 0x60 covers the click bit and the invalidate-all bit. After construction the flags are
        // 0x40, so the listener is pushed. A later setClick gives 0x20 and also pushes it. A flag
        // of 0x4 alone skips this step, but the children below still run.
        if ((dirtyFlags & 0x60L) != 0) {
                    this.pfProductProductDetailBottomLayout.setClick(clickListener);
                    this.pfProductProductToolbarView.setClick(clickListener);
        }
        executeBindingsOn(pfProductProductDetailGalleryViewHolder);
        executeBindingsOn(includeChangeNew);
        executeBindingsOn(pfProductProductToolbarView);
        executeBindingsOn(pfProductProductDetailComment);
        executeBindingsOn(pfProductProductDetailBottomLayout);
        // A stub that has not been inflated has no binding yet, so it is skipped.
        if (includeLive.getBinding() != null) {
            executeBindingsOn(includeLive.getBinding());
        }
        if (pfProductProductDetailViewLargeStub.getBinding() != null) {
            executeBindingsOn(pfProductProductDetailViewLargeStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
