/*
 * Hosts BindAccountFinishFragment full screen, passes the launch intent's extras to it as
 * arguments, and consumes the back key.
 */
package com.heytap.smarthome.ui.auth;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.mainrouter.R;

public class BindAccountFinishActivity extends BaseActivity {
	
	private BindAccountFinishFragment mFragment;
	public static final String KEY_IS_CONFIG_NET = "extra.key.isConfigNet";
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's ACTION_DOWN is consumed; its ACTION_UP and all other keys go to
		// super.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mFragment = new BindAccountFinishFragment();

		Bundle arg = getIntent().getExtras();
		// The empty Bundle gives the fragment non-null arguments when the intent has no extras.
		if (arg == null) {
			arg = new Bundle();
		}

		FrameLayout content = new FrameLayout(this);
		content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The container is built in code, so its id must be set and the view installed before
		// replace can find R.id.container.
		content.setId(R.id.container);
		setContentView(content);
		
		mFragment.setArguments(arg);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commitAllowingStateLoss();
	}
	

}
