/*
 * Shows a ProductDetailsPackListViewHolder's entity as a two-column row: the first and the second
 * PackListDataForm each give an icon string for an ImageView and a name for a TextView. setData
 * stores the holder and sets bit 0x1, and invalidateAll sets bit 0x2; both schedule a rebind.
 * executeBindings then takes and clears the bits under the lock and rewrites all four views if
 * either bit was set. Views that carry no expression (the two number TextViews and the guideline)
 * are found by id; the other views are found by binding tag.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

public class PfProductProductDetailItemProductDetailsPackListBindingImpl extends PfProductProductDetailItemProductDetailsPackListBinding  {

    /**
     * Null because this layout includes no other bound layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 5 to 7 hold views that have an id but no
     * expression, so they are found by id rather than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.first_number, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.second_number, 7);
    }

    public PfProductProductDetailItemProductDetailsPackListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an 8-slot array: 0 is the root layout, 1 and 3 the
        // icons, 2 and 4 the contents, and 5 to 7 the id-only views; the private constructor casts
        // each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductDetailsPackListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags mapBindings used to find these views, since the fields now hold them
        // directly.
        this.firstContent.setTag(null);
        this.firstIcon.setTag(null);
        this.searchClassificationItemContentLayout.setTag(null);
        this.secondContent.setTag(null);
        this.secondIcon.setTag(null);
        // Stores this binding on the root view, so a later lookup from the root returns this
        // instance.
        setRootTag(root);
        // Marks everything pending, so the first executeBindings fills all four views even before
        // setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the initial all-ones value with bit 0x2 alone, which is enough to pass the 0x3
        // mask in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work, including the all-ones start value
            // before the constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.data is accepted; any other id returns false and changes nothing, and a value of
        // the wrong type for BR.data throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.ProductDetailsPackListViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductDetailsPackListViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps a pending 0x2. For example, invalidateAll followed by setData before the
            // next pass gives 0x3, which still runs as one rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed a local field count of 0, so no observable field can report a
        // change here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears under the same lock the setters use, so a setData that arrives while
        // views are being written sets a new bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.heytap.store.product.productdetail.adapter.holder.ProductDetailsPackListViewHolder data = mData;
        com.heytap.store.product.productdetail.data.PackListDataForms dataEntity = null;
        java.lang.String dataEntitySecondContent = null;
        java.lang.String dataEntityFirstContent = null;
        java.lang.String dataEntityFirstIcon = null;
        java.lang.String dataEntitySecondIcon = null;

        // Mask 0x3 covers the data bit and the invalidate-all bit, and either one recomputes every
        // value.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.entity
                    dataEntity = data.getEntity();
                }


                // A null holder, entity, first or second form leaves the matching strings null.
                // For example, an entity whose second form is null fills only the first column,
                // and the second text and icon receive null.
                if (dataEntity != null) {
                    // read data.entity.second
                    com.heytap.store.product.productdetail.data.PackListDataForm dataEntitySecond = dataEntity.getSecond();
                    // read data.entity.first
                    com.heytap.store.product.productdetail.data.PackListDataForm dataEntityFirst = dataEntity.getFirst();


                    if (dataEntitySecond != null) {
                        // read data.entity.second.icon
                        dataEntitySecondIcon = dataEntitySecond.getIcon();
                        // read data.entity.second.name
                        dataEntitySecondContent = dataEntitySecond.getName();
                    }
                    if (dataEntityFirst != null) {
                        // read data.entity.first.icon
                        dataEntityFirstIcon = dataEntityFirst.getIcon();
                        // read data.entity.first.name
                        dataEntityFirstContent = dataEntityFirst.getName();
                    }
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstContent, dataEntityFirstContent);
            // Each icon is requested with both size arguments set to 24.
            com.heytap.store.product.productdetail.adapter.ProductDetailBindingAdapterKt.bindImageFromImageLoader(this.firstIcon, dataEntityFirstIcon, Integer.valueOf(24), Integer.valueOf(24));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondContent, dataEntitySecondContent);
            com.heytap.store.product.productdetail.adapter.ProductDetailBindingAdapterKt.bindImageFromImageLoader(this.secondIcon, dataEntitySecondIcon, Integer.valueOf(24), Integer.valueOf(24));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
