/*
 * Holds the add-home form state as LiveData (name, address label and room list) and builds the
 * HomeAddRequest sent to the server. Location fields enter the request through the address
 * controller's success callback. The name and the checked room texts are copied in only when
 * addHome runs. The address controller must be set up with initAddressLocationListener before its
 * dialog opens and released with onDestroyByAddressController. The fragment passed in supplies
 * strings, the activity and the request presenter's context.
 */
package com.heytap.smarthome.ui.group.addhome

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.heytap.smarthome.basic.util.ListItemPositionUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.network.application.RequestHttpRx
import com.heytap.smarthome.network.application.bo.request.group.HomeAddRequest
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper
import com.heytap.smarthome.ui.group.address.HomeAddressSelectDialogController

private const val TAG ="AddHomeViewModel"

open class AddHomeViewModel(private val mContext : AddHomeFragment) : ViewModel() {
    /**
     * The fragment's error handling matches these same values as literals.
     */
    companion object{
        const val CODE_HOUSE_ADD_NAME_BLANK = 3004;    //添加状态码：名称为空
        const val CODE_HOUSE_ADD_NAME_REPEAT = 12000;    //已拥有同名家庭
        const val CODE_HOUSE_ADD_AMOUNT_OUT = 12002;    //已达到数量上限
    }

    /**
     * The fragment sets this to true just before a request and its callbacks set it back to false;
     * the fragment sends no request while it is true.
     */
    var mIsLoadingHomeAdd = false
    private val mRequestHomeAddPresenter by lazy { RequestHttpRx(mContext) }
    /**
     * One request object per view model. Location fields come from onVMHomeLocationSuccess, name
     * and rooms from addHome, and the address dialog receives its province, city and district.
     */
    private val mHomeAddRequest : HomeAddRequest by lazy { HomeAddRequest() }

    private val mAddressController = HomeAddressSelectDialogController();

    val mHomeNameLv : MutableLiveData<String> by lazy { MutableLiveData("") }
    val mHomeAddressLv : MutableLiveData<String> by lazy { MutableLiveData("") }
    /**
     * Starts as four checked rooms plus one unchecked row; setItemsPositionInGroup marks indexes 0
     * to 4 as one group, which the adapter reads when drawing divider lines.
     */
    val mItemListLv : MutableLiveData<MutableList<AddHomeItemWrapper>> by lazy {
        val mList = mutableListOf(
            AddHomeItemWrapper(
                mContext.getString(R.string.home_add_new_home_tips_palor),
                true
            ),
            AddHomeItemWrapper(
                mContext.getString(R.string.home_add_new_home_tips_bedroom),
                true
            ),
            AddHomeItemWrapper(
                mContext.getString(R.string.home_add_new_home_tips_kitchen),
                true
            ),
            AddHomeItemWrapper(
                mContext.getString(R.string.home_add_new_home_tips_toilet),
                true
            ),
            AddHomeItemWrapper(
                mContext.getString(R.string.room_add),
                false
            )
        )
        mList.apply {
            ListItemPositionUtil.setItemsPositionInGroup(mList, 0, mList.size - 1)
        }
        MutableLiveData<MutableList<AddHomeItemWrapper>>(mList)
    }

    /**
     * 地址选择回调
     */
    private val mLocationListener =
        object : HomeAddressSelectDialogController.HomeLocationListener {
            override fun onHomeErrorCode(code: Int) {

            }

            override fun onHomeLocationSuccess(
                addressCode: String?,
                province: String?,
                city: String?,
                area: String?
            ) {
                this@AddHomeViewModel.onVMHomeLocationSuccess(addressCode, province, city, area)
            }

            override fun onHomeRequestLocation(
                addressCode: String?,
                province: String?,
                city: String?,
                area: String?
            ) {

            }

        }

    /**
     * 地址选择界面修改
     * 选择地址 UI
     * @param homeAddressStr 选择地址相关信息
     */
    private fun changeHomeAddressTextUI(homeAddressStr: String) {
        // postValue delivers on the main thread later, so reading mHomeAddressLv right after may
        // still return the old value.
        mHomeAddressLv.postValue(homeAddressStr)
    }

    fun addHome(mDefaultHomeIdMainDefaultCallback: OnRequestResultMainDefaultCallback<*>) {
        val list = arrayListOf<String>()
        // Only checked rows go into roomList, in list order. Example: with the default list
        // untouched, the four checked rows are sent and the fifth is not.
        for (i in 0 until mItemListLv.value!!.size) {
            if (mItemListLv.value!![i].isChecked) {
                list.add(mItemListLv.value!![i].text)
            }
        }
        mHomeAddRequest.homeName = mHomeNameLv.value.toString()
        mHomeAddRequest.roomList = list
        mRequestHomeAddPresenter.requestData(
            UrlToNetBeanHelper.Group.postNetBeanHomeAdd(
                mHomeAddRequest
            ), mDefaultHomeIdMainDefaultCallback
        )
    }

    /**
     * Inserts at index, which must lie within 0..size, then reposts the same list instance so the
     * fragment's observer refreshes the adapter.
     */
    fun addItemListData(index:Int,homeItemWrapper:AddHomeItemWrapper){
        LogUtil.d("AddHomeViewModel","index = $index, item=$homeItemWrapper")
        mItemListLv.value?.add(index,homeItemWrapper)
        mItemListLv.postValue(mItemListLv.value)
    }

    /**
     * Changes the row in place and reposts the list; a pos outside the list throws
     * IndexOutOfBoundsException.
     */
    fun changeCheckState(pos:Int, checkState: Boolean){
        mItemListLv.value?.get(pos)?.isChecked = checkState
        mItemListLv.postValue(mItemListLv.value)
    }

    /**
     * 地址选择界面修改
     * 选择家庭名称 UI
     * @param homeNameStr 选择家庭名称
     */
    fun changeHomeNameEditTextUI(homeNameStr: String) {
        mHomeNameLv.postValue(homeNameStr)
    }

    /**
     * 家庭名称输入错误
     * @param editName
     */
    fun checkEditNameErrorState(editName: String): Boolean {
        // Returns true only when the name is non-empty and checkStrPara returns a non-empty
        // message. An empty name takes the else branch, where length > 0 is false. Example: an
        // empty string gives false.
        var enableBtn = !TextUtils.isEmpty(editName);
        if (enableBtn) {
            enableBtn = !TextUtils.isEmpty(StringUtil.checkStrPara(mContext.context, editName));
        } else {
            enableBtn = editName.length > 0;
        }
        return enableBtn

    }

    fun createBottomDialogWithImgSingleButton() {
        // Passes the province, city and district stored in the request so far.
        mAddressController.createBottomDialogWithImgSingleButton(mContext.activity,
            mHomeAddRequest.province,mHomeAddRequest.cityName,mHomeAddRequest.district)
    }

    fun initAddressLocationListener() {
        // The fragment calls this right after creating the view model, before any dialog can open.
        mAddressController.init(mContext.activity,false,mLocationListener)
    }

    fun onDestroyByAddressController(){
        mAddressController.onDestroy()
    }

    fun onVMHomeLocationSuccess(
        addressCode: String?,
        province: String?,
        city: String?,
        area: String?
    ) {
        // The label is the city followed by a comma, unless the city equals the area, and then the
        // area. Examples: city X with area Y gives X,Y; city X with area X gives X; both empty
        // gives an empty label, which the fragment's observer leaves off the screen.
        val builder = StringBuilder()
        if (!TextUtils.isEmpty(city)) {
            if (!city.equals(area)) {
                builder.append(city)
                builder.append(",")
            }
        }
        if (!TextUtils.isEmpty(area)) {
            builder.append(area)
        }
        if(addressCode != null){
            // addressCode must be numeric, or toInt throws NumberFormatException; a null code
            // keeps the previous value.
            mHomeAddRequest.addressCode = addressCode.toInt()
        }
        mHomeAddRequest.province = province
        mHomeAddRequest.cityName = city
        mHomeAddRequest.district = area
        mHomeAddRequest.latitude = "0"
        mHomeAddRequest.longitude = "0"
        changeHomeAddressTextUI(builder.toString());
    }

    fun setLoadingHomeAdd (isLoading: Boolean) {
        mIsLoadingHomeAdd = isLoading
    }
}
