/*
 * Binds a ProductContentSmallViewHolder to a small content card: an avatar image, a cover image, a
 * title, a name and a video mark. The holder supplies three LiveData values (avatar, isGone, name)
 * and a plain cover string and article. setData, the LiveData callbacks and invalidateAll each set
 * bits in mDirtyFlags and ask for a rebind. executeBindings then reads only the values whose bits
 * are set, updates the matching views, and re-registers the LiveData it read so that later changes
 * come back through onFieldChange.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemProductContentSmallBindingImpl extends PfProductProductDetailItemProductContentSmallBinding  {

    /**
     * Both tables are null because the layout has no included layouts and no views found by id
     * alone, so mapBindings finds every view through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PfProductProductDetailItemProductContentSmallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a six-slot array: slot 0 is the root
        // ConstraintLayout and slots 1 to 5 are the child views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductContentSmallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData slots this binding can observe: 0 for avatar, 1 for
        // isGone and 2 for name, matching updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // The binding tags were only needed to locate the views, so they are cleared once the
        // views are held in fields.
        this.avatarImg.setTag(null);
        this.coverImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTv.setTag(null);
        this.titleTv.setTag(null);
        this.videoMarkImg.setTag(null);
        setRootTag(root);
        // Forces a full first bind, so every view is filled even before any data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit, and each mask tested in executeBindings includes
                // it. It replaces any pending bits rather than adding to them.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending while any dirty bit is set; executeBindings clears all of them
            // at the start of each pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.data is accepted and any other id returns false. A value of the wrong type fails on
     * the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.ProductContentSmallViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductContentSmallViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x8 marks the holder as replaced, and every mask in executeBindings includes it, so
            // a new holder refreshes all five views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The library calls this when an observed LiveData changes, passing the slot number it was
        // registered under. Returning true makes it schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDataAvatar((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataIsGone((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeDataName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataAvatar(androidx.lifecycle.MutableLiveData<java.lang.String> Data, int fieldId) {
        // LiveData changes are reported with BR._all. Only that id sets bit 0x1, so only the
        // avatar image is reloaded on the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsGone(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataName(androidx.lifecycle.MutableLiveData<java.lang.String> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataIsGoneGetValueBoolean = false;
        com.heytap.store.content.bean.Articles dataArticle = null;
        java.lang.String dataCover = null;
        java.lang.String dataArticleTitleTitle = null;
        com.heytap.store.product.productdetail.adapter.holder.ProductContentSmallViewHolder data = mData;
        java.lang.String dataNameGet = null;
        com.heytap.store.content.bean.Title dataArticleTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> dataAvatar = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> dataIsGone = null;
        java.lang.Boolean dataIsGoneGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> dataName = null;
        java.lang.String dataAvatarGetValue = null;

        // Bits: 0x1 avatar, 0x2 isGone, 0x4 name, 0x8 data, 0x10 full rebind. 0x1f is any of them.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is full rebind, data or avatar. For example, an avatar-only change gives flags
            // 0x1, and 0x1 & 0x19 is 0x1, so this block runs while the cover block (0x18) does
            // not.
            if ((dirtyFlags & 0x19L) != 0) {
                if (data != null) {
                    // read data.avatar
                    dataAvatar = data.getAvatar();
                }
                // Moves observation slot 0 onto the current holder's LiveData, so a replaced
                // holder's avatar no longer triggers this binding. A null holder passes null here.
                updateLiveDataRegistration(0, dataAvatar);

                    // read data.avatar.getValue()
                    dataAvatarGetValue = dataAvatar != null ? dataAvatar.getValue() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (data != null) {
                    // read data.isGone
                    dataIsGone = data.isGone();
                }
                updateLiveDataRegistration(1, dataIsGone);

                    // read data.isGone.getValue()
                    dataIsGoneGetValue = dataIsGone != null ? dataIsGone.getValue() : null;

                    // a missing value counts as false
                    dataIsGoneGetValueBoolean = ViewDataBinding.safeUnbox(dataIsGoneGetValue);
            }
            // Cover and article are plain values, not LiveData, so only a new holder or a full
            // rebind re-reads them.
            if ((dirtyFlags & 0x18L) != 0) {
                if (data != null) {
                    // read data.article
                    dataArticle = data.getArticle();
                    // read data.cover
                    dataCover = data.getCover();
                }

                // Each step of data.article.title.title is guarded. If the article or its title is
                // null, titleTv receives null text.
                if (dataArticle != null) {
                    // read data.article.title
                    dataArticleTitle = dataArticle.title;
                }
                if (dataArticleTitle != null) {
                    // read data.article.title.title
                    dataArticleTitleTitle = dataArticleTitle.title;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                }
                updateLiveDataRegistration(2, dataName);

                    // read data.name.getValue()
                    dataNameGet = dataName != null ? dataName.getValue() : null;

            }
        }
        // The view updates use the same masks as the reads, so a view is only written in a pass
        // that read its value. For example, flags 0x4 match only 0x1c, so only nameTv changes.
        if ((dirtyFlags & 0x19L) != 0) {

            com.heytap.store.base.core.util.BindingUtilsKt.loadImage(this.avatarImg, dataAvatarGetValue, null, null);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            com.heytap.store.base.core.util.BindingUtilsKt.loadImage(this.coverImg, dataCover, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, dataArticleTitleTitle);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, dataNameGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The unboxed isGone value, false when the LiveData or its value is null, is passed
            // with videoMarkImg to ViewKt.isGone.
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.videoMarkImg, dataIsGoneGetValueBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
