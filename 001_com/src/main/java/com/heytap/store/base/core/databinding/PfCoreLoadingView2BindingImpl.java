package com.heytap.store.base.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.base.core.R;

// Generated-form binding of layout pf_core_loading_view2 (written by hand: no data-binding processor runs in this build).
public class PfCoreLoadingView2BindingImpl extends PfCoreLoadingView2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Values are slots in the bindings array, 0 being the root; mapBindings is sized 7 to hold
        // slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_layout, 1);
        sViewsWithIds.put(R.id.center_loading_layout, 2);
        sViewsWithIds.put(R.id.loaded_error_layout, 3);
        sViewsWithIds.put(R.id.txv_loaded_error_tips, 4);
        sViewsWithIds.put(R.id.txv_loaded_error_tips2, 5);
        sViewsWithIds.put(R.id.button_setting_internet, 6);
    }

    /**
     * All bits set: dirty until invalidateAll runs in the constructor.
     */
    private long mDirtyFlags = -1L;

    public PfCoreLoadingView2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PfCoreLoadingView2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass's parameter order, not numerically: 6 is the button, 1
        // loadingLayout, 2 centerLoadingLayout.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (View) bindings[2]
            , (LinearLayout) bindings[3]
            , (View) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        // Ties this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit: the layout has no variables.
                mDirtyFlags = 0x1L;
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
        // No variables: every id is refused with false.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
