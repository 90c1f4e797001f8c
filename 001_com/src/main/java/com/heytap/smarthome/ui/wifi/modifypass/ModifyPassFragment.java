package com.heytap.smarthome.ui.wifi.modifypass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.wifi.entity.WifiModifyPara;
import com.heytap.smarthome.ui.wifi.presenter.ModifyPassPresenter;
import com.heytap.smarthome.widget.NoDoubleClickListener;

/**
 * The password page of the Wi-Fi network chosen for a device's setup: shows the network, saves the password
 * (ModifyPassPresenter) and returns ssid and password to the page that asked.
 */
public class ModifyPassFragment extends BaseFragment implements LoadDataView<Boolean> {

    /** The network is a new one: no password is stored yet. */
    public static final String KEY_TYPE_CONST_NEW_PASS = "new_pass";
    /** A stored password is being changed. */
    public static final String TYPE_MODIFY_PASS = "modify_pass";
    /** Opened from the detail page of a stored network. */
    public static final String TYPE_WIFI_DETAIL = "wifi_detail";
    /**
     * Result extras, set only in renderView together with RESULT_OK.
     */
    public static final String KEY_RESULT_SSID = "ModifyPassFragment.ssid";
    public static final String KEY_RESULT_PWD = "ModifyPassFragment.pwd";

    /** Minimum length of a WPA password; an open network (no capability) takes an empty one. */
    private static final int MIN_PASSWORD_LENGTH = 8;

    private WifiModifyPara mPara;
    private EditText mPasswordEdit;
    private ModifyPassPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_pass, container, false);
        mPasswordEdit = view.findViewById(R.id.modify_pass_edit);
        TextView ssidView = view.findViewById(R.id.modify_pass_ssid);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments or a para, mPara stays null: the ssid stays blank and save sends
            // nothing.
            mPara = (WifiModifyPara) args.getSerializable(ModifyPassActivity.KEY_PARA);
        }
        if (mPara != null) {
            ssidView.setText(mPara.getSsid());
            // A stored password is prefilled only when it is not empty.
            if (!TextUtils.isEmpty(mPara.getPwd())) {
                mPasswordEdit.setText(mPara.getPwd());
            }
        }
        view.findViewById(R.id.modify_pass_confirm).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                save();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new ModifyPassPresenter();
        mPresenter.init(this);
    }

    /** A password is refused when the network is secured and the text is shorter than WPA allows. */
    static boolean isPasswordValid(WifiModifyPara para, String password) {
        // A network is open when there is no para, no capability, or a capability naming none of
        // WPA, WEP and SAE. An open network accepts any password, even an empty one.
        // "[WPA2-PSK-CCMP][ESS]" needs 8 or more characters, while "[ESS]" does not. WEP and SAE
        // get the same 8-character minimum.
        boolean open = para == null || TextUtils.isEmpty(para.getCap())
                || !(para.getCap().contains("WPA") || para.getCap().contains("WEP") || para.getCap().contains("SAE"));
        return open || (password != null && password.length() >= MIN_PASSWORD_LENGTH);
    }

    private void save() {
        String password = mPasswordEdit.getText().toString();
        if (!isPasswordValid(mPara, password)) {
            ToastUtil.getInstance().showToast(R.string.modify_pass_too_short);
            return;
        }
        // With no para the password always passes validation, so this return sends nothing and
        // shows no toast.
        if (mPara == null) {
            return;
        }
        // The outcome comes back through renderView, showRetry or showError.
        mPresenter.requestData(getActivity(), mPara.getSsid(), password);
    }

    @Override
    public void renderView(Boolean saved) {
        // The saved flag is not checked, so any success result closes the page with RESULT_OK. The
        // password returned is read again from the field.
        Activity activity = getActivity();
        // Once the fragment is detached there is no activity to return a result to.
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_RESULT_SSID, mPara.getSsid());
        data.putExtra(KEY_RESULT_PWD, mPasswordEdit.getText().toString());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showRetry(Integer id) {
        // The failure id is ignored, and the same toast is shown for every failure.
        ToastUtil.getInstance().showToast(R.string.modify_pass_save_failed);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.getInstance().showToast(errorMsg);
    }

    @Override
    public void showNoData(Boolean aBoolean) {
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is still null if onViewCreated never ran.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
