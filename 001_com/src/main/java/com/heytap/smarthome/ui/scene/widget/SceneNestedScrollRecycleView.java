/*
 * A NearRecyclerView whose touch interception can be switched by callers through
 * setInterceptBlocked. While the flag is set, its own onInterceptTouchEvent returns false. An item
 * touch listener added with each adapter reports the same flag.
 */
package com.heytap.smarthome.ui.scene.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearRecyclerView;

public class SceneNestedScrollRecycleView extends NearRecyclerView {

	private boolean interceptBlocked = false;

	public SceneNestedScrollRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		// The flag can only veto the superclass decision, never force interception: super true
		// with blocked true gives false, and super false stays false.
		return super.onInterceptTouchEvent(motionEvent) && !interceptBlocked;
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
		super.setAdapter(adapter);
		// Each setAdapter call adds another listener; all of them read the same field.
		addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
				// While blocked, this listener claims the gesture, and its onTouchEvent ignores
				// the events.
				return interceptBlocked;
			}

			@Override
			public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean b) {
			}
		});
	}

	/**
	 * Takes effect at the next intercept check, with no other state reset.
	 */
	public void setInterceptBlocked(boolean interceptBlocked) {
		this.interceptBlocked = interceptBlocked;
	}
}
