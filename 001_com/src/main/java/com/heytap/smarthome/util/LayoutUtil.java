package com.heytap.smarthome.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.list.NearListView;
import com.heytap.smarthome.basic.R;
import com.heytap.smarthome.basic.util.DeviceUtil;

/**
 * Static helpers that push content below a NearAppBarLayout: the app bar gets the status bar
 * height as top padding, and the content gets status bar + app bar height + extendHeight.
 */
public class LayoutUtil {

	/**
	 * add padding bottom to view
	 */
	public static void addViewPaddingBottom(View vie, int valuePixels)
	{
		// Adds to the current bottom padding rather than replacing it, so calling this twice adds
		// valuePixels twice.
		vie.setPadding(vie.getPaddingLeft(),vie.getPaddingTop(),
				vie.getPaddingRight(),vie.getPaddingBottom() + valuePixels);
	}
	
	public static void addViewPaddingTop(View view, int value) {
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + value,
				view.getPaddingRight(), view.getPaddingBottom());
	}
	
	
	/**
	 * set NestedScrollingEnabled
	 *
	 * @param recyclerView target RecyclerView, may be null
	 */
	public static void setNestedScrollingEnabled(RecyclerView recyclerView) {
		// A null recyclerView is ignored.
		if (recyclerView != null) {
			ViewCompat.setNestedScrollingEnabled(recyclerView, true);
		}
	}

	/**
	 * set RecyclerView with Appbar and DividerLine
	 *
	 * @param recyclerView target RecyclerView
	 */
  public static void setRecyclerViewWithAppbarDividerLine(Context context, NearAppBarLayout nearAppBarLayout, RecyclerView recyclerView) {
	  setRecyclerViewWithAppbarDividerLine(context, nearAppBarLayout, recyclerView,0);
  }

	/**
	 * set RecyclerView with Appbar and DividerLine
	 *
	 * @param recyclerView target RecyclerView
	 */
	public static void setRecyclerViewWithAppbarDividerLine(Context context, NearAppBarLayout nearAppBarLayout, RecyclerView recyclerView, int extendHeight) {
		setNestedScrollingEnabled(recyclerView);
		reviseAppBarAndRecyclerViewPadding(context, nearAppBarLayout, recyclerView, extendHeight);
	}

	/**
	 * Adjust padding of appbarlayout and RecyclerView;
	 *
	 * @param context                  context
	 * @param appBarLayout       appBarLayout
	 * @param recyclerView RecyclerView
	 */
	public static int reviseAppBarAndRecyclerViewPadding(Context context, NearAppBarLayout appBarLayout, RecyclerView recyclerView, int extendHeight) {
    // reviseAppBarPadding returns 0 for a null app bar, so the content then gets no status bar
    // offset.
    int paddingTop = reviseAppBarPadding(context, appBarLayout);
		// Example: status bar 80 px, extendHeight 0, app_bar_layout_height 168 px gives a top
		// padding of 248.
		paddingTop = paddingTop + extendHeight + context.getResources().getDimensionPixelSize(R.dimen.app_bar_layout_height);

		// The app bar has already been padded at this point, but a null list returns 0 rather than
		// the computed value.
		if (recyclerView == null) {
			return 0;
		}

		//兼容1+无弹窗方案
		if(DeviceUtil.isOnePlusNoBouncePhone()){

			// The extra M41 offset is added only when DeviceUtil.isOnePlusNoBouncePhone() is true.
			paddingTop = paddingTop + context.getResources().getDimensionPixelSize(com.heytap.smarthome.platform.R.dimen.M41);
		}

		// Replaces the top padding instead of adding to it and keeps left, right and bottom, so
		// repeated calls give the same result.
		recyclerView.setPadding(recyclerView.getPaddingLeft(), paddingTop, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
		// With clipping on, items would be cut off at the padding edge instead of scrolling up
		// into the padded area under the app bar.
		recyclerView.setClipToPadding(false);
		// Returns to the first item so it rests just below the new padding.
		recyclerView.smoothScrollToPosition(0);

		return paddingTop;
	}

	/**
	 * Adjust padding of appbarlayout;
	 *
	 * @param context                  context
	 * @param appBarLayout       appBarLayout
	 */
	public static int reviseAppBarPadding(Context context, NearAppBarLayout appBarLayout) {
		if (appBarLayout == null) {
			return 0;
		}
		int statusBarHeight = WindowInsetsUtil.getStatusBarHeight(context);
		// Overwrites all four sides, so any left, right or bottom padding set in layout is lost.
		appBarLayout.setPadding(0, statusBarHeight, 0, 0);
		return statusBarHeight;
	}

	/**
	 * Adjust padding of appbarlayout and RecyclerView;
	 *
	 * @param context                  context
	 * @param appBarLayout       appBarLayout
	 * @param recyclerView RecyclerView
	 */
	public static void reviseAppBarAndRecyclerViewPadding(Context context, NearAppBarLayout appBarLayout, RecyclerView recyclerView) {
		reviseAppBarAndRecyclerViewPadding(context, appBarLayout, recyclerView, 0);
	}

	/**
	 * Adjust padding of appbarlayout and listView;
	 *
	 * @param context        context
	 * @param appBarLayout   appBarLayout
	 * @param listView ListView
	 */
	public static void reviseListViewPadding(Context context, NearAppBarLayout appBarLayout, NearListView listView, int extendHeight) {
		// There are no null checks here; both views must be non-null.
		int statusBarHeight = WindowInsetsUtil.getStatusBarHeight(context);
		appBarLayout.setPadding(0, statusBarHeight, 0, 0);
		// The left, right and bottom padding are reset to 0.
		listView.setPadding(0, statusBarHeight + extendHeight + context.getResources().getDimensionPixelSize(R.dimen.app_bar_layout_height), 0, 0);
		listView.setClipToPadding(false);
		listView.smoothScrollToPosition(0);
	}

	/**
	 * Adjust padding of appbarlayout and listView;
	 *
	 * @param context        context
	 * @param appBarLayout   appBarLayout
	 * @param listView ListView
	 */
	public static void reviseListViewPadding(Context context, NearAppBarLayout appBarLayout, NearListView listView) {
		reviseListViewPadding(context, appBarLayout, listView, 0);
	}

	/**
	 * Adjust padding of recyclerView
	 *
	 * @param context                     context
	 * @param otherRecyclerView NearRecyclerView
	 */
	public static void reviseRecyclerViewPadding(Context context, NearRecyclerView otherRecyclerView, int extendHeight) {

		otherRecyclerView.setPadding(0, WindowInsetsUtil.getStatusBarHeight(context)  + extendHeight
				+ context.getResources().getDimensionPixelSize(R.dimen.app_bar_layout_height), 0, 0);

		otherRecyclerView.setClipToPadding(false);
		otherRecyclerView.smoothScrollToPosition(0);

	}


	/**
	 * Same body as reviseRecyclerViewPadding; no app bar is touched.
	 */
	public static void reviseViewGroupPadding(Context context, NearRecyclerView otherRecyclerView, int extendHeight) {
		otherRecyclerView.setPadding(0, WindowInsetsUtil.getStatusBarHeight(context)  + extendHeight
				+ context.getResources().getDimensionPixelSize(R.dimen.app_bar_layout_height), 0, 0);

		otherRecyclerView.setClipToPadding(false);
		otherRecyclerView.smoothScrollToPosition(0);
	}

	public static void reviseViewGroupPadding(Context context, NearAppBarLayout otherAppbarLayout, ViewGroup viewGroup) {
		reviseViewGroupPadding(context, otherAppbarLayout, viewGroup, 0);
	}

	/**
	 * Unlike the list variants, this does not reset the scroll position.
	 */
	public static void reviseViewGroupPadding(Context context, NearAppBarLayout otherAppbarLayout, ViewGroup viewGroup, int extendHeight) {
		int statusBarHeight = WindowInsetsUtil.getStatusBarHeight(context);
		otherAppbarLayout.setPadding(0, statusBarHeight, 0, 0);
		viewGroup.setPadding(0, statusBarHeight + extendHeight + context.getResources().getDimensionPixelSize(R.dimen.app_bar_layout_height), 0, 0);
		viewGroup.setClipToPadding(false);
	}

	/**
	 * Adjust padding of ViewGroup and NonScrollableViewGroup;
	 *
	 * @param context                  context
	 * @param appBarLayout       appBarLayout
	 * @param nonScrollableViewGroup ViewGroup which can't scroll
	 */
	public static int reviseAppBarAndNonScrollableViewGroupPadding(Context context, NearAppBarLayout appBarLayout, ViewGroup nonScrollableViewGroup, int extendHeight) {
		int statusBarHeight = WindowInsetsUtil.getStatusBarHeight(context);
		appBarLayout.setPadding(0, statusBarHeight, 0, 0);

		// getDimensionPixelOffset truncates, while the other methods use getDimensionPixelSize,
		// which rounds; the results can differ by a pixel.
		int paddingTop = statusBarHeight + extendHeight + context.getResources().getDimensionPixelOffset(R.dimen.app_bar_layout_height);

		if (DeviceUtil.isOnePlusNoBouncePhone()) {
			paddingTop = paddingTop + context.getResources().getDimensionPixelSize(com.heytap.smarthome.platform.R.dimen.M41);
		}

		// Keeps the start, end and bottom padding (start and end follow RTL layout direction);
		// only the top padding is replaced.
		nonScrollableViewGroup.setPadding(nonScrollableViewGroup.getPaddingStart(), paddingTop, nonScrollableViewGroup.getPaddingEnd(), nonScrollableViewGroup.getPaddingBottom());

		return paddingTop;
	}

}
