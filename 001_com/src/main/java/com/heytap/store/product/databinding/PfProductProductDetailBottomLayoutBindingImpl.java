package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.heytap.store.product.productdetail.widget.OrderButtonView;
import com.heytap.store.sdk.R;
import com.heytap.store.product.BR;

// Generated-form binding of the layout (written by hand: no data-binding processor runs in this build).
public class PfProductProductDetailBottomLayoutBindingImpl extends PfProductProductDetailBottomLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pf_product_cart_text, 1);
        sViewsWithIds.put(R.id.pf_product_order_button_layout, 2);
        sViewsWithIds.put(R.id.pf_product_product_detail_bottom_layout, 3);
        sViewsWithIds.put(R.id.pf_product_product_detail_home_button_stub, 4);
        sViewsWithIds.put(R.id.pf_product_product_detail_shopping_cart, 5);
        sViewsWithIds.put(R.id.pf_product_product_detail_shopping_count, 6);
        sViewsWithIds.put(R.id.pf_product_product_group_buy_stub, 7);
        sViewsWithIds.put(R.id.pf_product_product_remind_layout_stub, 8);
        sViewsWithIds.put(R.id.pf_product_service_layout, 9);
        sViewsWithIds.put(R.id.pf_product_shopping_cart_layout, 10);
    }

    private long mDirtyFlags = -1L;

    public PfProductProductDetailBottomLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailBottomLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (OrderButtonView) bindings[2]
            , (ConstraintLayout) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
            , (LinearLayout) bindings[9]
            , (ConstraintLayout) bindings[10]
            );
        this.pfProductProductDetailHomeButtonStub.setContainingBinding(this);
        this.pfProductProductGroupBuyStub.setContainingBinding(this);
        this.pfProductProductRemindLayoutStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.click == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClick;

        if ((dirtyFlags & 0x3L) != 0) {
            this.pfProductServiceLayout.setOnClickListener(clickListener);
            this.pfProductShoppingCartLayout.setOnClickListener(clickListener);
        }
    }
}
