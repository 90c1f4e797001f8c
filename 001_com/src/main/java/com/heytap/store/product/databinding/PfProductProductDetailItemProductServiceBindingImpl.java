/*
 * Binds a product-detail service row to a ProductServiceViewHolder. setData stores the holder, and
 * executeBindings reads the holder's entity to fill texts, visibility, an icon and four click
 * actions on the views found by the constructor. A ten-bit dirty mask drives every rebind: bits
 * 0x1 to 0x80 belong to the eight observed LiveData fields of the entity, 0x100 to a new holder
 * and 0x200 to invalidateAll. A LiveData change reaches onFieldChange, which sets its one bit and
 * asks for a rebind, so only the views fed by that field are written again. The mask is read and
 * cleared under the object's lock, and the views are written outside it.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder;
import com.heytap.store.sdk.R;

/**
 * Adds to the base class's named views the private unnamed views, the four reusable click stubs
 * and the dirty mask that executeBindings consumes.
 */
public class PfProductProductDetailItemProductServiceBindingImpl extends PfProductProductDetailItemProductServiceBinding  {

    /**
     * The row has no included layouts, so mapBindings builds no nested bindings for it.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each listed view ID to its slot in the 24-entry array that mapBindings fills; slots 0
     * to 15 are not listed and are filled by mapBindings without this map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvLabel, 16);
        sViewsWithIds.put(R.id.flexboxLayout, 17);
        sViewsWithIds.put(R.id.ivSelectsArrow, 18);
        sViewsWithIds.put(R.id.pf_product_arrival_time_title, 19);
        sViewsWithIds.put(R.id.pf_product_arrival_time_arrow, 20);
        sViewsWithIds.put(R.id.product_online_store_label, 21);
        sViewsWithIds.put(R.id.pf_product_arrow, 22);
        sViewsWithIds.put(R.id.flexboxLayoutService, 23);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slot 1; executeBindings gives it only the click stub that calls
     * showSelectProductDialogFragment.
     */
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * Slot 10; it gets the service-description click stub in the 0x300 block and its visibility
     * from serviceIsGone in the 0x301 block, so two separate blocks write it.
     */
    @NonNull
    private final LinearLayout mboundView10;
    /**
     * Slot 12; it receives the laserPersonal icon URL through bindImageFromUrl, and that URL is
     * null when the entity or its laserPersonal is missing.
     */
    @NonNull
    private final ImageView mboundView12;
    /**
     * Slot 4; it gets the delivery-address click stub and its visibility from
     * skuExceptedDeliveryIsGone.
     */
    @NonNull
    private final ConstraintLayout mboundView4;
    // variables
    private RunnableImpl mSelectProductDialogFragment2Runnable;
    /**
     * Each stub field, including the one above and the two below, is created on the first bind
     * that has a non-null holder and is reused after that; each later bind only points the stub at
     * the current holder.
     */
    private RunnableImpl1 mDeliveryAddressDialogRunnable;
    private RunnableImpl2 mServiceDescriptionDialogFragmentRunnable;
    private RunnableImpl3 mSelectProductDialogFragmentRunnable;

    /**
     * Finds all views of the inflated row in one pass over root. The array size of 24 is the
     * highest slot, 23, plus one.
     */
    public PfProductProductDetailItemProductServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type; a view of another type in a slot throws ClassCastException
     * here.
     */
    private PfProductProductDetailItemProductServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observed local fields, matching ids 0 to 7 in onFieldChange and
        // in the updateLiveDataRegistration calls of executeBindings.
        super(bindingComponent, root, 8
            , (com.heytap.store.product.productdetail.widget.FlexBoxLayoutMaxLines) bindings[17]
            , (com.heytap.store.product.productdetail.widget.FlexBoxLayoutMaxLines) bindings[23]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            );
        // Resets to null the tag of every view that executeBindings writes to, plus the root
        // layout.
        this.laserContainer.setTag(null);
        this.llSelectedProduct.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.pfProductArrivalTimeAddress.setTag(null);
        this.productOnlineStoreAddress.setTag(null);
        this.productOnlineStoreLayout.setTag(null);
        this.productOnlineStoreName.setTag(null);
        this.tvDeliveryTips.setTag(null);
        this.tvLaser.setTag(null);
        this.tvLaserDes.setTag(null);
        this.tvLaserTitle.setTag(null);
        this.tvSelectsDes.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind; until that bind runs, no view shows
        // holder data.
        invalidateAll();
    }

    /**
     * Overwrites the mask instead of OR-ing into it. This is enough because 0x200 lies inside
     * every group mask (0x300, 0x301 up to 0x380), so every block in executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set; the row has no nested bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.data and returns false for any other id. An object that is not a
     * ProductServiceViewHolder makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            {
                setData((com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder) variable);
            }
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Routes a change from observed field 0 to 7 to its handler. The case ids must match the first
     * argument of each updateLiveDataRegistration call in executeBindings; any other id returns
     * false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataEntityServiceIsGone((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDataEntitySkuExceptedDelivery((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.SkuExceptedDelivery>) object, fieldId);
            case 2 :
                return onChangeDataEntityName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataEntityColorDelivery((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeDataEntityAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataEntityAddressIsGone((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeDataEntitySkuExceptedDeliveryIsGone((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeDataEntityJsdIsGone((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for BR._all, the id a LiveData value change arrives with; returning true
     * tells the base class to schedule a rebind. The seven handlers below follow the same pattern.
     */
    private boolean onChangeDataEntityServiceIsGone(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataEntityServiceIsGone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 covers the SkuExceptedDelivery object whose showAddress and showTips texts are read
     * in the 0x302 block.
     */
    private boolean onChangeDataEntitySkuExceptedDelivery(androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.SkuExceptedDelivery> DataEntitySkuExceptedDelivery, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 covers the name shown in productOnlineStoreName.
     */
    private boolean onChangeDataEntityName(androidx.lifecycle.MutableLiveData<java.lang.String> DataEntityName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 covers the Integer colorDelivery that drives the visibility of tvDeliveryTips.
     */
    private boolean onChangeDataEntityColorDelivery(androidx.lifecycle.MutableLiveData<java.lang.Integer> DataEntityColorDelivery, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 covers the text of productOnlineStoreAddress.
     */
    private boolean onChangeDataEntityAddress(androidx.lifecycle.MutableLiveData<java.lang.String> DataEntityAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 covers the visibility of productOnlineStoreAddress.
     */
    private boolean onChangeDataEntityAddressIsGone(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataEntityAddressIsGone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 covers a MediatorLiveData, which is observed the same way as the MutableLiveData
     * fields and sets the visibility of mboundView4.
     */
    private boolean onChangeDataEntitySkuExceptedDeliveryIsGone(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> DataEntitySkuExceptedDeliveryIsGone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 covers the visibility of productOnlineStoreLayout.
     */
    private boolean onChangeDataEntityJsdIsGone(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataEntityJsdIsGone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first reads values into locals for each dirty group, then writes
     * them to views under the same masks. A local left at its null, false or 0 default is still
     * written, so a view is cleared when the holder, the entity or the LiveData value is missing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask under the lock, so a LiveData change that arrives during the
        // view writes sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Runnable dataShowSelectProductDialogFragment2JavaLangRunnable = null;
        java.lang.Runnable dataShowDeliveryAddressDialogJavaLangRunnable = null;
        java.lang.Runnable dataShowServiceDescriptionDialogFragmentJavaLangRunnable = null;
        java.lang.Runnable dataShowSelectProductDialogFragmentJavaLangRunnable = null;
        int dataEntityColorDeliveryGetValue = 0;
        java.lang.String dataEntityNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataEntityServiceIsGone = null;
        androidx.lifecycle.LiveData<com.heytap.store.product.productdetail.data.SkuExceptedDelivery> dataEntitySkuExceptedDelivery = null;
        java.lang.String dataEntityLaserPersonalIcon = null;
        androidx.lifecycle.LiveData<java.lang.String> dataEntityName = null;
        androidx.lifecycle.LiveData<java.lang.Integer> dataEntityColorDelivery = null;
        boolean dataEntitySkuExceptedDeliveryIsGoneGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> dataEntityAddress = null;
        boolean dataEntityAttributesColorParamsIsGone = false;
        // Reads the holder once, so every group in this pass sees the same holder even if setData
        // runs meanwhile.
        com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder data = mData;
        com.heytap.store.product_support.data.LaserPersonal dataEntityLaserPersonal = null;
        boolean dataEntityServiceIsGoneGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataEntityAddressIsGone = null;
        java.lang.String dataEntityAttributesColorParamsText = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> dataEntitySkuExceptedDeliveryIsGone = null;
        java.lang.String dataEntitySkuExceptedDeliveryValueShowTips = null;
        java.lang.String dataEntitySkuExceptedDeliveryValueShowAddress = null;
        java.lang.String dataEntityLaserPersonalDetailBtnName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataEntityJsdIsGone = null;
        boolean dataEntityJsdIsGoneGetValue = false;
        java.lang.String dataEntityLaserPersonalActivityDesc = null;
        java.lang.String dataEntityLaserPersonalActivityTitle = null;
        com.heytap.store.product.productdetail.data.SkuExceptedDelivery dataEntitySkuExceptedDeliveryValue = null;
        boolean dataEntityAddressIsGoneGetValue = false;
        java.lang.String dataEntityAddressGetValue = null;
        boolean dataEntityLaserPersonalIsNull = false;
        com.heytap.store.product.productdetail.data.bean.ProductServiceBean dataEntity = null;

        // 0x3ff covers all ten bits, so the read phase runs whenever anything is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Only the holder decides what the stubs call, so they are refreshed only on a new
            // holder or a full invalidation. Each setValue returns its own stub, so repeated binds
            // hand the views the same Runnable instances.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (data != null) {
                        // read data::showSelectProductDialogFragment2()
                        dataShowSelectProductDialogFragment2JavaLangRunnable = (((mSelectProductDialogFragment2Runnable == null) ? (mSelectProductDialogFragment2Runnable = new RunnableImpl()) : mSelectProductDialogFragment2Runnable).setValue(data));
                    }
                    if (data != null) {
                        // read data::showDeliveryAddressDialog()
                        dataShowDeliveryAddressDialogJavaLangRunnable = (((mDeliveryAddressDialogRunnable == null) ? (mDeliveryAddressDialogRunnable = new RunnableImpl1()) : mDeliveryAddressDialogRunnable).setValue(data));
                    }
                    if (data != null) {
                        // read data::showServiceDescriptionDialogFragment()
                        dataShowServiceDescriptionDialogFragmentJavaLangRunnable = (((mServiceDescriptionDialogFragmentRunnable == null) ? (mServiceDescriptionDialogFragmentRunnable = new RunnableImpl2()) : mServiceDescriptionDialogFragmentRunnable).setValue(data));
                    }
                    if (data != null) {
                        // read data::showSelectProductDialogFragment()
                        dataShowSelectProductDialogFragmentJavaLangRunnable = (((mSelectProductDialogFragmentRunnable == null) ? (mSelectProductDialogFragmentRunnable = new RunnableImpl3()) : mSelectProductDialogFragmentRunnable).setValue(data));
                    }
            }


                // The entity is fetched outside the group checks because every LiveData block
                // below needs it.
                if (data != null) {
                    // read data.entity
                    dataEntity = data.getEntity();
                }


                // attributesColorParamsText, laserPersonal and attributesColorParamsIsGone are
                // plain getters, not LiveData. A change to them on an existing entity therefore
                // shows only after setData or invalidateAll.
                if ((dirtyFlags & 0x300L) != 0) {
                    if (dataEntity != null) {
                        // read data.entity.attributesColorParamsText
                        dataEntityAttributesColorParamsText = dataEntity.getAttributesColorParamsText();
                        // read data.entity.laserPersonal
                        dataEntityLaserPersonal = dataEntity.getLaserPersonal();
                        // read data.entity.attributesColorParamsIsGone
                        dataEntityAttributesColorParamsIsGone = dataEntity.getAttributesColorParamsIsGone();
                    }


                    // When laserPersonal is missing, the four strings stay null and the null flag
                    // becomes true; later this hides laserContainer and writes null texts and a
                    // null icon URL.
                    if (dataEntityLaserPersonal != null) {
                        // read data.entity.laserPersonal.icon
                        dataEntityLaserPersonalIcon = dataEntityLaserPersonal.getIcon();
                        // read data.entity.laserPersonal.activityDesc
                        dataEntityLaserPersonalActivityDesc = dataEntityLaserPersonal.getActivityDesc();
                        // read data.entity.laserPersonal.detailBtnName
                        dataEntityLaserPersonalDetailBtnName = dataEntityLaserPersonal.getDetailBtnName();
                        // read data.entity.laserPersonal.activityTitle
                        dataEntityLaserPersonalActivityTitle = dataEntityLaserPersonal.getActivityTitle();
                    }
                    // read data.entity.laserPersonal == null
                    dataEntityLaserPersonalIsNull = (dataEntityLaserPersonal) == null;
                }
                // Each LiveData block runs for its own bit or for 0x300, so a new holder or a full
                // invalidation refreshes every field.
                if ((dirtyFlags & 0x301L) != 0) {

                        if (dataEntity != null) {
                            // read data.entity.serviceIsGone
                            dataEntityServiceIsGone = dataEntity.getServiceIsGone();
                        }
                        // Re-registers observer 0 on the current LiveData. Passing null when the
                        // entity is missing drops the old observer, and a new entity moves
                        // observation to its own LiveData.
                        updateLiveDataRegistration(0, dataEntityServiceIsGone);


                        // safeUnbox turns a null Boolean into false, so an unset serviceIsGone
                        // passes false to isGone for mboundView10.
                        if (dataEntityServiceIsGone != null) {
                            // read data.entity.serviceIsGone.getValue()
                            dataEntityServiceIsGoneGetValue = androidx.databinding.ViewDataBinding.safeUnbox(dataEntityServiceIsGone.getValue());
                        }
                }
                if ((dirtyFlags & 0x302L) != 0) {

                        if (dataEntity != null) {
                            // read data.entity.skuExceptedDelivery
                            dataEntitySkuExceptedDelivery = dataEntity.getSkuExceptedDelivery();
                        }
                        // Observer id 1 matches case 1 in onFieldChange.
                        updateLiveDataRegistration(1, dataEntitySkuExceptedDelivery);


                        if (dataEntitySkuExceptedDelivery != null) {
                            // read data.entity.skuExceptedDelivery.getValue()
                            dataEntitySkuExceptedDeliveryValue = dataEntitySkuExceptedDelivery.getValue();
                        }


                        // When the LiveData holds no value, showTips and showAddress stay null and
                        // are written as null text.
                        if (dataEntitySkuExceptedDeliveryValue != null) {
                            // read data.entity.skuExceptedDelivery.value.showTips
                            dataEntitySkuExceptedDeliveryValueShowTips = dataEntitySkuExceptedDeliveryValue.getShowTips();
                            // read data.entity.skuExceptedDelivery.value.showAddress
                            dataEntitySkuExceptedDeliveryValueShowAddress = dataEntitySkuExceptedDeliveryValue.getShowAddress();
                        }
                }
                if ((dirtyFlags & 0x304L) != 0) {

                        if (dataEntity != null) {
                            // read data.entity.name
                            dataEntityName = dataEntity.getName();
                        }
                        // Observer id 2 matches case 2 in onFieldChange.
                        updateLiveDataRegistration(2, dataEntityName);


                        if (dataEntityName != null) {
                            // read data.entity.name.getValue()
                            dataEntityNameGetValue = dataEntityName.getValue();
                        }
                }
                if ((dirtyFlags & 0x308L) != 0) {

                        if (dataEntity != null) {
                            // read data.entity.colorDelivery
                            dataEntityColorDelivery = dataEntity.getColorDelivery();
                        }
                        updateLiveDataRegistration(3, dataEntityColorDelivery);


                        // safeUnbox turns a null Integer into 0 before it reaches isGone.
                        if (dataEntityColorDelivery != null) {
                            // read data.entity.colorDelivery.getValue()
                            dataEntityColorDeliveryGetValue = androidx.databinding.ViewDataBinding.safeUnbox(dataEntityColorDelivery.getValue());
                        }
                }
                // Example: a new address value sets only 0x10, so 0x3ff and 0x310 match while
                // 0x300, 0x301 and the other groups do not. Only the address is read, and only the
                // text of productOnlineStoreAddress is rewritten.
                if ((dirtyFlags & 0x310L) != 0) {

                        if (dataEntity != null) {
                            // read data.entity.address
                            dataEntityAddress = dataEntity.getAddress();
                        }
                        updateLiveDataRegistration(4, dataEntityAddress);


                        if (dataEntityAddress != null) {
                            // read data.entity.address.getValue()
                            dataEntityAddressGetValue = dataEntityAddress.getValue();
                        }
                }
                if ((dirtyFlags & 0x320L) != 0) {

                        if (dataEntity != null) {
                            // read data.entity.addressIsGone
                            dataEntityAddressIsGone = dataEntity.getAddressIsGone();
                        }
                        updateLiveDataRegistration(5, dataEntityAddressIsGone);


                        if (dataEntityAddressIsGone != null) {
                            // read data.entity.addressIsGone.getValue()
                            dataEntityAddressIsGoneGetValue = androidx.databinding.ViewDataBinding.safeUnbox(dataEntityAddressIsGone.getValue());
                        }
                }
                // skuExceptedDeliveryIsGone is a MediatorLiveData, but it is registered and
                // unboxed like the MutableLiveData fields.
                if ((dirtyFlags & 0x340L) != 0) {

                        if (dataEntity != null) {
                            // read data.entity.skuExceptedDeliveryIsGone
                            dataEntitySkuExceptedDeliveryIsGone = dataEntity.getSkuExceptedDeliveryIsGone();
                        }
                        updateLiveDataRegistration(6, dataEntitySkuExceptedDeliveryIsGone);


                        if (dataEntitySkuExceptedDeliveryIsGone != null) {
                            // read data.entity.skuExceptedDeliveryIsGone.getValue()
                            dataEntitySkuExceptedDeliveryIsGoneGetValue = androidx.databinding.ViewDataBinding.safeUnbox(dataEntitySkuExceptedDeliveryIsGone.getValue());
                        }
                }
                // Observer id 7 matches case 7 in onFieldChange.
                if ((dirtyFlags & 0x380L) != 0) {

                        if (dataEntity != null) {
                            // read data.entity.jsdIsGone
                            dataEntityJsdIsGone = dataEntity.getJsdIsGone();
                        }
                        updateLiveDataRegistration(7, dataEntityJsdIsGone);


                        if (dataEntityJsdIsGone != null) {
                            // read data.entity.jsdIsGone.getValue()
                            dataEntityJsdIsGoneGetValue = androidx.databinding.ViewDataBinding.safeUnbox(dataEntityJsdIsGone.getValue());
                        }
                }
        }
        // Holder-level writes: the click stubs, the laser block and the colour-parameter row.
        // laserContainer receives its listener even when the null laserPersonal flag hides it.
        if ((dirtyFlags & 0x300L) != 0) {

            com.heytap.store.product.common.databinding.ViewKt.noFastClickListener(this.laserContainer, dataShowSelectProductDialogFragment2JavaLangRunnable);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.laserContainer, dataEntityLaserPersonalIsNull);
            // llSelectedProduct and tvSelectsDes share attributesColorParamsIsGone, so both are
            // hidden or shown together.
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.llSelectedProduct, dataEntityAttributesColorParamsIsGone);
            com.heytap.store.product.common.databinding.ViewKt.noFastClickListener(this.mboundView1, dataShowSelectProductDialogFragmentJavaLangRunnable);
            com.heytap.store.product.common.databinding.ViewKt.noFastClickListener(this.mboundView10, dataShowServiceDescriptionDialogFragmentJavaLangRunnable);
            // Receives null when the entity or laserPersonal is missing.
            com.heytap.store.product.businessbase.adapter.CategoryBindingAdapterKt.bindImageFromUrl(this.mboundView12, dataEntityLaserPersonalIcon);
            com.heytap.store.product.common.databinding.ViewKt.noFastClickListener(this.mboundView4, dataShowDeliveryAddressDialogJavaLangRunnable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLaser, dataEntityLaserPersonalDetailBtnName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLaserDes, dataEntityLaserPersonalActivityDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLaserTitle, dataEntityLaserPersonalActivityTitle);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.tvSelectsDes, dataEntityAttributesColorParamsIsGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectsDes, dataEntityAttributesColorParamsText);
        }
        // The visibility of mboundView10 lives in its own group, so a serviceIsGone change does
        // not reset its click stub.
        if ((dirtyFlags & 0x301L) != 0) {

            com.heytap.store.product.common.databinding.ViewKt.isGone(this.mboundView10, dataEntityServiceIsGoneGetValue);
        }
        // Like mboundView10, mboundView4 has its visibility apart from its click stub.
        if ((dirtyFlags & 0x340L) != 0) {

            com.heytap.store.product.common.databinding.ViewKt.isGone(this.mboundView4, dataEntitySkuExceptedDeliveryIsGoneGetValue);
        }
        // Both texts come from one SkuExceptedDelivery value, so any new value rewrites both.
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pfProductArrivalTimeAddress, dataEntitySkuExceptedDeliveryValueShowAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeliveryTips, dataEntitySkuExceptedDeliveryValueShowTips);
        }
        // productOnlineStoreAddress takes its visibility and its text from two different LiveData
        // fields, so either can change without the other being rewritten.
        if ((dirtyFlags & 0x320L) != 0) {

            com.heytap.store.product.common.databinding.ViewKt.isGone(this.productOnlineStoreAddress, dataEntityAddressIsGoneGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productOnlineStoreAddress, dataEntityAddressGetValue);
        }
        // productOnlineStoreLayout is written only here.
        if ((dirtyFlags & 0x380L) != 0) {

            com.heytap.store.product.common.databinding.ViewKt.isGone(this.productOnlineStoreLayout, dataEntityJsdIsGoneGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productOnlineStoreName, dataEntityNameGetValue);
        }
        // tvDeliveryTips takes its text from the 0x302 block above and its visibility from
        // colorDelivery; isGone here receives an int, not a boolean.
        if ((dirtyFlags & 0x308L) != 0) {

            com.heytap.store.product.common.databinding.ViewKt.isGone(this.tvDeliveryTips, dataEntityColorDeliveryGetValue);
        }
    }
    // Listener Stub Implementations
    public static class RunnableImpl implements java.lang.Runnable{
        /**
         * run calls this holder without a null check. The binding calls setValue only when the
         * holder is non-null, so the stub never wraps a null holder.
         */
        private ProductServiceViewHolder value;
        /**
         * Returns this for a non-null holder and null otherwise, so the caller can use the result
         * directly as the view's listener.
         */
        public RunnableImpl setValue(ProductServiceViewHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Calls showSelectProductDialogFragment2 on the holder from the last setValue.
         */
        @Override
        public void run() {
            this.value.showSelectProductDialogFragment2();
        }
    }
    /**
     * Same pattern as RunnableImpl, used as the click action of mboundView4.
     */
    public static class RunnableImpl1 implements java.lang.Runnable{
        private ProductServiceViewHolder value;
        public RunnableImpl1 setValue(ProductServiceViewHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            // Calls showDeliveryAddressDialog on the holder from the last setValue.
            this.value.showDeliveryAddressDialog();
        }
    }
    /**
     * Same pattern, used as the click action of mboundView10.
     */
    public static class RunnableImpl2 implements java.lang.Runnable{
        private ProductServiceViewHolder value;
        public RunnableImpl2 setValue(ProductServiceViewHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            this.value.showServiceDescriptionDialogFragment();
        }
    }
    /**
     * Same pattern, used as the click action of mboundView1.
     */
    public static class RunnableImpl3 implements java.lang.Runnable{
        private ProductServiceViewHolder value;
        public RunnableImpl3 setValue(ProductServiceViewHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            this.value.showSelectProductDialogFragment();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
