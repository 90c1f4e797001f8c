/*
 * Screen for creating a home: the user types a name, picks a location through the view model's
 * address dialog, ticks rooms and submits. Views come from lazy delegates over mRootView and
 * mHeaderView, so they work only after onCreateView inflates both. onViewCreated then builds
 * AddHomeViewModel, registers its observers and calls initView. addHome validates, marks loading
 * and sends the request. mDefaultHomeIdMainDefaultCallback ends loading and then either stores and
 * opens the new home or shows the error. The keyboard is hidden on back, pause, view destruction
 * and list drags.
 */
package com.heytap.smarthome.ui.group.addhome

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.nearx.uikit.widget.NearRecyclerView
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog
import com.heytap.nearx.uikit.widget.edittext.NearEditText
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.setOnNoDoubleClickListener
import com.heytap.smarthome.jump.MainJumpUtil
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.network.application.bo.response.group.DefaultHomeIdResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper
import com.heytap.smarthome.scene.locationScene.model.EventMsg
import com.heytap.smarthome.statis.StatisTool
import com.heytap.smarthome.util.DensityUtil
import com.heytap.smarthome.util.DialogUtil
import com.heytap.smarthome.util.HomeUtil
import com.heytap.smarthome.util.HttpRequestUtil
import com.heytap.smarthome.util.LayoutUtil
import com.heytap.smarthome.util.RuntimePermissionUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus

class AddHomeFragment : BaseFragment() {

    private val mAddHomeButton: NearButton by findView(R.id.jump_next)
    private val mAddHomeButtonDivider: View by findView(R.id.button_divider)
    /**
     * Built on first use, when addHome shows it; both callback branches and onDestroy dismiss it.
     */
    private val mRotatingDialog: NearRotatingSpinnerDialog by lazy { DialogHelper.getLoadingDialog(activity, false, mContext.getString(R.string.home_add_new_home_request_loading)) }
    internal lateinit var mAddHomeViewModel: AddHomeViewModel
    private lateinit var mHeaderView: View
    /**
     * Header views resolve from mHeaderView on first access, which must come after onCreateView.
     */
    private val mHomeNameEdittext: NearEditText by findViewByHeader(R.id.home_name_edittext)
    private val mHomeNameErrorTip: TextView by findViewByHeader(R.id.error_name_tip)
    private val mLocationLayoutView: View by findViewByHeader(R.id.family_layout_location)
    private val mLocationTitle: TextView by findViewByHeader(R.id.title)
    private val mLocationDetail: TextView by findViewByHeader(R.id.description)
    /**
     * Created on first access, which needs mAddHomeViewModel to be set already in onViewCreated.
     * The inflated header holding the name and location fields goes first. A blank full-width
     * footer, 108dp tall, pads the end of the list.
     */
    private val mAddHomeAdapter: AddHomeAdapter by lazy {
        AddHomeAdapter(mContext, mAddHomeViewModel, mAdapterListener, this).apply {
            addHeaderView(mHeaderView)
            addFooterView(View(mContext).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 108F)) })
        }
    }
    private lateinit var mRootView: View
    private val mNearRecyclerView: NearRecyclerView by findView(R.id.near_recyclerview)

    /**
     * Drops focus from the name field only when it has focus; the add button and showOrHide both
     * call it.
     */
    private val mAdapterListener = object : AddHomeAdapter.AdapterListener {

        override fun clearEditorFocus() {
            mHomeNameEdittext.run {

                if (hasFocus()) {
                    clearFocus()
                }

            }
        }

    }

    private val mDefaultHomeIdMainDefaultCallback: OnRequestResultMainDefaultCallback<DefaultHomeIdResponse?> = object : OnRequestResultMainDefaultCallback<DefaultHomeIdResponse?>() {

        // Loading ends before any message is shown, so the user can submit again. 3004, 12000 and
        // 12002 equal the view model's CODE_HOUSE_ADD_* constants. 12000 and 4016 are shown inline
        // under the name field, the others as toasts, and 12002 also records a statistics click.
        // For any other code, HttpRequestUtil picks the message from the exception, and the
        // generic add-home error string is passed along with it.
        override fun onMainError(exception: FailedException) {
            mAddHomeViewModel.setLoadingHomeAdd(false)
            if (mRotatingDialog != null) {
                mRotatingDialog!!.dismiss()
            }
            when (exception.code) {
                3004 -> showError(mContext.getString(R.string.home_add_new_home_response_error_name_blank))
                12000 -> showErrorText(mContext.getString(R.string.home_add_new_home_response_error_name_repeat))
                12002 -> {
                    StatisTool.doPassiveClick("1004", null)
                    showError(mContext.getString(R.string.home_group_manage_home_amount_limit))
                }
                4016 -> showErrorText(mContext.getString(R.string.edit_content_policy_word))
                else -> showError(
                    HttpRequestUtil.getToastErrorFromResponseCode(exception, mContext.getString(R.string.home_add_new_home_response_error))
                )
            }
        }

        // A null body only ends loading. Otherwise HomeUtil saves the new home id as the current
        // home, the main activity opens, EventMsg(201) is posted on the default EventBus and the
        // keyboard is hidden.
        override fun onMainData(userHomeBO: DefaultHomeIdResponse?) {
            mAddHomeViewModel.setLoadingHomeAdd(false)
            if (mRotatingDialog != null) {
                mRotatingDialog!!.dismiss()
            }
            if (userHomeBO == null) {
                return
            }
            HomeUtil.setHomeCurrentIdToSP(mContext, userHomeBO.homeId, true, null, null)
            MainJumpUtil.jumpMainActivity(mContext, true)
            EventBus.getDefault().post(EventMsg(201))
            showOrHide()
        }

    }

    private fun addHome() {
        // Returns early when NetworkUtil.checkNetwork reports no network; nothing is validated or
        // sent.
        if (!NetworkUtil.checkNetwork(AppUtil.getAppContext().resources.getString(R.string.page_view_no_network))) {
            return
        }
        // checkPara2 returns null for an acceptable name. Any other value is shown under the
        // field, and setting the error state makes that tip visible through the listener added in
        // initView.
        val errMsg = StringUtil.checkPara2(
            mContext,
            mAddHomeViewModel.mHomeNameLv.value
        )
        LogUtil.d(TAG, "errMsg =====> ${mAddHomeViewModel.mHomeNameLv.value}")
        if (errMsg != null) {
            mHomeNameErrorTip.text = errMsg
            mHomeNameEdittext.setErrorState(true)
            return
        }
        // The loading flag blocks a second request while one is in flight; both callback branches
        // clear it.
        if (!mAddHomeViewModel.mIsLoadingHomeAdd) {
            mAddHomeViewModel.setLoadingHomeAdd(true)
            mRotatingDialog!!.show()
            mAddHomeViewModel.addHome(mDefaultHomeIdMainDefaultCallback)
        }
    }

    /**
     * Lazy delegates read mRootView when first accessed, so these views must not be touched before
     * onCreateView.
     */
    private fun <T : View> findView(@IdRes resId: Int): Lazy<T> = lazy {
        mRootView.findViewById<T>(resId)
    }

    private fun <T : View> findViewByHeader(@IdRes resId: Int): Lazy<T> = lazy {
        mHeaderView.findViewById<T>(resId)
    }

    private fun initView() {

        // The name field starts empty; the text watcher feeds every edit to mHomeNameLv, whose
        // observer updates the add button.
        mHomeNameEdittext.run {
            setText("")
            setHint(R.string.panel_please_input)
            isHintEnabled = false
            imeOptions = EditorInfo.IME_ACTION_NEXT

            // The error tip follows the field's error state: visible while in error, gone
            // otherwise.
            addOnErrorStateChangedListener(object : NearEditText.OnErrorStateChangedListener {

                override fun onErrorStateChanged(errorState: Boolean) {

                    mHomeNameErrorTip.visibility = if (errorState) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                }

                override fun onErrorStateChangeAnimationEnd(errorState: Boolean) {
                }

            })

            addTextChangedListener(AddHomeTextWatcher(this, this@AddHomeFragment))

        }

        mLocationLayoutView.run {
            visibility = View.VISIBLE
            setOnNoDoubleClickListener(View.OnClickListener {

                // If the name field has focus, focus is dropped and the keyboard is hidden before
                // the address dialog opens.
                mHomeNameEdittext.run {
                    if (hasFocus()) {
                        showOrHide()
                    }
                }

                showHomeLocationDialog()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            })
        }

        // These are default texts; the mHomeAddressLv observer replaces the detail once a
        // non-blank address arrives.
        mLocationTitle.text = mContext.getString(R.string.home_location)
        mLocationDetail.text = mContext.getString(R.string.home_location_setting)

        mNearRecyclerView.run {

            layoutManager = LinearLayoutManager(mContext)

            adapter = mAddHomeAdapter

            addOnScrollListener(AddHomeScrollListener(this, this@AddHomeFragment))

        }

        mAddHomeButton.run {

            // The name field loses focus before validation and the request run.
            setOnClickListener {
                mAdapterListener.clearEditorFocus()
                addHome()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

        }

    }

    /**
     * Toasts carry errors that are not tied to the name field.
     */
    private fun showError(msg: String) {
        ToastUtil.getInstance().showToast(msg)
    }

    /**
     * An inline error makes the field focusable, focuses it and sets its error state, so the tip
     * appears next to the text that needs changing.
     */
    private fun showErrorText(msg: String) {
        mHomeNameErrorTip.run {

            visibility = View.VISIBLE

            text = msg

        }
        mHomeNameEdittext.run {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            setErrorState(true)
        }
    }

    private fun showHomeLocationDialog() {
        mAddHomeViewModel.createBottomDialogWithImgSingleButton()
    }

    /**
     * Drops focus from the name field and hides the soft keyboard; does nothing when the fragment
     * has no activity.
     */
    private fun showOrHide() {
        if (activity == null) {
            return
        }
        with(AppUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
            mAdapterListener.clearEditorFocus()
            hideSoftInputFromWindow(mHomeNameEdittext.windowToken, 0)
        }
    }

    /**
     * Enabled only when the name is non-empty, an address label exists, checkStrPara returns an
     * empty message and the field is not in error state. Example: a valid name with no location
     * chosen yet leaves the button disabled. Both LiveData observers call this.
     */
    private fun updateAddBtnStatus() {
        mAddHomeButton.run {

            isEnabled =
                if (TextUtils.isEmpty(mHomeNameEdittext.text))
                    false
                else if (TextUtils.isEmpty(mAddHomeViewModel.mHomeAddressLv.value))
                    false
                else if (!TextUtils.isEmpty(
                        StringUtil.checkStrPara(
                            mContext,
                            mHomeNameEdittext.text.toString()
                        )
                    )
                )
                    false
                else
                    !mHomeNameEdittext.isErrorState

        }
    }

    override fun getPageId(): String = "1045"

    /**
     * The keyboard is hidden before the base class decides; AddHomeActivity runs its own back
     * handling only when this returns false.
     */
    override fun onBackPressed(): Boolean {

        showOrHide()

        return super.onBackPressed()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The adapter refreshes every row after a configuration change.
        mAddHomeAdapter.onConfigurationChanged(mContext.window)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mHeaderView = inflater.inflate(R.layout.add_new_home_header, container, false)

        mRootView = inflater.inflate(R.layout.add_new_home, container, false)

        return mRootView
    }

    /**
     * Dismisses the loading dialog, releases the address controller and clears the adapter's
     * callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (mRotatingDialog != null) {
            mRotatingDialog!!.dismiss()
        }

        mAddHomeViewModel.onDestroyByAddressController()

        mAddHomeAdapter.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()

        showOrHide()

    }

    override fun onPause() {
        super.onPause()

        // Hiding the keyboard on pause keeps it from staying open once the page leaves the
        // foreground.
        showOrHide()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 66 is handled: if the phone-state permissions were granted, the
        // address dialog opens.
        if (requestCode == 66) {
            if (RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.PHONE_STATE_PERMISSIONS)) {
                showHomeLocationDialog()
            } else {
                // When the system would not show a rationale for READ_PHONE_STATE, a dialog offers
                // to open the permission settings page instead, with its window animations turned
                // off.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.READ_PHONE_STATE)) {
                    val dialog = DialogUtil.createYesOrNoMessageDialog(
                        activity, R.string.phone_permission_title,
                        R.string.phone_permission_for_location,
                        R.string.main_setting,
                        R.string.cancel_x,
                        { dialog, which ->
                            dialog.dismiss()
                            MainJumpUtil.jumpToPermissionSetting(mContext)
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }, null
                    )
                    dialog.show()

                    val window = dialog.window

                    if (window != null) {
                        window.setWindowAnimations(R.style.NoAnimationDialog)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
            mContext,
            view.findViewById<NearAppBarLayout?>(R.id.abl),
            mNearRecyclerView,
            0
        )

        // The toolbar becomes the activity's support action bar with an up arrow; the casts need
        // the host to be a BaseActivity.
        view.findViewById<NearToolbar>(R.id.toolbar).run {

            setTitle(R.string.home_add_new_home_title)
            setIsTitleCenterStyle(false)
            (activity as BaseActivity).setSupportActionBar(this)
            (activity as BaseActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        }

        // The view model is created for this view and registers the address listener at once,
        // before initView wires up the location click that opens the dialog.
        mAddHomeViewModel = AddHomeViewModel(this).also {
            it.initAddressLocationListener()
        }

        mAddHomeViewModel.mHomeNameLv.observe(this) {

            updateAddBtnStatus()

        }
        mAddHomeViewModel.mHomeAddressLv.observe(this) {
            // A blank address keeps the default detail text, but the button state is still
            // refreshed.
            if (it.trim().length > 0) {
                mLocationDetail.text = it
            }
            updateAddBtnStatus()
        }
        // Any repost of the room list, including in-place check changes reposted as the same list,
        // redraws all rows.
        mAddHomeViewModel.mItemListLv.observe(this) {
            LogUtil.d(TAG, "it ====> $it")
            mAddHomeAdapter.notifyDataSetChanged()
        }
        // initView runs last because it uses the adapter and the header views, which need the view
        // model and the inflated header.
        initView()


    }

    /**
     * position is an index into the view model's room list, with no header offset.
     */
    fun onCheckStateChanged(isChecked: Boolean, position: Int) {
        mAddHomeViewModel.changeCheckState(position,isChecked)
    }

    fun addHomeSuccess() {
        activity?.finish()
    }

    companion object {
        private const val TAG = "AddHomeFragmentX"
    }

}


/**
 * Watches the home name field of [AddHomeFragment]: hands each change to the view model (which enables the
 * add button through its observer) and clears a shown error once the name is edited.
 */
class AddHomeTextWatcher(
    private val editText: NearEditText,
    private val fragment: AddHomeFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Any edit clears a shown error, which hides the tip through the error-state listener.
        if (editText.isErrorState) {
            editText.setErrorState(false)
        }
        // A null Editable is posted as an empty name.
        fragment.mAddHomeViewModel.changeHomeNameEditTextUI(s?.toString() ?: "")
    }
}


/**
 * Scroll listener of the add-home list: once the user drags the list, the name field loses its focus and the
 * soft keyboard goes away.
 */
class AddHomeScrollListener(
    private val recyclerView: RecyclerView,
    private val fragment: AddHomeFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the start of a user drag has an effect; settling, idle states and a detached
        // fragment are ignored.
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING || fragment.activity == null) {
            return
        }
        // Whichever view in the fragment has focus loses it, not only the name field.
        fragment.view?.findFocus()?.clearFocus()
        val imm = this.recyclerView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(this.recyclerView.windowToken, 0)
    }
}
