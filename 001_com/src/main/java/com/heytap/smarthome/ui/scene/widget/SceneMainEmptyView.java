/*
 * Shows the empty state of the scene list as a scrollable panel with one add-scene entry and four
 * suggested scenes: go home, go to sleep, leave home and get up. After inflation it looks up each
 * entry and its text views, passes each text view to ColorTextUtil.b, and registers itself as each
 * entry's click listener. A click, or a touch release handled in onTouch, hands the view id to
 * dispatchClickAfterLogin, which passes a callback to AccountManager's onLogin; inside that
 * callback the id selects either the add-scene path or a suggestion path with a title and a scene
 * type key. onFinishInflate must run before any click or touch, because the lookup and dispatch
 * code reads the entry fields.
 */
package com.heytap.smarthome.ui.scene.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.ColorTextUtil;
import com.heytap.smarthome.jump.JumpUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.statis.StatisTool;

import java.util.Map;

public class SceneMainEmptyView extends ScrollView
		implements View.OnTouchListener, View.OnClickListener {

	/**
	 * Clickable containers for the five entries, assigned in onFinishInflate; their ids are what
	 * findSuggestionView and dispatchClickAfterLogin compare incoming ids against.
	 */
	private View addSceneView;
	private View goHomeView;
	private View goSleepView;
	private View leaveHomeView;
	private View getUpView;
	private TextView addSceneDescription;
	private TextView goHomeTitle;
	private TextView goHomeDescription;
	private TextView goSleepTitle;
	private TextView goSleepDescription;
	private TextView leaveHomeTitle;
	private TextView leaveHomeDescription;
	private TextView getUpTitle;
	private TextView getUpDescription;

	/**
	 * Alpha set on an entry while a finger is down in onTouch; normalAlpha puts it back when the
	 * gesture ends or is cancelled.
	 */
	private static final float pressedAlpha = 0.7f;
	private static final float normalAlpha = 1.0f;
	private TextView mainTitle;
	private TextView secondaryTitle;
	private TextView thirdTitle;

	public SceneMainEmptyView(Context context) {
		super(context);
	}

	public SceneMainEmptyView(Context context , AttributeSet attrs) {
		super(context , attrs);
	}

	public SceneMainEmptyView(Context context , AttributeSet attrs , int defStyle) {
		super(context , attrs , defStyle);
	}

	/**
	 * Maps a view id back to one of the five entry containers, checking them in a fixed order. Any
	 * other id gives null, which onTouch uses to leave the event unconsumed.
	 */
	private View findSuggestionView(int id){
		if (addSceneView.getId() == id) {
			return addSceneView;
		}else if (goHomeView.getId() == id) {
			return goHomeView;
		}else if (goSleepView.getId() == id) {
			return goSleepView;
		}else if (leaveHomeView.getId() == id) {
			return leaveHomeView;
		}else if (getUpView.getId() == id) {
			return getUpView;
		}
		return null;
	}

	/**
	 * The id is final so the lambda can capture it. Matching happens inside the callback, so
	 * nothing is opened unless onLogin invokes it. An id matching none of the five entries does
	 * nothing.
	 */
	private void dispatchClickAfterLogin(final int id){
		AccountManager.getInstance().onLogin(() -> {
			if (addSceneView.getId() == id) {
				jumpToAddScene();
			}else if (goHomeView.getId() == id) {
				// Each suggestion passes its localized title and a fixed type key; for example,
				// the go-home entry sends the scene_empty_suggestions_gohome_title text with
				// "go_home".
				jumpToSuggestion(getContext() , getContext().getString(R.string.scene_empty_suggestions_gohome_title) , "go_home");
			}else if (goSleepView.getId() == id) {
				jumpToSuggestion(getContext() , getContext().getString(R.string.scene_empty_suggestions_gosleep_title) , "sleep");
			}else if (leaveHomeView.getId() == id) {
				jumpToSuggestion(getContext() , getContext().getString(R.string.scene_empty_suggestions_leavehome_title) , "leave_home");
			}else if (getUpView.getId() == id) {
				jumpToSuggestion(getContext() , getContext().getString(R.string.scene_empty_suggestions_getup_title) , "get_up");
			}
		});
	}

	@Override
	public void onClick(View v) {
		dispatchClickAfterLogin(v.getId());
	}

	@Override
	protected void onFinishInflate() {
		// The superclass call comes first, so the layout's children exist before findViewById
		// looks them up.
		super.onFinishInflate();
		mainTitle = (TextView) findViewById(R.id.main_title);
		ColorTextUtil.b(getContext(), mainTitle);
		secondaryTitle = (TextView) findViewById(R.id.secondary_title);
		ColorTextUtil.b(getContext(), secondaryTitle);
		thirdTitle = (TextView) findViewById(R.id.third_title);
		ColorTextUtil.b(getContext(), thirdTitle);

		addSceneView = findViewById(R.id.scene_addscene);
		addSceneDescription = (TextView) findViewById(R.id.suggestion_scene_addscene_description);
		ColorTextUtil.b(getContext(), addSceneDescription);
		// Registering this view as the listener sends a click to onClick and so on to
		// dispatchClickAfterLogin.
		addSceneView.setOnClickListener(this);

		goHomeView = findViewById(R.id.scene_gohome);
		goHomeTitle = (TextView) findViewById(R.id.suggestion_scene_gohome_title);
		ColorTextUtil.b(getContext(), goHomeTitle);
		goHomeDescription = (TextView) findViewById(R.id.suggestion_scene_gohome_description);
		ColorTextUtil.b(getContext(), goHomeDescription);
		goHomeView.setOnClickListener(this);

		goSleepView = findViewById(R.id.scene_gosleep);
		goSleepTitle = (TextView) findViewById(R.id.suggestion_scene_gosleep_title);
		ColorTextUtil.b(getContext(), goSleepTitle);
		goSleepDescription = (TextView) findViewById(R.id.suggestion_scene_gosleep_description);
		ColorTextUtil.b(getContext(), goSleepDescription);
		goSleepView.setOnClickListener(this);

		leaveHomeView = findViewById(R.id.scene_leavehome);
		leaveHomeTitle = (TextView) findViewById(R.id.suggestion_scene_leavehome_title);
		ColorTextUtil.b(getContext(), leaveHomeTitle);
		leaveHomeDescription = (TextView) findViewById(R.id.suggestion_scene_leavehome_description);
		ColorTextUtil.b(getContext(), leaveHomeDescription);
		leaveHomeView.setOnClickListener(this);

		getUpView = findViewById(R.id.scene_getup);
		getUpTitle = (TextView) findViewById(R.id.suggestion_scene_getup_title);
		ColorTextUtil.b(getContext(), getUpTitle);
		getUpDescription = (TextView) findViewById(R.id.suggestion_scene_getup_description);
		ColorTextUtil.b(getContext(), getUpDescription);
		getUpView.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		// Resolves the touched view to a known entry; an unknown id returns false, so the event
		// passes on.
		final View view = findSuggestionView(v.getId());
		if (view == null) {
			return false;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			view.setAlpha(pressedAlpha);
			break;
		// Movement keeps the pressed alpha; nothing changes until the gesture ends.
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			// On release, the click is dispatched directly here rather than through onClick.
			dispatchClickAfterLogin(view.getId());
			// fall through to restore the alpha
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_POINTER_UP:
			view.setAlpha(normalAlpha);
			break;
		}

		// Every event on a known entry is consumed, including ACTION_MOVE and any action not
		// listed above.
		return true;
	}

	/**
	 * Add-scene path: calls StatisTool.a with "2025" and StatisticsSceneUtil.d with "001", then
	 * calls JumpUtil.a with a null name and "0".
	 */
	private void jumpToAddScene() {
		StatisTool.a("2025", (Map) null);
		StatisticsSceneUtil.d("001");
		JumpUtil.a(getContext() , null, "0");
	}

	/**
	 * Suggestion path: calls StatisTool.a with "2021" and forwards the type key to
	 * StatisticsSceneUtil.c. It then passes the title to JumpUtil.a with a null third argument,
	 * the reverse of jumpToAddScene.
	 */
	private void jumpToSuggestion(Context context , String suggestionName, String scenType) {
		StatisTool.a("2021", (Map) null);
		StatisticsSceneUtil.c(scenType);
		JumpUtil.a(context, suggestionName, null);
	}
}
