package com.heytap.smarthome.ui.group.addhome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import javax.inject.Inject

private const val TAG = "AddHomeFragmentX"

class AddHomeFragment : BaseDaggerFragment(), ItemTouchHelperAdapter, DefaultResultCallback {
    @Inject
    lateinit var mViewModel: AddHomeViewModel

    private lateinit var mViewBinding: FragmentAddHomeCopyBinding
    private val mRoomAdapter by lazy {
        AddHomeAdapter(mViewModel)
    }

    private var mAppBarBehavior: BaseActivityDefaultAppBarBehavior? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { arguments?.getParcelable<ArgsWrapper>(KEY_BUNDLE_FRAGMENT)?.let { aw ->
            mAppBarBehavior = BehaviorCreatorWrapper.addHomeBehavior.createBehaviorForActivity(
                it,
                aw.rootTitle?:"",
                aw.pageCode?:-1,
                aw.isColorAppBar
            )
        }}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentAddHomeCopyBinding.inflate(inflater).apply {
            lifecycleOwner = this@AddHomeFragment
            vm = mViewModel

            viewByDataBind = this
        }
        mAppBarBehavior?.initialWhenOnCreateView(mViewBinding.rlAppBar)

        return mViewBinding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycleViewData()
        initAddressController()
        initListeners()
    }


    private fun initAddressController() {
        mViewModel.initAddressLocationListener()
    }

    private fun initRecycleViewData() {
        mViewBinding.rvList.adapter = mRoomAdapter.apply {
            roomItemDraggedOffCallback = {
                true
            }
        }
        mRoomAdapter.submitList(mViewModel.mItemListLv.value)
    }

    private fun initListeners() {
        mViewModel.mItemListLv.observe(viewLifecycleOwner,Observer{
            mRoomAdapter.submitList(it)
        })
    }

    override fun onDestroy() {
        mViewModel.onDestroyByAddressController()
        mViewBinding.unbind()
        super.onDestroy()
    }

    override fun onCheckStateChanged(isChecked: Boolean, position: Int) {
        mViewModel.changeCheckState(position,isChecked)
    }

    override fun onItemClicked(position: Int) {
    }


    override fun onItemDraggedOff(position: Int) {
    }

    override fun onRequestResultWithSuccessDefault(code: Int, msg: String?, response: Any?) {
        mViewModel.setLoadingHomeAdd(false)

        var bResultSuccess = false

        when (code) {
            NetConstants.CODE_SUCCESS -> {
                bResultSuccess = true
            }

            AddHomeViewModel.CODE_HOUSE_ADD_NAME_BLANK -> {
                UIHelper.showTips(context, msg)
            }

            AddHomeViewModel.CODE_HOUSE_ADD_NAME_REPEAT -> {
                UIHelper.showTips(context, msg)
            }

            AddHomeViewModel.CODE_HOUSE_ADD_AMOUNT_OUT -> {
                UIHelper.showTips(context, msg)
            }

            else -> {}
        }

        if (bResultSuccess) { //添加家庭成功
            btnConfirmClickHandler();
        }
    }

    override fun dealWithError(code: Int, msg: String?) {
        mViewModel.setLoadingHomeAdd(false)
    }

    override fun onDataNullOrInvalidate() {
        mViewModel.setLoadingHomeAdd(false)
    }

    override fun onRequestProgress() {
        mViewModel.setLoadingHomeAdd(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == HomeConstant.HOME_LOCATION_SEARCH_ADDRESS_REQUEST_CODE &&
            resultCode == Activity.RESULT_OK
        ) {
            mViewModel.createBottomDialogWithImgSingleButton();
        }
    }

    fun onBackPressed():Boolean {
        return mAppBarBehavior?.handleBackForAppBar()?:false
    }

    fun addHomeSuccess() {
        activity?.finish()
    }

    fun btnConfirmClickHandler(): Boolean {
        if (mViewModel.mIsLoadingHomeAdd) return true

        val editName = mViewModel.mHomeNameLv.value ?: ""
        val isNameValidated = !TextUtils.isEmpty(editName)
        val isNameNotReallyEmpty = isNameValidated && !TextUtils.isEmpty(context?.let {
            StringUtil.checkStrPara(
                it, editName
            )
        })
        val isNameLengthOut = editName.length > HomeConstant.HOME_NAME_MAX_LENGTH

        val isAddressNotEmpty = !TextUtils.isEmpty(mViewModel.mHomeAddressLv.value)

        when {
            !isNameValidated -> { // 为空，返回
                UIHelper.showTips(
                    context, context?.resources?.getString(R.string.address_add_home_error_home)
                )
            }
            !isNameNotReallyEmpty -> { // 为空白字符
                UIHelper.showTips(context, "名称包含敏感符")
            }
            isNameLengthOut -> { //名称过长
                UIHelper.showTips(
                    context,
                    context?.resources?.getString(R.string.address_add_home_error_home_name_out)
                )
            }
            !isAddressNotEmpty -> {// 请选择地址
                UIHelper.showTips(
                    context, context?.resources?.getString(R.string.address_add_home_error_address)
                )
            }
            else -> {
                mViewModel.setLoadingHomeAdd(true)
                mViewModel.addHome(object :
                    OnRequestResultMainDefaultCallback<RequestEntityBackBean<*>>(
                        context,
                        object :
                            IDataBackForNull {
                            override fun requestDataNull(code: Int, message: String) {
                                mViewModel.setLoadingHomeAdd(false)
                            }
                        },
                        object : IActionDataBackForCallbackResultMain {
                            override fun successBack(o: Any) {
                                Trace.d(TAG, "success, $o")
                                mViewModel.setLoadingHomeAdd(false)

                                addHomeSuccess()


                            }


                        },
                        object :
                            IActionCodeForCallbackFailedMain {
                            override fun failedBack(
                                code: Int, msg: String
                            ) {
                                mViewModel.setLoadingHomeAdd(false)
                                when (code) {
                                    AddHomeViewModel.CODE_HOUSE_ADD_AMOUNT_OUT -> {

                                    }
                                    else -> {

                                    }
                                }
                            }
                        }) {})
            }
        }

        return true
    }

}
