/*
 * Hosts a FastAppWifiListFragment in a full-screen FrameLayout built in code and passes the
 * launching intent's extras to it as arguments. Activity results are pushed to every fragment in
 * the manager and, recursively, to all of their children. Between onCreate and onDestroy it
 * listens on EventNotify for category 511 and closes itself when that event arrives. Pressing back
 * records a network-config cancel statistic.
 */
package com.heytap.smarthome.ui.wifi.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * wifi列表activity
 */

public class FastAppWifiListActivity extends BaseActivity implements IEventObserver {
	public static final String KEY_PARA = "WifiListActivity.keypara";
	public static final String KEY_SUPPORT_5G = "WifiListActivity.support5g";
	public static final String QUICK_SDK_DOWNLOADURL = "quick_sdk_downloadurl";
	public static final String QUICK_SDK_MD5 = "quick_sdk_md5";
	public static final String QUICK_SDK_VERSION = "quick_sdk_version";
	public static final String QUICK_SDK_PROTOCOLVERSION = "quick_sdk_protocolversion";
	public static final String QUICK_SDK_QUICKAPP_NAME = "quick_sdk_quickapp_name";
	public static final String QUICK_SDK_FILE_LENGTH = "quick_sdk_filelength";
	private FastAppWifiListFragment mWifiListFragment;

	/**
	 * 将结果分发给fragment及其所有子fragment
	 */

	private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
		// The parent gets the result first, then each child in the order its child manager lists
		// them, depth first.
		fragment.onActivityResult(requestCode, resultCode, data);

		List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
		if (childFragmentList == null) {
			return;
		}

		for (Fragment childFragment : childFragmentList) {
			if (childFragment != null) {
				//递归分发给子Fragment
				handleResult(childFragment, requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		FragmentManager frMger = getSupportFragmentManager();
		// Walks all top-level fragments, and handleResult descends into their children, so every
		// attached fragment sees each result no matter what started it.
		for (int i = 0; i < frMger.getFragments().size(); i++) {
			Fragment childFragment = frMger.getFragments().get(i);
			if (childFragment != null) {
				//递归分发给子Fragment
				handleResult(childFragment, requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The statistic is recorded after super.onBackPressed, so the cancel is still reported as
		// the screen closes.
		super.onBackPressed();
		//添加上报
		StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkCancel();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWifiListFragment = new FastAppWifiListFragment();
		Bundle bundle = getIntent().getExtras();

		// An empty Bundle is used when the activity is launched without extras, so the fragment
		// always gets non-null arguments.
		if (bundle == null) {
			bundle = new Bundle();
		}

		FrameLayout contentFl = new FrameLayout(this);
		contentFl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The replace transaction below targets this id, so the container needs it before the
		// commit.
		contentFl.setId(R.id.container);
		setContentView(contentFl);

		mWifiListFragment.setArguments(bundle);
		// commitAllowingStateLoss lets the transaction go through even after state is saved, at
		// the cost of losing it on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, mWifiListFragment).commitAllowingStateLoss();

		setTitle(R.string.wifilist_title);

		EventNotify.getInstance().registerStateObserver(this, 511);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so category 511 is dropped when the activity is
		// destroyed.
		EventNotify.getInstance().unregisterStateObserver(this, 511);
	}

	@Override
	@SensorsDataInstrumented
	public boolean onOptionsItemSelected(MenuItem item) {
		// Tracks the menu item and returns true on both paths, so callers never see an item as
		// unhandled.
		if (super.onOptionsItemSelected(item)) {
			SensorsDataAutoTrackHelper.trackMenuItem(this, item);
			return true;
		}

		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return true;
	}

	@Override
	public void onEventReceived(int category, Object info) {
		if (category == 511){
			finish();
		}
	}
}
