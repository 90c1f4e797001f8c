/*
 * Pushes a PriceBarActivityView model, whose fields are LiveData, into the price bar views:
 * countdown texts, text and background colors, and visibilities. setData stores the model, sets
 * its dirty bit and requests a rebind. Each observed LiveData reports changes through
 * onFieldChange, which sets one bit per field. executeBindings snapshots and clears the bits under
 * the lock. It then re-reads and re-registers only the dirty fields and writes them to the views.
 * Each update block tests its own field's bit together with the data bit 0x1000 and the invalidate
 * bit 0x4000, following the flag mapping at the end of the class.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.ProductDetailBindingAdapterKt;
import com.heytap.store.product.productdetail.widget.PriceBarActivityView;

public class PfProductPriceBarActivityViewBindingImpl extends PfProductPriceBarActivityViewBinding  {

    /**
     * Both are null because the layout has no included layouts and no id-only views; mapBindings
     * finds every view by its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final TextView mboundView7;
    /**
     * mboundView7 above and this one are views without an id, so they stay private. Only their
     * text color and visibility are bound.
     */
    @NonNull
    private final TextView mboundView9;
    // dirty flags, see the flag mapping at the end of the class
    private long mDirtyFlags = -1;

    /**
     * mapBindings collects the 11 tagged views into an array indexed by tag number. mDirtyFlags
     * starts at -1, all bits set, until the constructor's invalidateAll replaces it with 0x4000.
     */
    public PfProductPriceBarActivityViewBindingImpl(@Nullable DataBindingComponent component, @NonNull View[] roots) {
        this(component, roots, mapBindings(component, roots, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The array index order is not the field order: bindings[0] is the logo, bindings[4] the
     * countdown parent, and 7 and 9 are the unnamed views. The 12 here reserves LiveData slots 0
     * to 11, the ids used in onFieldChange and updateLiveDataRegistration.
     */
    private PfProductPriceBarActivityViewBindingImpl(DataBindingComponent component, View[] roots, Object[] bindings) {
        super(component, roots[0], 12
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[10]
            , (ImageView) bindings[0]
            );
        // Clears the tags mapBindings used to find each view, so the views carry no leftover
        // binding tags.
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.pfProductPriceBarActivityEndTips.setTag(null);
        this.pfProductPriceBarActivityStatusTipsStart.setTag(null);
        this.pfProductPriceBarActivityStatusTipsTop.setTag(null);
        this.pfProductPriceBarCountDownDay.setTag(null);
        this.pfProductPriceBarCountDownHour.setTag(null);
        this.pfProductPriceBarCountDownMinute.setTag(null);
        this.pfProductPriceBarCountDownParent.setTag(null);
        this.pfProductPriceBarCountDownSec.setTag(null);
        this.pfProductPriceBarFieldLogo.setTag(null);
        // Ties this binding to its root so a later lookup on that view can find it.
        setRootTag(roots);
        // Schedules the first full bind; no view shows model values before executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every block mask in executeBindings contains 0x4000, so
                // the next pass rebinds every view whatever bits were set before.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, so this is true from setData or a LiveData change until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Generic entry used by code that sets variables by BR id. It returns false for ids this
        // layout does not declare, so callers can tell the variable was not taken.
        boolean variableSet = true;
        if (BR.view == variableId) {
            setView((View) variable);
        }
        else if (BR.data == variableId) {
            setData((PriceBarActivityView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: no bit is set and no rebind is requested, and executeBindings never
     * reads mView.
     */
    public void setView(@Nullable View View) {
        this.mView = View;
    }
    public void setData(@Nullable PriceBarActivityView Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x1000 is in every block mask. Replacing the model therefore re-reads all twelve
            // LiveData fields and moves every observer to the new model's LiveData.
            mDirtyFlags |= 0x1000L;
        }
        // Notifies listeners on this binding's data property first, then schedules the pass that
        // updates the views.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the LiveData was registered under in executeBindings. Each slot
        // sets the matching bit 1 << id, for example slot 3 sets 0x8. Unknown ids return false and
        // mark nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeDataCountDownDayText((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataCountDownTips((MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDataCountDownSecondText((MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataCountDownTextColor((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeDataCountDownTextBgColor((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeDataCountDownMinuteText((MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeDataLeftCountDownTipsVis((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeDataCountDownVis((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeDataActivityEndVis((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeDataCountDownHourText((MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeDataTopCountDownTipsVis((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeDataShowCountDownDay((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataCountDownDayText(MutableLiveData<java.lang.String> DataCountDownDayText, int fieldId) {
        // LiveData changes are reported with BR._all. Only those set the bit, and returning true
        // makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the other handlers; only the bit differs, here 0x2 for the tips text.
     */
    private boolean onChangeDataCountDownTips(MutableLiveData<java.lang.String> DataCountDownTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCountDownSecondText(MutableLiveData<java.lang.String> DataCountDownSecondText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCountDownTextColor(MutableLiveData<java.lang.Integer> DataCountDownTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCountDownTextBgColor(MutableLiveData<java.lang.Integer> DataCountDownTextBgColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCountDownMinuteText(MutableLiveData<java.lang.String> DataCountDownMinuteText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataLeftCountDownTipsVis(MutableLiveData<java.lang.Integer> DataLeftCountDownTipsVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCountDownVis(MutableLiveData<java.lang.Integer> DataCountDownVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataActivityEndVis(MutableLiveData<java.lang.Integer> DataActivityEndVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCountDownHourText(MutableLiveData<java.lang.String> DataCountDownHourText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTopCountDownTipsVis(MutableLiveData<java.lang.Integer> DataTopCountDownTipsVis, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets 0x800. That bit drives the day versus hour, minute and second visibility swap,
     * not a text.
     */
    private boolean onChangeDataShowCountDownDay(MutableLiveData<java.lang.Boolean> DataShowCountDownDay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock. A change arriving while views are being
        // written sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mData is read once. If it is null, every LiveData below stays null, each slot is
        // unregistered, and the views get null or unboxed defaults.
        PriceBarActivityView data = mData;
        LiveData<java.lang.String> dataCountDownDayText = null;
        java.lang.String dataCountDownDayTextGetValue = null;
        LiveData<java.lang.String> dataCountDownTips = null;
        java.lang.String dataCountDownTipsGetValue = null;
        LiveData<java.lang.String> dataCountDownSecondText = null;
        java.lang.String dataCountDownSecondTextGetValue = null;
        LiveData<java.lang.Integer> dataCountDownTextColor = null;
        java.lang.Integer dataCountDownTextColorGetValue = null;
        LiveData<java.lang.Integer> dataCountDownTextBgColor = null;
        java.lang.Integer dataCountDownTextBgColorGetValue = null;
        LiveData<java.lang.String> dataCountDownMinuteText = null;
        java.lang.String dataCountDownMinuteTextGetValue = null;
        LiveData<java.lang.Integer> dataLeftCountDownTipsVis = null;
        int dataLeftCountDownTipsVisGetValue = 0;
        LiveData<java.lang.Integer> dataCountDownVis = null;
        int dataCountDownVisGetValue = 0;
        LiveData<java.lang.Integer> dataActivityEndVis = null;
        int dataActivityEndVisGetValue = 0;
        LiveData<java.lang.String> dataCountDownHourText = null;
        java.lang.String dataCountDownHourTextGetValue = null;
        LiveData<java.lang.Integer> dataTopCountDownTipsVis = null;
        int dataTopCountDownTipsVisGetValue = 0;
        LiveData<java.lang.Boolean> dataShowCountDownDay = null;
        boolean dataShowCountDownDayGetValue = false;
        int dataShowCountDownDayViewVISIBLEViewGONE = 0;
        int dataShowCountDownDayViewGONEViewVISIBLE = 0;

        // 0x5fff covers bits 0 to 12 plus 0x4000 but not 0x2000. Setting only the view bit would
        // skip every read here.
        if ((dirtyFlags & 0x5fffL) != 0) {


            // Worked case: a new day text sets only 0x1, so 0x1 & 0x5001 is nonzero and this block
            // runs. The same flags give 0x1 & 0x5002 = 0, so the tips block is skipped. After
            // setData (0x1000) every block runs.
            if ((dirtyFlags & 0x5001L) != 0) {

                    if (data != null) {
                        // read data.countDownDayText
                        dataCountDownDayText = data.getCountDownDayText();
                    }
                    // Registration moves this slot's observer to the current LiveData. Passing
                    // null removes the old observer, so an old model stops driving the views.
                    updateLiveDataRegistration(0, dataCountDownDayText);


                    // A null LiveData or a null value leaves the text null, and setText below then
                    // shows empty text.
                    if (dataCountDownDayText != null) {
                        // read data.countDownDayText.getValue()
                        dataCountDownDayTextGetValue = dataCountDownDayText.getValue();
                    }
            }
            if ((dirtyFlags & 0x5002L) != 0) {

                    if (data != null) {
                        // read data.countDownTips
                        dataCountDownTips = data.getCountDownTips();
                    }
                    updateLiveDataRegistration(1, dataCountDownTips);


                    if (dataCountDownTips != null) {
                        // read data.countDownTips.getValue()
                        dataCountDownTipsGetValue = dataCountDownTips.getValue();
                    }
            }
            if ((dirtyFlags & 0x5004L) != 0) {

                    if (data != null) {
                        // read data.countDownSecondText
                        dataCountDownSecondText = data.getCountDownSecondText();
                    }
                    updateLiveDataRegistration(2, dataCountDownSecondText);


                    if (dataCountDownSecondText != null) {
                        // read data.countDownSecondText.getValue()
                        dataCountDownSecondTextGetValue = dataCountDownSecondText.getValue();
                    }
            }
            if ((dirtyFlags & 0x5008L) != 0) {

                    if (data != null) {
                        // read data.countDownTextColor
                        dataCountDownTextColor = data.getCountDownTextColor();
                    }
                    updateLiveDataRegistration(3, dataCountDownTextColor);


                    if (dataCountDownTextColor != null) {
                        // read data.countDownTextColor.getValue()
                        dataCountDownTextColorGetValue = dataCountDownTextColor.getValue();
                    }
            }
            if ((dirtyFlags & 0x5010L) != 0) {

                    if (data != null) {
                        // read data.countDownTextBgColor
                        dataCountDownTextBgColor = data.getCountDownTextBgColor();
                    }
                    updateLiveDataRegistration(4, dataCountDownTextBgColor);


                    if (dataCountDownTextBgColor != null) {
                        // read data.countDownTextBgColor.getValue()
                        dataCountDownTextBgColorGetValue = dataCountDownTextBgColor.getValue();
                    }
            }
            if ((dirtyFlags & 0x5020L) != 0) {

                    if (data != null) {
                        // read data.countDownMinuteText
                        dataCountDownMinuteText = data.getCountDownMinuteText();
                    }
                    updateLiveDataRegistration(5, dataCountDownMinuteText);


                    if (dataCountDownMinuteText != null) {
                        // read data.countDownMinuteText.getValue()
                        dataCountDownMinuteTextGetValue = dataCountDownMinuteText.getValue();
                    }
            }
            if ((dirtyFlags & 0x5040L) != 0) {

                    if (data != null) {
                        // read data.leftCountDownTipsVis
                        dataLeftCountDownTipsVis = data.getLeftCountDownTipsVis();
                    }
                    updateLiveDataRegistration(6, dataLeftCountDownTipsVis);


                    // read safeUnbox(data.leftCountDownTipsVis.getValue())
                    dataLeftCountDownTipsVisGetValue = ViewDataBinding.safeUnbox(dataLeftCountDownTipsVis != null ? dataLeftCountDownTipsVis.getValue() : null);
            }
            if ((dirtyFlags & 0x5080L) != 0) {

                    if (data != null) {
                        // read data.countDownVis
                        dataCountDownVis = data.getCountDownVis();
                    }
                    updateLiveDataRegistration(7, dataCountDownVis);


                    // read safeUnbox(data.countDownVis.getValue())
                    dataCountDownVisGetValue = ViewDataBinding.safeUnbox(dataCountDownVis != null ? dataCountDownVis.getValue() : null);
            }
            if ((dirtyFlags & 0x5100L) != 0) {

                    if (data != null) {
                        // read data.activityEndVis
                        dataActivityEndVis = data.getActivityEndVis();
                    }
                    updateLiveDataRegistration(8, dataActivityEndVis);


                    // read safeUnbox(data.activityEndVis.getValue())
                    dataActivityEndVisGetValue = ViewDataBinding.safeUnbox(dataActivityEndVis != null ? dataActivityEndVis.getValue() : null);
            }
            if ((dirtyFlags & 0x5200L) != 0) {

                    if (data != null) {
                        // read data.countDownHourText
                        dataCountDownHourText = data.getCountDownHourText();
                    }
                    updateLiveDataRegistration(9, dataCountDownHourText);


                    if (dataCountDownHourText != null) {
                        // read data.countDownHourText.getValue()
                        dataCountDownHourTextGetValue = dataCountDownHourText.getValue();
                    }
            }
            if ((dirtyFlags & 0x5400L) != 0) {

                    if (data != null) {
                        // read data.topCountDownTipsVis
                        dataTopCountDownTipsVis = data.getTopCountDownTipsVis();
                    }
                    updateLiveDataRegistration(10, dataTopCountDownTipsVis);


                    // read safeUnbox(data.topCountDownTipsVis.getValue())
                    dataTopCountDownTipsVisGetValue = ViewDataBinding.safeUnbox(dataTopCountDownTipsVis != null ? dataTopCountDownTipsVis.getValue() : null);
            }
            if ((dirtyFlags & 0x5800L) != 0) {

                    if (data != null) {
                        // read data.showCountDownDay
                        dataShowCountDownDay = data.getShowCountDownDay();
                    }
                    updateLiveDataRegistration(11, dataShowCountDownDay);


                    // read safeUnbox(data.showCountDownDay.getValue())
                    dataShowCountDownDayGetValue = ViewDataBinding.safeUnbox(dataShowCountDownDay != null ? dataShowCountDownDay.getValue() : null);
                // Records the chosen branch in the local copy only; the view writes below use the
                // two computed visibilities.
                if((dirtyFlags & 0x5800L) != 0) {
                    if(dataShowCountDownDayGetValue) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read safeUnbox(data.showCountDownDay.getValue()) ? View.VISIBLE : View.GONE
                    dataShowCountDownDayViewVISIBLEViewGONE = ((dataShowCountDownDayGetValue) ? (View.VISIBLE) : (View.GONE));
                    // read safeUnbox(data.showCountDownDay.getValue()) ? View.GONE : View.VISIBLE
                    dataShowCountDownDayViewGONEViewVISIBLE = ((dataShowCountDownDayGetValue) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // One text color feeds all nine text views. A null color Integer is passed through to the
        // adapter unchanged.
        if ((dirtyFlags & 0x5008L) != 0) {

            ProductDetailBindingAdapterKt.bindTextColorInt(this.mboundView7, dataCountDownTextColorGetValue);
            ProductDetailBindingAdapterKt.bindTextColorInt(this.mboundView9, dataCountDownTextColorGetValue);
            ProductDetailBindingAdapterKt.bindTextColorInt(this.pfProductPriceBarActivityEndTips, dataCountDownTextColorGetValue);
            ProductDetailBindingAdapterKt.bindTextColorInt(this.pfProductPriceBarActivityStatusTipsStart, dataCountDownTextColorGetValue);
            ProductDetailBindingAdapterKt.bindTextColorInt(this.pfProductPriceBarActivityStatusTipsTop, dataCountDownTextColorGetValue);
            ProductDetailBindingAdapterKt.bindTextColorInt(this.pfProductPriceBarCountDownDay, dataCountDownTextColorGetValue);
            ProductDetailBindingAdapterKt.bindTextColorInt(this.pfProductPriceBarCountDownHour, dataCountDownTextColorGetValue);
            ProductDetailBindingAdapterKt.bindTextColorInt(this.pfProductPriceBarCountDownMinute, dataCountDownTextColorGetValue);
            ProductDetailBindingAdapterKt.bindTextColorInt(this.pfProductPriceBarCountDownSec, dataCountDownTextColorGetValue);
        }
        // The day view and the other five views always receive opposite visibilities, so exactly
        // one group is on screen.
        if ((dirtyFlags & 0x5800L) != 0) {

            this.mboundView7.setVisibility(dataShowCountDownDayViewGONEViewVISIBLE);
            this.mboundView9.setVisibility(dataShowCountDownDayViewGONEViewVISIBLE);
            this.pfProductPriceBarCountDownDay.setVisibility(dataShowCountDownDayViewVISIBLEViewGONE);
            this.pfProductPriceBarCountDownHour.setVisibility(dataShowCountDownDayViewGONEViewVISIBLE);
            this.pfProductPriceBarCountDownMinute.setVisibility(dataShowCountDownDayViewGONEViewVISIBLE);
            this.pfProductPriceBarCountDownSec.setVisibility(dataShowCountDownDayViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x5100L) != 0) {

            this.pfProductPriceBarActivityEndTips.setVisibility(dataActivityEndVisGetValue);
        }
        // The same tips string goes to both the start and top views; which one shows depends on
        // the 0x40 and 0x400 visibility blocks.
        if ((dirtyFlags & 0x5002L) != 0) {

            TextViewBindingAdapter.setText(this.pfProductPriceBarActivityStatusTipsStart, dataCountDownTipsGetValue);
            TextViewBindingAdapter.setText(this.pfProductPriceBarActivityStatusTipsTop, dataCountDownTipsGetValue);
        }
        if ((dirtyFlags & 0x5040L) != 0) {

            this.pfProductPriceBarActivityStatusTipsStart.setVisibility(dataLeftCountDownTipsVisGetValue);
        }
        if ((dirtyFlags & 0x5400L) != 0) {

            this.pfProductPriceBarActivityStatusTipsTop.setVisibility(dataTopCountDownTipsVisGetValue);
        }
        // Only the day view receives the day text; its visibility is set in the 0x5800 block.
        if ((dirtyFlags & 0x5001L) != 0) {

            TextViewBindingAdapter.setText(this.pfProductPriceBarCountDownDay, dataCountDownDayTextGetValue);
        }
        // The background color goes to the hour, minute and second views only; the day view gets
        // none.
        if ((dirtyFlags & 0x5010L) != 0) {

            ProductDetailBindingAdapterKt.bindColorInt(this.pfProductPriceBarCountDownHour, dataCountDownTextBgColorGetValue);
            ProductDetailBindingAdapterKt.bindColorInt(this.pfProductPriceBarCountDownMinute, dataCountDownTextBgColorGetValue);
            ProductDetailBindingAdapterKt.bindColorInt(this.pfProductPriceBarCountDownSec, dataCountDownTextBgColorGetValue);
        }
        if ((dirtyFlags & 0x5200L) != 0) {

            TextViewBindingAdapter.setText(this.pfProductPriceBarCountDownHour, dataCountDownHourTextGetValue);
        }
        if ((dirtyFlags & 0x5020L) != 0) {

            TextViewBindingAdapter.setText(this.pfProductPriceBarCountDownMinute, dataCountDownMinuteTextGetValue);
        }
        // Hides or shows the countdown container as a whole. The child visibilities from the
        // 0x5800 block still apply inside it.
        if ((dirtyFlags & 0x5080L) != 0) {

            this.pfProductPriceBarCountDownParent.setVisibility(dataCountDownVisGetValue);
        }
        // Last write in the pass; all blocks test the snapshot, so their order does not change the
        // result.
        if ((dirtyFlags & 0x5004L) != 0) {

            TextViewBindingAdapter.setText(this.pfProductPriceBarCountDownSec, dataCountDownSecondTextGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data.countDownDayText
        flag 1 (0x2L): data.countDownTips
        flag 2 (0x4L): data.countDownSecondText
        flag 3 (0x8L): data.countDownTextColor
        flag 4 (0x10L): data.countDownTextBgColor
        flag 5 (0x20L): data.countDownMinuteText
        flag 6 (0x40L): data.leftCountDownTipsVis
        flag 7 (0x80L): data.countDownVis
        flag 8 (0x100L): data.activityEndVis
        flag 9 (0x200L): data.countDownHourText
        flag 10 (0x400L): data.topCountDownTipsVis
        flag 11 (0x800L): data.showCountDownDay
        flag 12 (0x1000L): data
        flag 13 (0x2000L): view
        flag 14 (0x4000L): null
        flag 15 (0x8000L): safeUnbox(data.showCountDownDay.getValue()) is false
        flag 16 (0x10000L): safeUnbox(data.showCountDownDay.getValue()) is true
        flag 17 (0x20000L): safeUnbox(data.showCountDownDay.getValue()) is false
        flag 18 (0x40000L): safeUnbox(data.showCountDownDay.getValue()) is true
    flag mapping end*/
}
