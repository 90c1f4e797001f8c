/*
 * Saves or removes the stored password for a Wi-Fi SSID on an IO transaction started by
 * modifyPass, then reports true to the listener.
 */
package com.heytap.smarthome.domain.net.local;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.domain.net.NetHelper;

/**
 * Description:修改密码
 */
public class ModifyPassTransaction extends BaseTransaction {


    private Context mContext;

    private String mSsid;

    private String mPwd;

    public ModifyPassTransaction(Context context, String ssid, String pwd){
        mContext = context;
        mSsid = ssid;
        mPwd = pwd;
    }

    public static void modifyPass(Context context, String ssid, String pwd, TransactionListener tl){
        BaseTransaction transaction = new ModifyPassTransaction(context, ssid, pwd);
        transaction.setListener(tl);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected Boolean onTask() {
        // An empty or null password deletes the SSID's record rather than storing an empty value;
        // a non-empty one updates the record or inserts it if absent.
        if(!TextUtils.isEmpty(mPwd)){
            DbWifiUtil.updateOrInsertWifi(mContext , mSsid , mPwd);
        }else{
            DbWifiUtil.delWifi(mContext, mSsid);
        }
        // The result is fixed at true because nothing returned by the DbWifiUtil calls is checked
        // here, so the listener sees success after either branch.
        boolean result = true;
        notifySuccess(result , 200);
        return result;
    }
}
