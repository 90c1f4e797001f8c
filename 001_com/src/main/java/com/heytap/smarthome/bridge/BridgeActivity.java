/*
 * Acts as a pass-through screen: it takes a jump target from the intent's data URI or, failing
 * that, from a push or bridge extra, passes both to MainJumpUtil.jumpUrl and finishes at once. The
 * chosen string is kept for getExpoAndLeavePageId.
 */
package com.heytap.smarthome.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.ui.adddevice.main.presenter.ConfigNetworkBridgePresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class BridgeActivity extends Activity {

	private static final String TAG = "BridgeActivity";
	private Activity mActivity;
	private String mBridgeData;
	private ConfigNetworkBridgePresenter mConfigNetworkBridgePresenter;

	public static final String INTENT_PUSH_NO_SPT_DATA = "pushNoSptNotificationInformation";

	@Override
	@SensorsDataInstrumented
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushAutoTrackHelper.onNewIntent(this, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		Intent intent = getIntent();
		if (intent == null) {
			Log.e("iotbridge", "BridgeActivity intent null");
			finish();
			return;
		}

		String data = intent.getDataString();
		mBridgeData = data;
		Log.i(TAG, "data=" + data);

		String pushData = "";
		String pushExtra;
		try {
			// A throwing extras read is logged and treated as an empty extra, so routing still
			// continues.
			pushExtra = intent.getStringExtra(INTENT_PUSH_NO_SPT_DATA);
		} catch (Exception e) {
			LogUtil.w(TAG, "no INTENT_PUSH_NO_SPT_DATA");
			pushExtra = "";
		}
		// 推送数据为Base64编码
		if(!StringUtil.isNullOrEmpty(pushExtra)){
			try {
				// If decoding fails, pushData stays empty and the plain bridge-data extra below is
				// tried instead.
				pushData = new String(Base64.decode(pushExtra,Base64.DEFAULT),"UTF-8");
			}catch (Exception e){
				LogUtil.d(TAG,e.getMessage());
			}
		}

		if(StringUtil.isNullOrEmpty(pushData)){
			try {
				pushData = intent.getStringExtra("intent_to_bridge_activity_data");
			} catch (Exception e) {
				LogUtil.w(TAG, "no INTENT_BRIDGE_DATA");
			}
		}


		// The data URI wins; for example an intent with no data URI but a push extra reports the
		// decoded push text as its page id.
		if(StringUtil.isNullOrEmpty(mBridgeData)){
			mBridgeData = pushData;
		}

		String sourceJumpBridgeFromWhere = EnterID.FROM_BRIDGE_OUTER;
		try {
			sourceJumpBridgeFromWhere = intent.getStringExtra("jump_bridge_from_where");
		} catch (Exception e) {
			e.printStackTrace();
		}
		MainJumpUtil.jumpUrl(mActivity, data, pushData, sourceJumpBridgeFromWhere, 0);
		finish();

	}

	public String getExpoAndLeavePageId() {
		return mBridgeData;

	}

}
