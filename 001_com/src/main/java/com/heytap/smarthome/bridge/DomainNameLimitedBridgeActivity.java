/*
 * Handles incoming links only after checking them: the intent's data string must contain the store
 * action marker and carry a jump_link query parameter that, after URI decoding, starts with one of
 * two fixed URL prefixes. Links that pass are handed to MainJumpUtil.jumpUrl; either way the
 * activity finishes immediately.
 */
package com.heytap.smarthome.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class DomainNameLimitedBridgeActivity extends Activity {

	private static final String ACTION_STORE = "store_action";
	private static final String ACTION_ACTIVITY_STORE_EXTERNAL = "jump_action";
	private static final String JUMP_LOCAL_KEY_LINK = "jump_link";
	private static final String TAG = "DomainNameLimitedBridgeActivity";
	private static final String DOMAIN_NAME_OPPO_HD = "https://hd.vendor.example/";
	private static final String DOMAIN_NAME_OPPO_STORE = "https://store.vendor.example/";

	private Activity mActivity;
	private String mBridgeData;

	private static final String JUMP_LOCAL_KEY_INTEGRAL_CODE = "intg";

	/**
	 * 是否是合法得链接
	 */
	private boolean isSafedDomainName(String data) {
		// Any exception during the check, including one from a null data string, makes the link
		// count as rejected.
		try {
			if (data.contains(ACTION_STORE)) {
				Map<String, String> map = getUriValuesMap(data);
				if (map == null) {
					return false;
				}
				String link = map.get(JUMP_LOCAL_KEY_LINK);
				if (link == null) {
					return false;
				} else {
					// The parameter is decoded here because getUriValuesMap keeps values in their
					// raw encoded form.
					link = Uri.decode(link);
					if (link.startsWith(DOMAIN_NAME_OPPO_HD) || link.startsWith(DOMAIN_NAME_OPPO_STORE)) {
						return true;
					} else {
						return false;
					}
				}

			}
			return false;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * 解析Uri中?之后的参数
	 */
	private Map<String, String> getUriValuesMap(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		int index = data.indexOf("?");
		// A '?' at position 0 or no '?' at all yields null, as does a query with no usable pair.
		if (index > 0) {
			data = data.substring(index + 1, data.length());
			String[] attrs = data.split("&");
			if (attrs != null && attrs.length > 0) {
				Map<String, String> map = new HashMap<>();
				for (String attr : attrs) {
					// Only pairs that split into exactly two parts are kept: for
					// "x?a=1&b&c=2=3&d=" only a=1 survives, since "b" and "d=" give one part and
					// "c=2=3" gives three. A repeated key keeps its last value.
					String[] splitArr = attr.split("=");
					if (splitArr.length == 2) {
						map.put(splitArr[0], splitArr[1]);
					}
				}
				if (!map.isEmpty()) {
					return map;
				}
			}
		}
		return null;
	}

	public String getExpoAndLeavePageId() {
		return mBridgeData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		Intent intent = getIntent();
		if (intent == null) {
			Log.e("iotbridge", "DomainNameLimitedBridgeActivity intent null");
			finish();
			return;
		}

		String data = intent.getDataString();
		mBridgeData = data;
		Log.d("limited", "data=" + data);
		//重新认证
		if (!isSafedDomainName(data)) {
			finish();
			return;
		}
		String sourceJumpBridgeFromWhere = null;
		try {
			sourceJumpBridgeFromWhere = intent.getStringExtra("jump_bridge_from_where");
			if (!StringUtil.isNullOrEmpty(data) && (data.contains(ACTION_ACTIVITY_STORE_EXTERNAL) || data.contains(ACTION_STORE))) {
				// Push data is passed as null, since only the checked data string is routed here.
				MainJumpUtil.jumpUrl(this, data, null, sourceJumpBridgeFromWhere, 0);
			}
		} catch (Throwable e) {
			// A failure while routing is only printed; finish below still runs.
			e.printStackTrace();
		}
		finish();

	}

	@Override
	@SensorsDataInstrumented
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushAutoTrackHelper.onNewIntent(this, intent);
	}
}
