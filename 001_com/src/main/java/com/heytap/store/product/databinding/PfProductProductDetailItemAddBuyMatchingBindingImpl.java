/*
 * Concrete binding that copies an AddBuyMatchingViewHolder onto the matching-item views and writes
 * checkbox changes back to the holder. Dirty bits record what changed: 0x1 means the isCheck
 * LiveData changed, 0x2 means a new holder was set, and 0x4 means a full invalidation. The setters
 * and observers only set bits and request a rebind. executeBindings later reads and clears all the
 * bits at once and updates only the views whose bits are set. The checkbox is bound both ways: the
 * LiveData value drives setChecked, and the inverse listener pushes user toggles into the same
 * LiveData.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.heytap.store.base.core.util.BindingUtilsKt;
import com.heytap.store.product.BR;
import com.heytap.store.product.businessbase.data.newdata.AdditionGoodsInfo;
import com.heytap.store.product.productdetail.adapter.holder.AddBuyMatchingViewHolder;
import com.heytap.store.product.productdetail.adapter.holder.AddBuyMatchingViewHolderKt;
import com.heytap.store.sdk.R;

public class PfProductProductDetailItemAddBuyMatchingBindingImpl extends PfProductProductDetailItemAddBuyMatchingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Lists views that have IDs but no binding expressions, giving them slots 4 to 7 after the bound
   * views in slots 0 to 3. Those are the container, the checkbox, the image and tvTitle.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.checkView, 4);
    sViewsWithIds.put(R.id.tvPrice, 5);
    sViewsWithIds.put(R.id.tvPrice2, 6);
    sViewsWithIds.put(R.id.tvPrice3, 7);
  }

  @NonNull
  private final CheckBox mboundView1;

  @NonNull
  private final ImageView mboundView2;

  /**
   * Inverse half of the two-way checked binding. It reads the checkbox state and stores it in
   * data.isCheck(), and it does nothing when either the holder or its LiveData is null.
   */
  private InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of data.isCheck
      //         is data.isCheck().setValue((java.lang.Boolean) callbackArg_0)
      boolean callbackArg_0 = mboundView1.isChecked();
      // data != null
      boolean dataJavaLangObjectNull = false;
      // data.isCheck()
      MutableLiveData<Boolean> dataIsCheck = null;
      // data
      AddBuyMatchingViewHolder data = mData;
      // data.isCheck() != null
      boolean dataIsCheckJavaLangObjectNull = false;

      dataJavaLangObjectNull = (data) != (null);
      if (dataJavaLangObjectNull) {

        dataIsCheck = data.isCheck();

        dataIsCheckJavaLangObjectNull = (dataIsCheck) != (null);
        if (dataIsCheckJavaLangObjectNull) {

          dataIsCheck.setValue(((boolean) (callbackArg_0)));
        }
      }
    }
  };

  /**
   * Starts at all bits set, and the constructor then replaces it with the full-invalidation bit
   * 0x4.
   */
  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemAddBuyMatchingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the total number of view slots, four bound and four ID-only, that mapBindings fills
    // from the layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailItemAddBuyMatchingBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The count of 1 reserves one observed field, slot 0, used for the isCheck LiveData.
    super(bindingComponent, root, 1
        , (View) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        );
    // Clears the tags the layout used to mark bound views, once they have been mapped.
    this.container.setTag(null);
    this.mboundView1 = (CheckBox) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass. Without it the views would show no holder data until
    // setData.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs, because 0x4 already covers every binding, including the
        // one-time listener setup.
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
    if (BR.data == variableId) {
      setData((AddBuyMatchingViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable AddBuyMatchingViewHolder Data) {
    this.mData = Data;
    synchronized(this) {
      // Marks a holder change. In executeBindings, 0x2 passes both the 0x7 and 0x6 masks but not
      // 0x4, so the listener is not reattached.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the one registered by updateLiveDataRegistration(0, ...) in executeBindings.
        // Any other slot is ignored.
        return onChangeDataIsCheck((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDataIsCheck(MutableLiveData<Boolean> DataIsCheck, int fieldId) {
    // Only whole-object change notifications mark the checkbox bindings dirty. A true result lets
    // the framework schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears under the lock, so a change that arrives during this pass sets fresh
      // bits and causes another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field names
    java.lang.String dataBeanUrl = null;
    java.lang.Boolean dataIsCheckGetValue = null;
    java.lang.String dataBeanName = null;
    boolean dataIsCheckSafeUnboxGetValue = false;
    if ((dirtyFlags & 0x7L) != 0) {
        // read data.isCheck()
        MutableLiveData<Boolean> dataIsCheck = null;
        // read data.bean
        AdditionGoodsInfo dataBean = null;
        // data
        AddBuyMatchingViewHolder data = mData;

        if (data != null) {
            dataIsCheck = data.isCheck();
        }
        // Moves the observer to the current LiveData, or unregisters it when the holder or the
        // LiveData is null, so later value changes set bit 0x1.
        updateLiveDataRegistration(0, dataIsCheck);

        if (dataIsCheck != null) {
            dataIsCheckGetValue = dataIsCheck.getValue();
        }
        // safeUnbox turns a null value into false, so a missing state unchecks the box.
        dataIsCheckSafeUnboxGetValue = ViewDataBinding.safeUnbox(dataIsCheckGetValue);

        // A LiveData-only change (0x1) skips this block and leaves the image and title as they
        // were. Only a holder change or full invalidation rereads the bean.
        if ((dirtyFlags & 0x6L) != 0) {
            if (data != null) {
                dataBean = data.getBean();
            }
            if (dataBean != null) {
                dataBeanUrl = dataBean.getUrl();
                dataBeanName = dataBean.getName();
            }
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // Receives the boxed value, which can be null, while the checkbox gets the unboxed false
        // for that case.
        AddBuyMatchingViewHolderKt.addBuyMatchingBackground(this.container, dataIsCheckGetValue);
        CompoundButtonBindingAdapter.setChecked(this.mboundView1, dataIsCheckSafeUnboxGetValue);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // Installed only on full invalidation, normally once after construction, because the
        // listener reads mData at callback time rather than capturing it.
        CompoundButtonBindingAdapter.setListeners(this.mboundView1, null, mboundView1androidCheckedAttrChanged);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // With a null bean, both the URL and the name stay null and are still pushed to the views,
        // clearing them.
        BindingUtilsKt.loadImage(this.mboundView2, dataBeanUrl, null, null);
        TextViewBindingAdapter.setText(this.tvTitle, dataBeanName);
    }
  }
}
