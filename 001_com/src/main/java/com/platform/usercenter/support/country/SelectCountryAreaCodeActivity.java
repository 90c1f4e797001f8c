/*
 * Lets the user pick a country dialing code from a sectioned, letter-indexed list and returns the
 * chosen entry to the caller through setResult. On create it builds the views, starts a loader
 * whose CountryGroup result fills mSource and mSectionIndex, and sends a SupportCountriesProtocol
 * request. Letter taps on the side bar jump to a section through mSectionIndex, while typing in
 * the search view replaces the list with an unsectioned filtered copy of mSource. NearSearchView
 * state changes drive the slide and fade animations into and out of search mode. The listeners
 * share isHasQueryText to decide whether the full list must be restored.
 */
package com.platform.usercenter.support.country;

import android.animation.Animator;
import android.animation.ObjectAnimator;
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
import com.platform.usercenter.common.lib.utils.Sets;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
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

/**
 * 选择国家区号
 */
public class SelectCountryAreaCodeActivity extends BaseModToolbarActivity implements LoaderManager.LoaderCallbacks<CountryGroup>,
        NearTouchSearchView.TouchSearchActionListener, NearSearchView.OnStateChangeListener, Toolbar.OnMenuItemClickListener {
    /**
     * Intent extra key under which the tapped CountryHeader is returned in onItemClick.
     */
    public static final String KEY_EXTRA_SELECT_COUNTRYCODE = "EXTRA_SELECT_COUNTRYCODE";
    public static final int REQUESTCODE_SELECT_COUNTRYCODE = 950;
    /**
     * 以模态窗口打开
     */
    public static final String KEY_EXTRA_LAUNCHER_IN_MODAL = "EXTRA_OPEN_IN_MODAL";
    /**
     * 以模态窗口打开判断
     */
    private boolean mIsOpenInModal;
    /**
     * Full sectioned list from the loader; it stays null until onLoadFinished gets non-null data,
     * and search does nothing while it is null.
     */
    private ArrayList<CountryHeader> mSource;
    /**
     * Set in onCreate; used by animToSearch when entering search mode.
     */
    protected Interpolator mCubicBezierInterpolator;
    /**
     * Swapped in by animBack so the reversed slide eases differently from the forward one.
     */
    protected Interpolator mCubicBezierOutInterpolator;
    /**
     * Side letter index bar; needShowSpellBar decides per device language whether it is ever
     * shown.
     */
    private NearTouchSearchView mSpellBar;
    /**
     * Maps a section key from the letter bar to the adapter position of that section; read only by
     * onKey.
     */
    private LinkedHashMap<String, Integer> mSectionIndex;
    private NearSearchView mSearchViewGroup;
    private PinnedAdapter mAdapter;
    /**
     * Created lazily on the first animToSearch and then reused, with animBack reversing the same
     * instance.
     */
    private ObjectAnimator mSearchAnimator;
    /**
     * Animates mContentLayout's top padding alongside mSearchAnimator; it has the same lifecycle.
     */
    private ObjectAnimator mContainerPaddingAnimator;
    /**
     * Duration in milliseconds of the toolbar and overlay alpha fades.
     */
    protected int mFadeDuration = 150;
    /**
     * Duration in milliseconds of the margin and padding slides.
     */
    protected int mLineDuration = 250;
    private PinnedSectionListView mListView;
    /**
     * Overlay image shown over the list in search mode; touching it leaves search mode.
     */
    private ImageView mBackGround = null;

    /**
     * True while the search field holds text; the focus listener and the back key both check it to
     * decide whether the full list needs restoring.
     */
    private boolean isHasQueryText = false;
    /**
     * Set false when the search view animation starts and true when it ends.
     */
    private boolean isAnmiEnd = true;

    /**
     * Consumes every touch on the overlay so the list underneath gets none; only ACTION_DOWN acts.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.foreground) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (needShowSpellBar()) {
                        mSpellBar.setVisibility(View.VISIBLE);
                    }
                    mSpellBar.closing();
                    // State 0 is the value onStateChange treats as leaving search mode.
                    mSearchViewGroup.toggleSearchState(0);
                }
                return true;
            }
            return false;
        }

    };

    /**
     * Restores the letter bar only when focus leaves the search field while it holds no text, so a
     * typed query keeps its filtered view.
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
     * When the search view animation finishes, the query is cleared and the text flag reset.
     */
    private NearSearchView.OnAnimationListener mOnAnimListener = new NearSearchView.OnAnimationListener() {
        @Override
        public void onAnimationStart(int showTag) {
            isAnmiEnd = false;
        }

        @Override
        public void onAnimationEnd(int showTag) {
            isHasQueryText = false;
            mSearchView.setQuery("", false);
            isAnmiEnd = true;
        }
    };

    /**
     * Submitting only rewrites the query without submitting it again; returning false leaves
     * default handling in place.
     */
    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            mSearchView.setQuery(query, false);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Empty text brings back the full sectioned list with the letter bar margin and the
            // overlay; any other text hides the overlay and filters mSource.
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

    private SearchView mSearchView;

    private ViewTopMarginSetter searchMarginTopSetter;
    private ViewPaddingTopSetter viewPaddingTopSetter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // PathInterpolator needs API 21, so older devices fall back to linear timing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Cubic Bezier control points (x1, y1, x2, y2); the curve starts at (0,0) and ends at
            // (1,1).
            mCubicBezierInterpolator = new PathInterpolator(0.3f, 0, 0.1f, 1f);
            mCubicBezierOutInterpolator = new PathInterpolator(0.3f, 0, 0.9f, 1f);
        } else {
            mCubicBezierInterpolator = new LinearInterpolator();
            mCubicBezierOutInterpolator = new LinearInterpolator();
        }

        setContentResource(R.layout.activity_select_country_areacode);
        initView();
        initData();
    }

    /**
     * Reads the modal flag that finish later uses, then starts loader id 0 and the server request.
     */
    private void initData() {
        Intent intent = getIntent();
        mIsOpenInModal = intent.getBooleanExtra(KEY_EXTRA_LAUNCHER_IN_MODAL, false);
        getSupportLoaderManager().initLoader(0, null, this);
        loadFromServer();
    }

    private void initView() {
        setTitle(R.string.select_country_code_title);
        setIsTitleCenterStyle(true);
        setDisplayHomeAsUpEnabled(false);
        // The toolbar shows a cancel menu whose click reaches onMenuItemClick, which simply
        // finishes.
        super.updateToolBar(getString(R.string.select_country_code_title), true, R.menu.toolbar_cancel, this);

        mSpellBar = (NearTouchSearchView) Views.findViewById(this, R.id.ht_spell_bar);
        mSpellBar.setTouchSearchActionListener(this);
        // On languages without the letter bar it is removed from layout entirely rather than just
        // hidden.
        if (!needShowSpellBar()) {
            mSpellBar.setVisibility(View.GONE);
        }

        mListView = (PinnedSectionListView) Views.findViewById(this, R.id.list);
        mListView.setShadowVisible(false);
        TextView empty = (TextView) Views.findViewById(this, R.id.empty_layout);
        mListView.setEmptyView(empty);

        // Any touch on the list collapses the letter bar popup; returning false lets scrolling and
        // item clicks proceed.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSpellBar.closing();
                return false;
            }
        });

        mSearchViewGroup = (NearSearchView) Views.findViewById(this, R.id.search_header);
        mBackGround = (ImageView) Views.findViewById(this, R.id.foreground);

        mBackGround.setOnTouchListener(mOnTouchListener);
        if (mSearchViewGroup != null) {
            mSearchView = mSearchViewGroup.getSearchView();
        }
        mSearchView.setQueryHint(getString(R.string.select_country_code_search_tips));
        // Starts with an empty query.
        mSearchView.setQuery(new String(), false);
        mSearchView.setOnQueryTextFocusChangeListener(mOnFocusChangeListener);
        mSearchViewGroup.setOnAnimationListener(mOnAnimListener);
        mSearchViewGroup.addOnStateChangeListener(this);
        mSearchView.setOnQueryTextListener(mOnQueryTextListener);

        if (mSearchView != null) {
            mSearchViewGroup.setOnSearchViewClickListener(new NearSearchView.OnSearchViewClickListener() {
                @Override
                public void onSearchViewClick() {
                    mSpellBar.setVisibility(View.INVISIBLE);
                    mSpellBar.closing();
                }
            });
        }
        mAdapter = new PinnedAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Bounds check guards against stale indexes; header rows are not selectable and
                // leave the screen open.
                if (index >= 0 && index < mAdapter.getCount()) {
                    CountryHeader entity = mAdapter.getItem(index);
                    if (entity.isHeader) {
                        return;
                    }
                    // The tapped entry's language field is stored as a favorite through UCSPHelper
                    // before the result is returned.
                    saveFavor(entity.language);
                    Intent intent = new Intent();
                    // CountryHeader is passed as an extra, so it must be a type putExtra accepts.
                    intent.putExtra(KEY_EXTRA_SELECT_COUNTRYCODE, entity);
                    UCLogUtil.i("country--select", "entity=" + entity);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void loadFromServer() {
        // The activity's hashCode is passed as the request's tag.
        new SupportCountriesProtocol().sendRequestByJson(hashCode());
    }

    private void saveFavor(String country) {
        UCSPHelper.setFavorCountries(this, country);
    }

    /**
     * The modal exit transition is applied only after super.finish and only when opened with the
     * modal extra.
     */
    @Override
    public void finish() {
        super.finish();
        if (mIsOpenInModal) {
            overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
        }
    }

    @Override
    public Loader<CountryGroup> onCreateLoader(int id, Bundle args) {
        return new CountriesLoadAndSortLoader(this);
    }

    /**
     * A null result is ignored, leaving the current list unchanged.
     */
    @Override
    public void onLoadFinished(Loader<CountryGroup> loader, CountryGroup data) {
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

    @Override
    public void onLongKey(CharSequence key) {

    }

    /**
     * Jumps only when the list is in sectioned mode, since search results disable pinned sections.
     * For example, if key "B" maps to 12 and there are 200 rows, row 12 is selected; a mapping of
     * 0 or of 250 selects the top instead.
     */
    @Override
    public void onKey(CharSequence key) {
        if (!TextUtils.isEmpty(key) && mListView.isPinnedSectionEnable()
                && mSectionIndex != null && mSectionIndex.size() > 0) {
            if (mSectionIndex.containsKey(key)) {// section存在
                int selectItem = mSectionIndex.get(key);
                if (selectItem > 0 && selectItem <= (mAdapter.getCount() - 1)) {
                    mListView.setSelection(selectItem);
                } else {
                    mListView.setSelection(0);
                }
            }
        }

    }

    /**
     * 返回键时若有搜索内容，恢复完整列表
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && mSearchViewGroup != null) {
            if (isHasQueryText) {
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
     * NearSearchView reports 1 on entering search mode and 0 on leaving it; other values are
     * ignored.
     */
    @Override
    public void onStateChange(int oldState, int newState) {
        if (newState == 1) {
            animToSearch();
        } else if (newState == 0) {
            animBack();
        }
    }

    /**
     * On the first call, the search group's current top margin and its height are captured once.
     * The app bar is then slid from that margin to minus that height: with margin 0 and height 120
     * it goes from 0 to -120, moving it up out of view. The content's top padding animates to 0 at
     * the same time.
     */
    private void animToSearch() {
        if (needShowSpellBar()) {
            mSpellBar.setVisibility(View.INVISIBLE);
            mSpellBar.closing();
        }
        if (mSearchAnimator == null) {
            searchMarginTopSetter = new ViewTopMarginSetter();
            searchMarginTopSetter.addView(this.mColorAppBarLayout);
            int currentSearchViewHeight = ViewTopMarginSetter.getViewTopMargin(mSearchViewGroup);
            int targetSearchViewHeight = mSearchViewGroup.getHeight();
            mSearchAnimator = ObjectAnimator.ofInt(searchMarginTopSetter, "topMargin", currentSearchViewHeight, -targetSearchViewHeight);
            mSearchAnimator.setDuration(mLineDuration);

            viewPaddingTopSetter = new ViewPaddingTopSetter(mContentLayout);
            mContainerPaddingAnimator = ObjectAnimator.ofInt(viewPaddingTopSetter, "paddingTop", mContentLayout.getPaddingTop(), 0);
            mContainerPaddingAnimator.setDuration(mLineDuration);
        }
        // Interpolators are set on every call because animBack replaces them with the out curve.
        mSearchAnimator.setInterpolator(mCubicBezierInterpolator);
        mContainerPaddingAnimator.setInterpolator(mCubicBezierInterpolator);

        mSearchAnimator.start();
        mContainerPaddingAnimator.start();

        // Fades out the toolbar, which scrolls away with the app bar.
        mToolbar.animate().alpha(0f).setDuration(mFadeDuration).start();

        // Alpha is reset to 0 so the overlay always fades in from fully transparent.
        mBackGround.setVisibility(View.VISIBLE);
        mBackGround.setAlpha(0);
        mBackGround.animate().alpha(1f).setDuration(mFadeDuration).start();
    }

    /**
     * Requires animToSearch to have run first, because it reverses the animators created there,
     * returning the margin and padding to the values captured then.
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
        // Makes the toolbar visible before fading it back to full opacity.
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.animate().alpha(1f).setDuration(mFadeDuration).start();

        ViewPropertyAnimator viewPropertyAnimator = mBackGround.animate().alpha(0f).setDuration(mFadeDuration);
        // withEndAction needs API 16; older devices hide the overlay through an animator listener
        // once the fade completes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewPropertyAnimator.withEndAction(new Runnable() {
                @Override
                public void run() {
                    mBackGround.setVisibility(View.GONE);
                }
            });
        } else {
            viewPropertyAnimator.setListener(new Animator.AnimatorListener() {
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
        viewPropertyAnimator.start();
    }

    /**
     * 根据手机的语言环境来决定是否显示右侧快速字母索引
     */
    private boolean needShowSpellBar() {
        // Shows the bar for zh-TW and zh-CN, matched case-insensitively, and for any tag beginning
        // with "en-", matched case-sensitively; every other language hides it.
        String languageTag = UCDeviceInfoUtil.getLanguageTag();
        if ("zh-TW".equalsIgnoreCase(languageTag)
                || "zh-CN".equalsIgnoreCase(languageTag)
                || languageTag.startsWith("en-")) {
            return true;
        }
        return false;
    }

    /**
     * Serves two row kinds, section headers and country rows, and marks headers as the pinned type
     * so PinnedSectionListView keeps the current one at the top.
     */
    private class PinnedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
        private ArrayList<CountryHeader> mCountries;

        private final static int VIEW_TYPE_SECTION = 0;
        private final static int VIEW_TYPE_CONTENT = 1;
        private final static int VIEW_TYPE_COUNT = VIEW_TYPE_CONTENT + 1;

        /**
         * The flag turns pinned sections on for the full list and off for search results, and
         * onKey also reads that setting.
         */
        void showList(ArrayList<CountryHeader> countries, boolean isGrid) {
            this.mCountries = countries;
            mListView.setPinnedSectionEnable(isGrid);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list reports zero rows, so the list shows its empty view.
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
            // The row's isHeader flag alone decides its view type.
            CountryHeader item = getItem(position);
            return item.isHeader ? VIEW_TYPE_SECTION : VIEW_TYPE_CONTENT;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == VIEW_TYPE_SECTION;
        }

        /**
         * Because getViewTypeCount is 2, a recycled convertView always comes from a row of the
         * same type, so its tag holder can be cast without checking.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == VIEW_TYPE_SECTION) {
                ViewSectionHolder sectionHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getSelfContext()).inflate(R.layout.widget_item_country_header, parent, false);
                    sectionHolder = new ViewSectionHolder(convertView);
                    convertView.setTag(sectionHolder);
                } else {
                    sectionHolder = (ViewSectionHolder) convertView.getTag();
                }
                CountryHeader countryHeader = getItem(position);
                if (countryHeader != null) {
                    if (!TextUtils.isEmpty(countryHeader.header)) {
                        sectionHolder.mViewSectionName.setText(countryHeader.header);
                    }
                }
            } else if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
                ViewContentHolder countryHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getSelfContext()).inflate(R.layout.widget_item_country_areacode, parent, false);
                    countryHolder = new ViewContentHolder(convertView);
                    convertView.setTag(countryHolder);
                } else {
                    countryHolder = (ViewContentHolder) convertView.getTag();
                }
                countryHolder.bindView(position, getItem(position));
            } else {
                convertView = null;
            }
            return convertView;
        }

        private class ViewSectionHolder {
            TextView mViewSectionName;

            ViewSectionHolder(View rootView) {
                mViewSectionName = (TextView) Views.findViewById(rootView, R.id.country_header);
            }
        }

        private class ViewContentHolder {
            TextView mCountry;
            TextView mMobilePrefix;
            ImageView mLine;

            ViewContentHolder(View rootView) {

                mCountry = (TextView) Views.findViewById(rootView, R.id.country);
                mMobilePrefix = (TextView) Views.findViewById(rootView, R.id.mobile_prefix);
                mLine = (ImageView) Views.findViewById(rootView, R.id.bottom_line);
            }

            /**
             * The bottom divider is hidden on the last row and on any row directly followed by a
             * section header. For example, with 10 rows row 9 hides it, and if row 5 is a header
             * then row 4 hides it as well.
             */
            void bindView(int position, CountryHeader country) {
                if (country != null) {
                    mCountry.setText(country.name);
                    mMobilePrefix.setText(country.mobilePrefix);
                    int visibility = View.VISIBLE;
                    if (position == (PinnedAdapter.this.getCount() - 1)) {
                        visibility = View.INVISIBLE;
                    } else if ((position + 1) < PinnedAdapter.this.getCount() && PinnedAdapter.this.getItemViewType(position + 1) == VIEW_TYPE_SECTION) {
                        visibility = View.INVISIBLE;
                    }
                    mLine.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Keeps an entry when its name contains the query exactly or, failing that, ignoring case, so
     * "chi" matches "China". Results pass through a HashSet, which drops duplicates by
     * CountryHeader equality and does not keep mSource's order.
     */
    public void search(String searchWorld) {
        if (TextUtils.isEmpty(searchWorld) || mSource == null) {
            return;

        }
        // 模糊搜索
        HashSet<CountryHeader> resultList = Sets.newHashSet();
        for (CountryHeader country : mSource) {
            if (!TextUtils.isEmpty(country.name)) {
                if (country.name.contains(searchWorld)) {
                    resultList.add(country);
                } else if (!TextUtils.isEmpty(searchWorld) && country.name.toLowerCase().contains(searchWorld.toLowerCase())) {
                    resultList.add(country);
                }

            }
        }

        // Results are shown without pinned sections, which also makes onKey ignore letter taps,
        // and the end margin kept for the letter bar is removed.
        mAdapter.showList(new ArrayList<CountryHeader>(resultList), false);
        setListViewMargin(false);
    }

    /**
     * The end margin from R.dimen.NXM10 leaves room for the letter bar beside the full list;
     * search results get zero margins.
     */
    public void setListViewMargin(boolean withEndMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mListView.getLayoutParams();
        if (withEndMargin) {
            lp.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.NXM10), 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
    }

}
