/*
 * Hosts the debugging tool's main menu. onCreate sets up the toolbar and list, reads this
 * activity's "developer" meta-data and asks GetDataPresenter for the menu. The menu comes back
 * through onLoadMenu into DebuggerAdapter. A tap on a row opens DebuggerModelActivity for that
 * FuncItem. For the item with fid 99, the tap instead asks for confirmation, then disables the
 * debugger's launcher entry through DebuggerManager and closes the activity.
 */
package com.heytap.smarthome.debugger

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.smarthome.R
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.debugger.adapter.BaseAdapter
import com.heytap.smarthome.debugger.beans.FuncItem
import com.heytap.smarthome.debugger.presenter.GetDataPresenter
import com.heytap.smarthome.debugger.utils.findView
import com.heytap.smarthome.debugger.utils.toast
import com.heytap.smarthome.util.WindowInsetsUtil

class DebuggerActivity : BaseActivity(), GetDataPresenter.GetDataView {

    /**
     * Computed alias for the activity itself, used wherever a Context is needed.
     */
    private val mContext get() = this
    private val getDataPresenter = GetDataPresenter(this)
    private val debuggerAdapter = DebuggerAdapter()

    private val recyclerView: RecyclerView by findView(R.id.recyclerView)
    private val toolbar: NearToolbar? by findView(R.id.toolbar)

    private fun initToolbar() {

        toolbar?.apply {
            setTitle("调试工具")
            setIsTitleCenterStyle(false)
            showDivider()
            // Top padding equal to the status-bar height keeps the toolbar's content below the
            // status bar.
            setPadding(0, WindowInsetsUtil.getStatusBarHeight(this@DebuggerActivity), 0, 0)
        }
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)

    }

    private fun initView() {

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = debuggerAdapter

        debuggerAdapter.onItemClickListener = (object : BaseAdapter.OnItemClickListener<FuncItem> {
            override fun onItemClick(itemView: View, data: FuncItem, position: Int) {
                // The item with fid 99 is handled here and never reaches DebuggerModelActivity;
                // every other item is passed on with its FuncItem.
                if (data.fid == 99) {
                    showCloseDialog()
                } else {
                    DebuggerModelActivity.skipToActivity(mContext, data)
                }
            }

        })

    }

    private fun showCloseDialog() {
        val builder = NearAlertDialog.Builder(mContext).setTitle("提示")
            .setMessage("确定要关闭调试入口吗？")
            .setNegativeButton(
                "取消"
            ) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                // The component is disabled before finish, so once confirmed the activity closes
                // and the launcher entry stays off until something enables it again.
                DebuggerManager.disableDebugLauncher(mContext)
                toast("调试入口已关闭")
                finish()
            }
        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debugger_layout_main)
        initToolbar()
        initView()
        // Falls back to "0" when the activity has no meta-data bundle or the bundle has no
        // "developer" key.
        val developerId = packageManager.getActivityInfo(
            componentName,
            PackageManager.GET_META_DATA
        ).metaData?.getString("developer") ?: "0"
        getDataPresenter.loadMainMenu(developerId)
    }

    /**
     * Called by the presenter with the loaded menu, which becomes the adapter's rows.
     */
    override fun onLoadMenu(data: List<FuncItem>) {
        debuggerAdapter.setData(data)
    }


}
