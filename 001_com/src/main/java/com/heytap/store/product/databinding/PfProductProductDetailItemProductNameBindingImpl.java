/*
 * Binds a product-introduction holder to the product-name item of the detail page. It sets the
 * product name, slogan, installment logo and text, and the visibility and click handling of the
 * tag rows, arrow and VIP layout. setData stores the holder and marks flag 0x1 dirty,
 * invalidateAll marks flag 0x2, and each schedules a rebind. executeBindings later takes and
 * clears the dirty bits under the object lock, reads the values from the holder's GoodsParamBean
 * and pushes them into the views. Three small Runnable classes, cached in fields and reused across
 * passes, forward clicks to the holder's preferentialClick, installmentClick and clickVip methods.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

public class PfProductProductDetailItemProductNameBindingImpl extends PfProductProductDetailItemProductNameBinding  {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids of views that carry no binding expression to slots 9 to 18 of the
        // bindings array, so the constructor can cast bindings[9] through bindings[18] to the
        // right views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivVip, 9);
        sViewsWithIds.put(R.id.vipTextView, 10);
        sViewsWithIds.put(R.id.tvDetail, 11);
        sViewsWithIds.put(R.id.params_comparison_layout, 12);
        sViewsWithIds.put(R.id.navigationComparisonImg, 13);
        sViewsWithIds.put(R.id.navigationComparisonTxt, 14);
        sViewsWithIds.put(R.id.navigationGalleryImg, 15);
        sViewsWithIds.put(R.id.navigationGalleryTxt, 16);
        sViewsWithIds.put(R.id.navigationGuideImg, 17);
        sViewsWithIds.put(R.id.navigationGuideTxt, 18);
    }
    /**
     * Each runnable is created on the first pass with a non-null holder, then re-pointed at the
     * current holder by setValue on later passes, so one instance of each kind serves this binding
     * for its whole life.
     */
    private PfProductProductDetailItemProductNameBindingImpl.RunnableImpl1 installmentClickRunnable;
    private PfProductProductDetailItemProductNameBindingImpl.RunnableImpl preferentialClickRunnable;
    private PfProductProductDetailItemProductNameBindingImpl.RunnableImpl2 clickVipRunnable;

    public PfProductProductDetailItemProductNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array: slots 0 to 8 hold the views with binding
        // expressions, and slots 9 to 18 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false; bindings[0] is the container passed as the layout
        // root.
        super(bindingComponent, root, 0
            , (com.heytap.store.product.productdetail.widget.ArrowView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.heytap.store.product.productdetail.widget.RecyclerViewImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.heytap.store.product.productdetail.widget.LongClickTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.heytap.store.product.productdetail.widget.PreferentialDescriptionTagsView) bindings[4]
            , (com.heytap.store.product.productdetail.widget.ArrowView) bindings[11]
            , (android.widget.FrameLayout) bindings[6]
            , (com.heytap.store.product.productdetail.widget.VipTextView) bindings[10]
            );
        // The bound views lose the tags that mapBindings used to find them, and setRootTag then
        // tags the root with this binding so it can be looked up from the view.
        this.arrow.setTag(null);
        this.container.setTag(null);
        this.installmentContent.setTag(null);
        this.installmentTagsView.setTag(null);
        this.installmentTitle.setTag(null);
        this.productName.setTag(null);
        this.productSlogan.setTag(null);
        this.tagsView.setTag(null);
        this.vipLayout.setTag(null);
        setRootTag(root);
        // Forces a full first pass even before any holder is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which can replace a pending 0x1 bit; nothing is lost
                // because executeBindings tests the combined mask 0x3 and rereads mData.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that setData and executeBindings use when changing the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.data is accepted; any other id leaves the state unchanged and returns false, and a
     * value that is not a ProductIntroduceViewHolder throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed; the next pass then sets null texts and a null logo, passes false to every
     * isGone call and null to every click listener.
     */
    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder Data) {
        // The field is written before the flag is raised, so the pass that sees the flag reads the
        // new holder.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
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
            // Snapshot and clear happen in one locked step, so a setData arriving mid-pass sets a
            // fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingAdaptersTextViewBindingAdaptersGetTextInstallmentDescToString = null;
        boolean dataGoodsParamBeanLabelsInstallmentIsGone = false;
        java.lang.String dataGoodsParamBeanInstallmentLogo = null;
        // mData is read once so the whole pass works on the same holder even if setData runs
        // concurrently.
        com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder data = mData;
        java.lang.String androidxDatabindingAdaptersTextViewBindingAdaptersGetTextDataGoodsParamBeanNameJavaLangString = null;
        boolean androidxDatabindingCommonDatabindAdaptersViewKtIsGoneDataGoodsParamBeanLabelsIsGoneAndroidViewViewInverseBindingAdapterIsGone = false;
        PfProductProductDetailItemProductNameBindingImpl.RunnableImpl androidxDatabindingCommonDatabindAdaptersViewKtNoFastClickListenerDataPreferentialClickRunnable = null;
        boolean androidxDatabindingCommonDatabindAdaptersViewKtIsGoneDataGoodsParamBeanSubNameIsGoneAndroidViewViewInverseBindingAdapterIsGone = false;
        com.heytap.store.product.productdetail.data.GoodsParamBean dataGoodsParamBean = null;
        java.lang.CharSequence androidxDatabindingAdaptersTextViewBindingAdaptersGetTextDataGoodsParamBeanSubNameCharSequence = null;
        PfProductProductDetailItemProductNameBindingImpl.RunnableImpl1 androidxDatabindingCommonDatabindAdaptersViewKtNoFastClickListenerDataInstallmentClickRunnable = null;
        boolean androidxDatabindingCommonDatabindAdaptersViewKtIsGoneDataGoodsParamBeanOppoMemberPromotionIsGone = false;
        PfProductProductDetailItemProductNameBindingImpl.RunnableImpl2 androidxDatabindingCommonDatabindAdaptersViewKtNoFastClickListenerDataClickVipRunnable = null;

        // Bit 0x1 (holder changed) or 0x2 (invalidateAll) makes every value be recomputed; there
        // is no per-property tracking.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null holder every local keeps its default: null strings, false gone flags
                // and null runnables.
                if (data != null) {
                    // bind data::preferentialClick
                    androidxDatabindingCommonDatabindAdaptersViewKtNoFastClickListenerDataPreferentialClickRunnable = ((preferentialClickRunnable == null) ? (preferentialClickRunnable = new PfProductProductDetailItemProductNameBindingImpl.RunnableImpl()) : preferentialClickRunnable).setValue(data);
                    // read data.getGoodsParamBean()
                    dataGoodsParamBean = data.getGoodsParamBean();
                    // bind data::installmentClick
                    androidxDatabindingCommonDatabindAdaptersViewKtNoFastClickListenerDataInstallmentClickRunnable = ((installmentClickRunnable == null) ? (installmentClickRunnable = new PfProductProductDetailItemProductNameBindingImpl.RunnableImpl1()) : installmentClickRunnable).setValue(data);
                    // bind data::clickVip
                    androidxDatabindingCommonDatabindAdaptersViewKtNoFastClickListenerDataClickVipRunnable = ((clickVipRunnable == null) ? (clickVipRunnable = new PfProductProductDetailItemProductNameBindingImpl.RunnableImpl2()) : clickVipRunnable).setValue(data);
                }


                // A holder whose GoodsParamBean is null still gets its click runnables, but every
                // text and visibility value stays at its default.
                if (dataGoodsParamBean != null) {
                    // read data.goodsParamBean.subNameIsGone
                    androidxDatabindingCommonDatabindAdaptersViewKtIsGoneDataGoodsParamBeanSubNameIsGoneAndroidViewViewInverseBindingAdapterIsGone = dataGoodsParamBean.getSubNameIsGone();
                    // read data.goodsParamBean.labelsIsGone
                    androidxDatabindingCommonDatabindAdaptersViewKtIsGoneDataGoodsParamBeanLabelsIsGoneAndroidViewViewInverseBindingAdapterIsGone = dataGoodsParamBean.getLabelsIsGone();
                    // read data.goodsParamBean.installmentLogo
                    dataGoodsParamBeanInstallmentLogo = dataGoodsParamBean.getInstallmentLogo();
                    // read data.goodsParamBean.oppoMemberPromotionIsGone
                    androidxDatabindingCommonDatabindAdaptersViewKtIsGoneDataGoodsParamBeanOppoMemberPromotionIsGone = dataGoodsParamBean.getOppoMemberPromotionIsGone();
                    // read data.goodsParamBean.installmentDesc
                    androidxDatabindingAdaptersTextViewBindingAdaptersGetTextInstallmentDescToString = dataGoodsParamBean.getInstallmentDesc();
                    // read data.goodsParamBean.name
                    androidxDatabindingAdaptersTextViewBindingAdaptersGetTextDataGoodsParamBeanNameJavaLangString = dataGoodsParamBean.getName();
                    // read data.goodsParamBean.subName
                    androidxDatabindingAdaptersTextViewBindingAdaptersGetTextDataGoodsParamBeanSubNameCharSequence = dataGoodsParamBean.getSubName();
                    // read data.goodsParamBean.labelsInstallmentIsGone
                    dataGoodsParamBeanLabelsInstallmentIsGone = dataGoodsParamBean.getLabelsInstallmentIsGone();
                }
        }
        // Same mask as above, so values read and views written always go together in one pass.
        if ((dirtyFlags & 0x3L) != 0) {

            com.heytap.store.product.productdetail.adapter.ProductDetailBindingAdapterKt.bindImageFromImageLoader(this.installmentTitle, dataGoodsParamBeanInstallmentLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productName, androidxDatabindingAdaptersTextViewBindingAdaptersGetTextDataGoodsParamBeanNameJavaLangString);
            // Arrow and tagsView both take labelsIsGone and both get the preferential runnable, so
            // they show, hide and respond to clicks as one unit.
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.arrow, androidxDatabindingCommonDatabindAdaptersViewKtIsGoneDataGoodsParamBeanLabelsIsGoneAndroidViewViewInverseBindingAdapterIsGone);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.installmentTagsView, dataGoodsParamBeanLabelsInstallmentIsGone);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.productSlogan, androidxDatabindingCommonDatabindAdaptersViewKtIsGoneDataGoodsParamBeanSubNameIsGoneAndroidViewViewInverseBindingAdapterIsGone);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.tagsView, androidxDatabindingCommonDatabindAdaptersViewKtIsGoneDataGoodsParamBeanLabelsIsGoneAndroidViewViewInverseBindingAdapterIsGone);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.vipLayout, androidxDatabindingCommonDatabindAdaptersViewKtIsGoneDataGoodsParamBeanOppoMemberPromotionIsGone);
            com.heytap.store.product.common.databinding.ViewKt.noFastClickListener(this.arrow, androidxDatabindingCommonDatabindAdaptersViewKtNoFastClickListenerDataPreferentialClickRunnable);
            com.heytap.store.product.common.databinding.ViewKt.noFastClickListener(this.installmentTagsView, androidxDatabindingCommonDatabindAdaptersViewKtNoFastClickListenerDataInstallmentClickRunnable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.installmentContent, androidxDatabindingAdaptersTextViewBindingAdaptersGetTextInstallmentDescToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productSlogan, androidxDatabindingAdaptersTextViewBindingAdaptersGetTextDataGoodsParamBeanSubNameCharSequence);
            com.heytap.store.product.common.databinding.ViewKt.noFastClickListener(this.tagsView, androidxDatabindingCommonDatabindAdaptersViewKtNoFastClickListenerDataPreferentialClickRunnable);
            com.heytap.store.product.common.databinding.ViewKt.noFastClickListener(this.vipLayout, androidxDatabindingCommonDatabindAdaptersViewKtNoFastClickListenerDataClickVipRunnable);
        }
    }
    /**
     * Forwards a click to the holder's preferentialClick; RunnableImpl1 and RunnableImpl2 below do
     * the same for installmentClick and clickVip.
     */
    public static class RunnableImpl implements Runnable {
        private com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder value;
        @Override
        public void run() {
            value.preferentialClick();
        }
        public PfProductProductDetailItemProductNameBindingImpl.RunnableImpl setValue(com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder value) {
            this.value = value;
            // Returning null for a null holder makes the binding clear the listener, rather than
            // install a runnable whose run would dereference null.
            return value == null ? null : this;
        }
    }
    public static class RunnableImpl1 implements Runnable {
        private com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder value;
        @Override
        public void run() {
            value.installmentClick();
        }
        public PfProductProductDetailItemProductNameBindingImpl.RunnableImpl1 setValue(com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class RunnableImpl2 implements Runnable {
        private com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder value;
        @Override
        public void run() {
            value.clickVip();
        }
        public PfProductProductDetailItemProductNameBindingImpl.RunnableImpl2 setValue(com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll overwrites this with 0x2 before
     * the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
