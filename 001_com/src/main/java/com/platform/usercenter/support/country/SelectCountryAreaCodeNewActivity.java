/*
 * Shows a searchable, sectioned list of countries with their mobile prefixes and returns the
 * chosen one to the caller. A loader supplies a sorted CountryGroup whose list fills the
 * PinnedAdapter and whose index map drives the side letter bar. At startup a
 * SupportCountriesProtocol request is also sent. Typing in the search box filters the full list by
 * name into a flat, unpinned list, and clearing the text or pressing back restores the sectioned
 * list. Entering and leaving search state animates the app bar margin, the content padding, the
 * toolbar alpha and a foreground overlay. Tapping a country row saves its language as a favorite,
 * returns the row with RESULT_OK and finishes.
 */
package com.platform.usercenter.support.country;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.heytap.nearx.uikit.widget.NearSearchView;
import com.heytap.nearx.uikit.widget.NearTouchSearchView;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Sets;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.ViewPaddingTopSetter;
import com.platform.usercenter.common.lib.utils.ViewTopMarginSetter;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.ui.BaseModToolbarActivity;
import com.platform.usercenter.support.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class SelectCountryAreaCodeNewActivity extends BaseModToolbarActivity implements
        LoaderManager.LoaderCallbacks<CountryGroup>, NearTouchSearchView.TouchSearchActionListener, NearSearchView.OnStateChangeListener, Toolbar.OnMenuItemClickListener {

    public static final int REQUESTCODE_SELECT_COUNTRYCODE = 950;

    /**
     * Extra key under which the selected CountryHeader is put into the result Intent when a
     * country row is tapped.
     */
    public static final String KEY_EXTRA_SELECT_COUNTRYCODE = "EXTRA_SELECT_COUNTRYCODE";

    /**
     * Boolean extra read in initData; when it is true, finish() replaces the exit transition with
     * the zoom and push-down animations.
     */
    public static final String KEY_EXTRA_LAUNCHER_IN_MODAL = "EXTRA_OPEN_IN_MODAL";

    private PinnedSectionListView mListView;

    private PinnedAdapter mAdapter;

    private NearTouchSearchView mSpellBar;
    private NearSearchView mSearchViewGroup;
    private SearchView mSearchView;
    /**
     * Maps a section key to that section's adapter position, taken from the loader result; onKey
     * uses it to jump the list when a letter is touched.
     */
    private LinkedHashMap<String, Integer> mSectionIndex;

    /**
     * Overlay view (R.id.foreground) made visible while search state is entered and the query is
     * empty; touching it leaves search state.
     */
    private ImageView mBackGround = null;

    /**
     * True while the search box holds non-empty text; it decides whether back restores the full
     * list and whether losing focus brings back the letter bar.
     */
    private boolean isHasQueryText = false;
    /**
     * Set false when a NearSearchView animation starts and true when it ends.
     */
    private boolean isAnmiEnd = true;

    /**
     * Full loader list; search() filters from it, and clearing the query or pressing back shows it
     * again.
     */
    private ArrayList<CountryHeader> mSource;

    private boolean mIsOpenInModal; // 是否要以弹窗形式打开

    /**
     * Fade length in milliseconds for the toolbar and overlay; mLineDuration is the length of the
     * margin and padding animators.
     */
    protected int mFadeDuration = 150;
    protected int mLineDuration = 250;
    /**
     * Enter and exit interpolators, chosen in onCreate by API level; animToSearch and animBack
     * swap them on the same animators.
     */
    protected Interpolator mCubicBezierInterpolator, mCubicBezierOutInterpolator;

    /**
     * On ACTION_DOWN over the overlay, reopens the letter bar where it applies, closes its popup
     * and asks the search group for state 0, which onStateChange maps to animBack. Returning true
     * for every overlay event consumes them, so touches do not reach the list underneath.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            if (id == R.id.foreground) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (needShowSpellBar()) {
                        mSpellBar.setVisibility(View.VISIBLE);
                    }
                    mSpellBar.closing();
                    mSearchViewGroup.toggleSearchState(0);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * When the search view loses focus while no query text is present, the letter bar is brought
     * back for languages that show it.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus && !isHasQueryText) {
                if (v instanceof SearchView) {
                    isHasQueryText = false;
                    if (needShowSpellBar()) {
                        mSpellBar.setVisibility(View.VISIBLE);
                    }
                    mSpellBar.closing();
                }
            }
        }
    };

    /**
     * When the search group's animation ends, the query is cleared and the query flag reset, so
     * leaving search state never leaves stale filter text behind.
     */
    private NearSearchView.OnAnimationListener mOnAnimListener = new NearSearchView.OnAnimationListener() {
        @Override
        public void onAnimationStart(int i) {
            isAnmiEnd = false;
        }

        @Override
        public void onAnimationEnd(int i) {
            isHasQueryText = false;
            mSearchView.setQuery(new String(), false);
            isAnmiEnd = true;
        }
    };

    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String newText) {
            // Rewrites the query without submitting; returning false leaves the default submit
            // handling to SearchView.
            mSearchView.setQuery(newText, false);

            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Empty text restores the full pinned list, the default right margin and the overlay;
            // any other text hides the overlay and filters. For example, typing "chi" calls
            // search("chi").
            if (newText.isEmpty()) {
                isHasQueryText = false;
                mBackGround.setVisibility(View.VISIBLE);
                mAdapter.showList(mSource, true);
                setListViewMargin(true);
            } else {
                isHasQueryText = true;
                mBackGround.setVisibility(View.GONE);
                search(newText);
            }

            return false;
        }
    };

    /**
     * INVISIBLE rather than GONE keeps the letter bar's space in the layout while it is hidden for
     * search.
     */
    private NearSearchView.OnSearchViewClickListener mOnSearchViewClickListener = new NearSearchView.OnSearchViewClickListener() {
        @Override
        public void onSearchViewClick() {
            mSpellBar.setVisibility(View.INVISIBLE);
            mSpellBar.closing();
        }
    };

    @Override
    public void onStateChange(int oldState, int newState) {
        // State 1 runs the enter-search animation and state 0 the return animation; any other
        // state is ignored.
        if (newState == 1) {
            animToSearch();
        } else if (newState == 0) {
            animBack();
        }
    }

    /**
     * Property holders driven by name through the animators ("topMargin", "paddingTop");
     * animToSearch creates them together with the animators the first time it runs.
     */
    private ViewTopMarginSetter searchMarginTopSetter;
    private ViewPaddingTopSetter viewPaddingTopSetter;
    private ObjectAnimator mSearchAnimator, mContainerPaddingAnimator;

    /**
     * Plays the enter-search animators backwards, so it relies on animToSearch having already
     * created mSearchAnimator and mContainerPaddingAnimator. It also fades the toolbar back in and
     * fades the overlay out before hiding it.
     */
    private void animBack() {
        if (needShowSpellBar()) {
            mSpellBar.setVisibility(View.VISIBLE);
            mSpellBar.closing();
        }

        mSearchAnimator.setInterpolator(mCubicBezierOutInterpolator);
        mContainerPaddingAnimator.setInterpolator(mCubicBezierOutInterpolator);
        mSearchAnimator.reverse();
        mContainerPaddingAnimator.reverse();

        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.animate().alpha(1.0f).setDuration(mFadeDuration).start();

        ViewPropertyAnimator animator = mBackGround.animate().alpha(0.0f).setDuration(mFadeDuration);
        // withEndAction needs API 16; older devices get the same GONE step through an Animator
        // listener's onAnimationEnd.
        if (Build.VERSION.SDK_INT >= 16) {
            animator.withEndAction(new Runnable() {
                @Override
                public void run() {
                    mBackGround.setVisibility(View.GONE);
                }
            });
        } else {
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mBackGround.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        animator.start();
    }

    /**
     * Hides the letter bar, slides the app bar up out of view, removes the content top padding,
     * fades the toolbar out and fades the overlay in.
     */
    private void animToSearch() {
        if (needShowSpellBar()) {
            mSpellBar.setVisibility(View.INVISIBLE);
            mSpellBar.closing();
        }

        // Start values are read from the layout only on the first entry and are then reused. The
        // app bar margin runs from the search group's current top margin to minus the search
        // group's height. For example, a margin of 0 and a height of 120 px animate from 0 to
        // -120.
        if (mSearchAnimator == null) {
            //MarginTop
            searchMarginTopSetter = new ViewTopMarginSetter();
            searchMarginTopSetter.addView(mColorAppBarLayout);
            int searchBarTopMargin = ViewTopMarginSetter.getViewTopMargin(mSearchViewGroup);
            int appBarHeight = mSearchViewGroup.getHeight();
            mSearchAnimator = ObjectAnimator.ofInt(searchMarginTopSetter,
                    "topMargin", searchBarTopMargin, -appBarHeight);
            mSearchAnimator.setDuration(mLineDuration);

            //Padding
            viewPaddingTopSetter = new ViewPaddingTopSetter(mContentLayout);
            // Content top padding is animated down to 0, so the list moves up into the space the
            // app bar leaves.
            int contentPaddingTop = mContentLayout.getPaddingTop();
            mContainerPaddingAnimator = ObjectAnimator.ofInt(viewPaddingTopSetter, "paddingTop", contentPaddingTop, 0);
            mContainerPaddingAnimator.setDuration(mLineDuration);
        }

        // The enter interpolator is set again on every entry because animBack switches both
        // animators to the out interpolator.
        mSearchAnimator.setInterpolator(mCubicBezierInterpolator);
        mContainerPaddingAnimator.setInterpolator(mCubicBezierInterpolator);
        mSearchAnimator.start();
        mContainerPaddingAnimator.start();

        mToolbar.animate().alpha(0.0f).setDuration(mFadeDuration).start();

        // Alpha is reset to 0 before the fade, so the overlay always fades in from fully
        // transparent.
        mBackGround.setVisibility(View.VISIBLE);
        mBackGround.setAlpha(0);
        mBackGround.animate().alpha(1.0f).setDuration(mFadeDuration).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PathInterpolator exists only from API 21; older versions fall back to linear timing with
        // the same durations.
        if (Build.VERSION.SDK_INT >= 21) {
            mCubicBezierInterpolator = new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f);
            mCubicBezierOutInterpolator = new PathInterpolator(0.3f, 0.0f, 0.9f, 1.0f);
        } else {
            mCubicBezierInterpolator = new LinearInterpolator();
            mCubicBezierOutInterpolator = new LinearInterpolator();
        }
        // The layout must be set before initView looks up views, and initData runs last because
        // the loader callback writes into mAdapter.
        setContentResource(R.layout.activity_select_country_areacode);
        initView();

        initData();
    }

    /**
     * The letter bar applies only when the language tag is zh-TW or zh-CN, compared
     * case-insensitively, or starts with "en-", compared case-sensitively. For example, "en-US"
     * gives true and "fr-FR" gives false.
     */
    private boolean needShowSpellBar() {
        String tag = UCDeviceInfoUtil.getLanguageTag();
        return "zh-TW".equalsIgnoreCase(tag) || "zh-CN".equalsIgnoreCase(tag) || tag.startsWith("en-");
    }

    private void initData() {
        mIsOpenInModal = getIntent().getBooleanExtra(KEY_EXTRA_LAUNCHER_IN_MODAL, false);
        // Loader id 0 uses this activity as its callbacks; onCreateLoader supplies a
        // CountriesLoadAndSortLoader and onLoadFinished fills the list.
        getSupportLoaderManager().initLoader(0, null, this);
        loadFromServer();
    }

    private void initView() {
        setTitle(getString(R.string.country_or_area));
        hideDivider();
        setIsTitleCenterStyle(false);
        setNavigationDivider(null);
        setNavigationIcon(R.drawable.titlebar_back);
        mToolbar.setNavigationOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        mSpellBar = Views.findViewById(this, R.id.ht_spell_bar);
        mSpellBar.setTouchSearchActionListener(this);
        // For other languages the letter bar is GONE from the start, and later code shows it again
        // only after the same check.
        if (!needShowSpellBar()) {
            mSpellBar.setVisibility(View.GONE);
        }

        mListView = Views.findViewById(this, R.id.list);
        mListView.setShadowVisible(false);

        TextView emptyView = Views.findViewById(this, R.id.empty_layout);
        mListView.setEmptyView(emptyView);

        // Any touch on the list closes the letter bar's popup; returning false still lets the list
        // scroll and handle item clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSpellBar.closing();
                return false;
            }
        });

        mSearchViewGroup = Views.findViewById(this, R.id.search_header);
        mBackGround = Views.findViewById(this, R.id.foreground);
        mBackGround.setOnTouchListener(mOnTouchListener);
        if (mSearchViewGroup != null) {
            mSearchView = mSearchViewGroup.getSearchView();
        }
        mSearchView.setQueryHint(getString(R.string.select_country_code_search_tips));
        mSearchView.setQuery(new String(), false);
        mSearchView.setOnQueryTextFocusChangeListener(mOnFocusChangeListener);
        mSearchViewGroup.setOnAnimationListener(mOnAnimListener);
        mSearchViewGroup.addOnStateChangeListener(this);
        mSearchView.setOnQueryTextListener(mOnQueryTextListener);
        if (mSearchView != null) {
            mSearchViewGroup.setOnSearchViewClickListener(mOnSearchViewClickListener);
        }

        mAdapter = new PinnedAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps outside the adapter's range and taps on section headers are ignored; only
                // country rows produce a result.
                if (position >= 0 && position < mAdapter.getCount()) {
                    CountryHeader model = mAdapter.getItem(position);
                    if (model.isHeader) {
                        return;
                    } else {
                        saveFavor(model.language);
                        Intent intent = new Intent();
                        intent.putExtra(KEY_EXTRA_SELECT_COUNTRYCODE, model);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        if (mIsOpenInModal) {
            overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
        }
    }

    private void loadFromServer() {
        // The request is tagged with this activity's hashCode().
        new SupportCountriesProtocol().sendRequestByJson(hashCode());
    }

    /**
     * The default layout keeps an NXM10 right margin beside the letter bar, while search results
     * use the full width. Only the layout params object is changed here.
     */
    public void setListViewMargin(boolean isDefault) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mListView.getLayoutParams();
        if (isDefault) {
            layoutParams.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.NXM10), 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Backs the list with two view types, section headers and country rows, over a list that
     * showList replaces as a whole.
     */
    private class PinnedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        private static final int VIEW_TYPE_SECTION = 0;
        private static final int VIEW_TYPE_CONTENT = 1;
        private static final int VIEW_TYPE_COUNT = 2;

        private ArrayList<CountryHeader> mCountries;

        @Override
        public int getCount() {
            // A null or empty list counts as zero rows, and getItem then returns null.
            return Utilities.isNullOrEmpty(mCountries) ? 0 : mCountries.size();
        }

        @Override
        public CountryHeader getItem(int position) {
            return Utilities.isNullOrEmpty(mCountries) ? null : mCountries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            // Reads the row's isHeader flag, so it expects a non-null item at the given position.
            CountryHeader model = getItem(position);
            return model.isHeader ? VIEW_TYPE_SECTION : VIEW_TYPE_CONTENT;
        }

        @Override
        public boolean isItemViewTypePinned(int position) {
            // Only position 0 reports a pinned view type.
            return position == 0 ? true : false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused only within their own view type, so the holder cast
            // matches the inflated layout.
            if (getItemViewType(position) == VIEW_TYPE_SECTION) {
                ViewSectionHolder viewSectionHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getSelfContext()).inflate(R.layout.widget_item_country_header, parent, false);
                    viewSectionHolder = new ViewSectionHolder(convertView);
                    convertView.setTag(viewSectionHolder);
                } else {
                    viewSectionHolder = (ViewSectionHolder) convertView.getTag();
                }
                CountryHeader model = getItem(position);
                if (model != null && !TextUtils.isEmpty(model.header)) {
                    viewSectionHolder.mViewSectionName.setText(model.header);
                }

            } else if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
                ViewContentHolder viewContentHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getSelfContext()).inflate(R.layout.widget_item_country_areacode, parent, false);
                    viewContentHolder = new ViewContentHolder(convertView);
                    convertView.setTag(viewContentHolder);
                } else {
                    viewContentHolder = (ViewContentHolder) convertView.getTag();
                }

                viewContentHolder.bindView(position, getItem(position));
            }
            return convertView;
        }

        private class ViewSectionHolder {

            TextView mViewSectionName;

            ViewSectionHolder(View view) {
                mViewSectionName = Views.findViewById(view, R.id.country_header);
            }

        }

        private class ViewContentHolder {

            TextView mCountry;
            TextView mMobilePrefix;
            ImageView mLine;

            ViewContentHolder(View view) {
                mCountry = Views.findViewById(view, R.id.country);
                mMobilePrefix = Views.findViewById(view, R.id.mobile_prefix);
                mLine = Views.findViewById(view, R.id.bottom_line);
            }

            void bindView(int position, CountryHeader countryModel) {
                if (countryModel != null) {
                    mCountry.setText(countryModel.name);
                    mMobilePrefix.setText(countryModel.mobilePrefix);

                    int nextIsHeaderViewVisible = View.VISIBLE;
                    // The row's bottom line is hidden on the last row and on a row directly
                    // followed by a header. For example, with 10 rows, position 9 hides its line,
                    // and position 4 hides its line when position 5 is a header.
                    if (position == getCount() - 1 || (position + 1 < getCount() && getItemViewType(position + 1) == VIEW_TYPE_SECTION)) {
                        nextIsHeaderViewVisible = View.INVISIBLE;
                    }
                    mLine.setVisibility(nextIsHeaderViewVisible);
                }
            }
        }

        /**
         * isNeedTop switches pinned sections on for the full list and off for search results;
         * onKey works only while it is on.
         */
        void showList(ArrayList<CountryHeader> source, boolean isNeedTop) {
            mCountries = source;
            mListView.setPinnedSectionEnable(isNeedTop);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public Loader<CountryGroup> onCreateLoader(int id, Bundle args) {
        return new CountriesLoadAndSortLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<CountryGroup> loader, CountryGroup data) {
        // A null result leaves the current list and section index unchanged.
        if (data != null) {
            mSource = data.countries;
            mSectionIndex = data.indexMap;
            mAdapter.showList(mSource, true);
            setListViewMargin(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<CountryGroup> loader) {

    }

    //主动滑动回调
    @Override
    public void onKey(CharSequence key) {
        // The jump happens only while pinned sections are enabled, which is the full-list view,
        // and only for a key present in the index. A position of 0 or less, or one past the last
        // row, falls back to 0. For example, key "B" mapped to 12 selects row 12.
        if (!TextUtils.isEmpty(key) && mListView.isPinnedSectionEnable() && mSectionIndex != null && mSectionIndex.size() > 0 && mSectionIndex.containsKey(key)) {
            int position = mSectionIndex.get(key);
            if (position <= 0 || position > mAdapter.getCount() - 1) {
                position = 0;
            }
            mListView.setSelection(position);
        }
    }

    @Override
    public void onLongKey(CharSequence key) {

    }

    /**
     * 按照名字搜索
     */
    public void search(String name) {
        // A row matches when its name contains the text exactly or when both lower-cased strings
        // contain it. Rows with an empty name never match.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        ArrayList<CountryHeader> data = mSource;
        if (data == null) {
            return;
        }
        // 去重
        HashSet<CountryHeader> searchList = Sets.newHashSet();
        for (CountryHeader mode : data) {
            if (!TextUtils.isEmpty(mode.name) && (mode.name.contains(name) || (!TextUtils.isEmpty(name) && mode.name.toLowerCase().contains(name.toLowerCase())))) {
                searchList.add(mode);
            }
        }
        // Results are collected in a HashSet, so duplicate rows collapse and the order follows the
        // set's iteration, not the source order.
        mAdapter.showList(new ArrayList<CountryHeader>(searchList), false);
        setListViewMargin(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with query text shows the full list again and consumes the key. The search box text
        // stays as it is, and other presses reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mSearchViewGroup != null && isHasQueryText) {
                mAdapter.showList(mSource, true);
                setListViewMargin(true);
                isHasQueryText = false;
                mSpellBar.closing();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        finish();
        return true;
    }

    /**
     * Stores the chosen country's language string through UCSPHelper.setFavorCountries.
     */
    private void saveFavor(String language) {
        UCSPHelper.setFavorCountries(this, language);
    }

}
