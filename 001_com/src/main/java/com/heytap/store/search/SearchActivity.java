/*
 * Drives a search screen that takes an optional starting keyword and hint from the launching
 * intent, shows hot-word tabs and a recently browsed strip while idle, and shows paged results in
 * a two-column staggered grid. Searches start from the toolbar field, the search button, the
 * keyboard search action, hot-word tab taps, pull-to-refresh and scroll-to-end. Each of these
 * resets or advances mCurrentPageNum and asks SearchPresenter for a page of 10. The presenter
 * answers through the ISearchContact.View callbacks, which switch among three areas: default,
 * results and no-content. The paging flags mIsLoad and mIsNoMore are shared between the scroll
 * listener and returnQueryResult, and a reply whose type is not the list type opens its first
 * item's deep link instead of listing.
 */
package com.heytap.store.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.store.app.BaseActivity;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.search.SearchRecentDetailsBean;
import com.heytap.store.db.entity.search.bean.SearchResultBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.sdk.R;
import com.heytap.store.search.adapter.SearchRecentBrowseAdapter;
import com.heytap.store.search.adapter.SearchResultAdapter;
import com.heytap.store.search.adapter.SearchTabAdapter;
import com.heytap.store.search.presenter.SearchPresenter;
import com.heytap.store.search.util.TabItemDecoration;
import com.heytap.store.search.view.ISearchContact;
import com.heytap.store.util.ActionBarToolBarMaintainer;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.EndLessRecyclerOnScrollListener;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.ToastUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

/**
 * Registered with the router under /search_page and acts as the view side of the search contract,
 * so SearchPresenter reports hot words, query results and recent browsing back through the
 * overridden return methods.
 */
@RouteNode(path = "/search_page")
public class SearchActivity extends BaseActivity implements ISearchContact.View {
    private static final String TAG = "SearchActivity";
    private ViewStub mViewStub;
    private View mSearchDefultLayout;
    /**
     * Current keyword: it starts as the intent's search_word and is overwritten by each explicit
     * search. getSearchStr writes it back into an empty field.
     */
    private String mSearch_data = "";
    /**
     * Hint passed by the caller. It is shown in the field only when no keyword was passed, and it
     * is used as the query when the user searches with an empty field.
     */
    private String mSearch_hint = "";
    private EditText mSearchEditText;
    private TextView mSearchBtn;
    private ImageView mIvCancelBtn;
    RecyclerView mTabFlexRv;
    private ConstraintLayout mHistoryFather;
    private RecyclerView mRecentBrowse;
    private ViewStub mNoResultViewStub;
    private View mNoContentView;
    private TextView mTvOnBrowse;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRvResult;
    private SearchResultAdapter mResultAdapter;
    private AlertDialog mAlertDialog;
    private SearchPresenter mSearchPresenter;
    private SearchTabAdapter mSearchTabAdapter;
    private TextView mTvTabTips;
    private LinearLayout realContent;
    private NearToolbar mToolbar;
    private NearAppBarLayout mAppBar;
    private View mSearchResultFatherLayout;
    private SearchRecentBrowseAdapter mBrowseAdapter;
    /**
     * 1-based number of the last requested result page. New searches reset it to 1, load-more
     * advances it, and it steps back when a later page comes back empty.
     */
    private int mCurrentPageNum = 1;
    /**
     * Page size sent with every query.
     */
    private final int mPageSize = 10;
    /**
     * True while a load-more request is pending. It blocks further load-more calls and tells
     * returnQueryResult that an empty reply means the end of the list rather than no results.
     */
    private boolean mIsLoad;
    private String mTabSearchStr = "";
    private boolean mIsCanceLoad;
    /**
     * Set once a reply is empty, so scrolling to the end sends no more requests. Any non-empty
     * reply clears it.
     */
    private boolean mIsNoMore;
    /**
     * Intent index, forwarded unchanged to the search statistics.
     */
    private int mCurrentFragmentIndex;
    /**
     * Keyword the screen opened with. changeSearchIndex compares against it to tell a repeat of
     * that keyword from a new term.
     */
    private String mOriginalSearchText;
    /**
     * Search source code sent with result statistics: 0 after a hot-word tab tap, 1 when the query
     * equals the opening keyword, and 2 otherwise.
     */
    private int mCurrentSearchIndex;
    private View mInflate;
    RelativeLayout mContent;

    /**
     * Attaches the presenter before any init step so its callbacks have a view, reads the intent
     * extras, then builds the default, history, result and no-content areas. A keyword from the
     * intent triggers an immediate first-page query, and hot words are requested in every case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        mSearchPresenter = new SearchPresenter();
        mSearchPresenter.onAttachedView(this);
        Intent intent = getIntent();
        if(intent != null) {
            mSearch_data = intent.getStringExtra("search_word");
            mSearch_hint = intent.getStringExtra("search_hint");
            // Kept apart from mSearch_data, which later searches overwrite, so changeSearchIndex
            // can still compare with the opening keyword.
            mOriginalSearchText = mSearch_data;
            mCurrentFragmentIndex = intent.getIntExtra("index", 0);
            LogUtil.d(TAG, "onCreate: 接收的数据" + mSearch_data);
        }
        initTabView();
        initHistory();
        initResultLayout();
        initNoResultLayout();
        if(mSearchPresenter != null) {
            if(!TextUtils.isEmpty(mSearch_data)) {
                mCurrentPageNum = 1;
                mSearchPresenter.getQueryKeyWord(mSearch_data, 1, mPageSize);
            }
            mSearchPresenter.getHotWord();
        }

        // Reports the page view to the statistics helper with fixed module labels.
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "搜索页");
        sensorsBean.setValue("moduleSource", "首页频道");
        StatisticsUtil.sensorsStatistics("storeapp_page", sensorsBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets up the horizontal recently browsed strip, whose data arrives later through
     * returnRecentBrowse. The delete button asks for confirmation through showDialog before
     * anything is removed.
     */
    private void initHistory() {
        mHistoryFather = ((ConstraintLayout) findViewById(R.id.cl_history_father));
        mRecentBrowse = ((RecyclerView) findViewById(R.id.rv_recent_browse));
        mTvOnBrowse = ((TextView) findViewById(R.id.tv_no_browse));
        mRecentBrowse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBrowseAdapter = new SearchRecentBrowseAdapter(this);
        mRecentBrowse.setAdapter(mBrowseAdapter);
        mRecentBrowse.addItemDecoration(new TabItemDecoration(3));
        // onCreate runs initHistory after initTabView, so this listener replaces the empty one
        // initTabView sets on the same button.
        View delBrowse = findViewById(R.id.btn_del_browse);
        delBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * Only looks the view up. showNoResultLayout, showDefaultLayout and showResultLayout switch
     * its visibility later.
     */
    private void initNoResultLayout() {
        mNoContentView = findViewById(R.id.search_no_content);
    }

    /**
     * Builds the hot-word tab grid as wrapping rows that start at the left. The tips and tabs stay
     * hidden until returnHotWord has items. A tab tap copies the word into the field, hides the
     * keyboard and starts a first-page query with source 0.
     */
    private void initTabView() {

        mSearchDefultLayout = findViewById(R.id.search_linearlayout);
        mTabFlexRv = (RecyclerView) mSearchDefultLayout.findViewById(R.id.tab_flex_rv);
        mTvTabTips = ((TextView) mSearchDefultLayout.findViewById(R.id.tv_tab_tips));
        mTvTabTips.setVisibility(View.GONE);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mTabFlexRv.setLayoutManager(flexboxLayoutManager);
        mSearchTabAdapter = new SearchTabAdapter(this);
        mSearchTabAdapter.setTabClickListener(new SearchTabAdapter.TabClickListener() {
            @Override
            public void onClick(String keyword) {
                // Source 0 marks a tab search for the statistics call in returnQueryResult.
                mCurrentSearchIndex = 0;

                // mSearchEditText is assigned in initSearchLayout, which onInitToolBar calls, so
                // this listener needs the toolbar to have been set up before a tab is tapped.
                mSearchEditText.setText(keyword);
                mSearchEditText.setSelection(keyword.length());
                closeSoftInputFromWindow();
                if(mSearchPresenter != null) {
                    mCurrentPageNum = 1;
                    mSearchPresenter.getQueryKeyWord(keyword, mCurrentPageNum, mPageSize);
                }
            }
        });
        mTabFlexRv.setAdapter(mSearchTabAdapter);
        mTabFlexRv.addItemDecoration(new TabItemDecoration());
        mTabFlexRv.setVisibility(View.GONE);
        View delBrowse = findViewById(R.id.btn_del_browse);
        delBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // After each layout pass, if the tab list has grown taller than the limit, its layout
        // height is set to that limit: 120 + 8 * 2 = 136 dp, converted to pixels.
        ViewTreeObserver viewTreeObserver = mTabFlexRv.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int maxHeight = DisplayUtil.dip2px(120 + 8 * 2);
                LogUtil.d(TAG, "onGlobalLayout: ");
                if(mTabFlexRv.getHeight() > maxHeight) {
                    ViewGroup.LayoutParams layoutParams = mTabFlexRv.getLayoutParams();
                    layoutParams.height = maxHeight;
                }
            }
        });

    }

    /**
     * Prepares the two-column result grid with pull-to-refresh and an end-of-list listener. The
     * adapter is created lazily in returnQueryResult on the first list reply, so load-more does
     * nothing until then.
     */
    private void initResultLayout() {
        mSearchResultFatherLayout = findViewById(R.id.search_result_father_layout);
        mRefreshLayout = ((SwipeRefreshLayout) findViewById(R.id.search_swipe_layout));
        mRvResult = ((RecyclerView) findViewById(R.id.search_result_rv));
        // The overrides wrap prefetch and child layout in try/catch, so an exception the grid
        // throws there is printed instead of propagating out of RecyclerView's pass.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state,
                                                         LayoutPrefetchRegistry layoutPrefetchRegistry) {
                try {
                    super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
                } catch(Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void collectInitialPrefetchPositions(int adapterItemCount,
                                                        LayoutPrefetchRegistry layoutPrefetchRegistry) {
                try {
                    super.collectInitialPrefetchPositions(adapterItemCount, layoutPrefetchRegistry);
                } catch(Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch(Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // With gap handling off, the manager does not move items between columns to close gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRvResult.setLayoutManager(staggeredGridLayoutManager);
        mRvResult.addItemDecoration(new TabItemDecoration(3));

        // Refresh re-runs the current field text from page 1. When the reply is a list,
        // returnQueryResult stops the spinner and clears the old items.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(mSearchPresenter != null) {
                    mCurrentPageNum = 1;
                    mSearchPresenter.getQueryKeyWord(getSearchStr(), mCurrentPageNum, mPageSize);
                }
            }
        });
        // Skipped while a page is pending or after the end was reached; otherwise it advances the
        // page first and shows the loading footer. Example: on page 1, scrolling to the end
        // requests page 2. If page 2 comes back empty, returnQueryResult shows the no-more tip and
        // steps the page back to 1.
        mRvResult.addOnScrollListener(new EndLessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if(mIsLoad) {
                    return;
                }
                if(mIsNoMore) {
                    return;
                }
                if(mResultAdapter != null) {
                    mCurrentPageNum = mCurrentPageNum + 1;
                    mIsLoad = true;
                    mResultAdapter.setShowLoadLayout(getString(R.string.search_loading), true);
                    if(mSearchPresenter != null) {
                        mSearchPresenter.getQueryKeyWord(getSearchStr(), mCurrentPageNum, mPageSize);
                    }
                }
            }
        });
    }

    /**
     * Wires the toolbar search field, search button and clear icon, all found in the view that
     * onInitToolBar inflates.
     */
    private void initSearchLayout(View view) {
        mSearchEditText = (EditText) view.findViewById(R.id.ed_search_view);
        // Focus is taken after 200 ms. The keyboard is raised only when no keyword was passed,
        // because onCreate already queries a passed keyword.
        mSearchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchEditText.setFocusable(true);
                mSearchEditText.setFocusableInTouchMode(true);
                mSearchEditText.performClick();
                if(TextUtils.isEmpty(mSearch_data)) {
                    showSoftInputFromWindow(mSearchEditText);
                }
            }
        }, 200);
        // Hint priority is the passed keyword, then the passed hint, else the default prompt.
        // Example: opened with only search_hint set, the field shows that text, and an empty-field
        // search will use it.
        if(TextUtils.isEmpty(mSearch_data) && TextUtils.isEmpty(mSearch_hint)) {
            mSearchEditText.setHint(getString(R.string.search_one_search));
        } else {
            if(!TextUtils.isEmpty(mSearch_data)) {
                mSearchEditText.setHint(mSearch_data);
            } else {
                mSearchEditText.setHint(mSearch_hint);
            }

        }

        mSearchBtn = ((TextView) view.findViewById(R.id.tv_search_btn));
        mSearchBtn.setTextColor(getResources().getColor(R.color.heytap_store_base_primary_color));
        mIvCancelBtn = ((ImageView) view.findViewById(R.id.iv_cancel_btn));
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSearch();
            }
        });
        // Non-empty text shows the clear icon. Emptied text returns to the default area and
        // reopens the keyboard.
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s)) {
                    mIvCancelBtn.setVisibility(View.VISIBLE);
                } else {
                    showDefaultLayout();
                    mIvCancelBtn.setVisibility(View.GONE);
                    showSoftInputFromWindow(mSearchEditText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After any edit the hint reverts to the default prompt, so a caller's hint is
                // usable only until the field first changes. setText calls made by this class
                // count as edits too.
                mSearchEditText.setHint(getString(R.string.search_one_search));

            }
        });
        // Clearing goes through the text watcher, which restores the default area.
        mIvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
            }
        });
        // Mirrors goSearch for the keyboard search action. It returns true only when it rejects an
        // empty field whose hint is the default prompt; in every other case it returns false,
        // leaving the action unconsumed.
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mCurrentPageNum = 1;
                    CharSequence text = mSearchEditText.getText();
                    CharSequence hint = mSearchEditText.getHint();
                    String search_hint = "";
                    String search_text = "";
                    if(text == null) {
                        search_text = "";
                    } else {
                        search_text = text.toString();
                    }
                    if(hint == null) {
                        search_hint = "";
                    } else {
                        search_hint = hint.toString();
                    }
                    if(TextUtils.isEmpty(search_text) && TextUtils.isEmpty(search_hint)) {
                        ToastUtil.show(ContextGetter.getContext(), R.string.search_plz_input_the_key);
                    } else {
                        // An empty field with a real hint searches the hint. The hint is copied
                        // into the field so that getSearchStr and the statistics see it.
                        if(TextUtils.isEmpty(search_text) && !TextUtils.isEmpty(search_hint)) {
                            if(getString(R.string.search_one_search).equals(search_hint)) {
                                ToastUtil.show(ContextGetter.getContext(), R.string.search_plz_input_the_key);
                                return true;
                            } else {
                                mSearchEditText.setText(search_hint);
                            }
                        }
                        closeSoftInputFromWindow();
                        // Updated so that getSearchStr can restore this term if the field is later
                        // read while empty.
                        mSearch_data = getSearchStr();
                        if(mSearchPresenter != null) {
                            changeSearchIndex();
                            mSearchPresenter.getQueryKeyWord(getSearchStr(), mCurrentPageNum, mPageSize);
                        }
                        mSearchEditText.setSelection(search_text.length());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Called just before each query from goSearch and the keyboard action. Example: opened with
     * keyword "phone", searching "phone" again gives 1, and searching "case" gives 2.
     */
    private void changeSearchIndex() {
        if(!TextUtils.isEmpty(getSearchStr()) && getSearchStr().equals(mOriginalSearchText)) {
            mCurrentSearchIndex = 1;
        } else {
            mCurrentSearchIndex = 2;
        }
    }

    /**
     * 获取输入框Str
     */
    private String getSearchStr() {
        // Returns the field text. When the field is empty it falls back to mSearch_data and writes
        // that back into the field, which fires the text watcher. When both are empty it returns
        // an empty string.
        CharSequence text = mSearchEditText.getText();
        String search_text = text == null ? "" : mSearchEditText.getText().toString();
        if(!TextUtils.isEmpty(search_text)) {
        } else {
            if("".equals(mSearch_data)) {
                search_text = "";
            } else {
                search_text = mSearch_data;
                mSearchEditText.setText(search_text);
            }
        }
        return search_text;
    }

    /**
     * 键盘出现
     */
    public void showSoftInputFromWindow(EditText editText) {
        // Focus is requested first because the input method attaches to the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 关闭键盘事件
     */
    public void closeSoftInputFromWindow() {
        // Acts on whichever view holds focus, and does nothing when no view is focused or the
        // focused view has no window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(imm.isActive()) {
            if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Search button path. It rejects an empty field with no usable hint by showing a toast, copies
     * a non-default hint into the field, hides the keyboard and queries page 1. Example: an empty
     * field whose hint equals the default prompt shows the please-enter toast and sends nothing.
     */
    private void goSearch() {
        CharSequence text = mSearchEditText.getText();
        CharSequence hint = mSearchEditText.getHint();
        String search_hint = "";
        String search_text = "";
        if(text == null) {
            search_text = "";
        } else {
            search_text = text.toString();
        }
        if(hint == null) {
            search_hint = "";
        } else {
            search_hint = hint.toString();
        }
        // The page is reset before validation, so even a rejected search leaves mCurrentPageNum at
        // 1.
        mCurrentPageNum = 1;
        if(TextUtils.isEmpty(search_text) && TextUtils.isEmpty(search_hint)) {
            ToastUtil.show(ContextGetter.getContext(), R.string.search_plz_input_the_key);
        } else {
            if(TextUtils.isEmpty(search_text) && !TextUtils.isEmpty(search_hint)) {
                if(getString(R.string.search_one_search).equals(search_hint)) {
                    ToastUtil.show(ContextGetter.getContext(), R.string.search_plz_input_the_key);
                    return;
                } else {
                    mSearchEditText.setText(search_hint);
                }
            }
            closeSoftInputFromWindow();
            // getSearchStr now returns the field text, which may have just been copied from the
            // hint, and the cursor moves to its end.
            mSearch_data = getSearchStr();
            mSearchEditText.setSelection(mSearch_data.length());
            if(mSearchPresenter != null) {
                changeSearchIndex();
                mSearchPresenter.getQueryKeyWord(getSearchStr(), mCurrentPageNum, mPageSize);
            }
        }
    }

    /**
     * Fills the tab adapter and reveals the tips and tabs after 300 ms. A null or empty list hides
     * both.
     */
    @Override
    public void returnHotWord(List<IconsDetailsBean> infosBeans) {
        if(infosBeans != null && infosBeans.size() > 0) {
            mSearchTabAdapter.setTabList(infosBeans);
            if(mTabFlexRv != null) {
                mTabFlexRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mTvTabTips != null && mTvTabTips.getVisibility() == View.GONE) {
                            mTvTabTips.setVisibility(View.VISIBLE);
                        }
                        if(mTabFlexRv != null && mTabFlexRv.getVisibility() == View.GONE) {
                            mTabFlexRv.setVisibility(View.VISIBLE);

                        }
                    }
                }, 300);
            }
        } else {
            mTvTabTips.setVisibility(View.GONE);
            mTabFlexRv.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts a reply into one of three outcomes, recorded as statResult: 1 for a list shown in the
     * grid, 2 for a jump through the first item's deep link, and 0 for nothing. Non-empty replies
     * clear both paging flags. Empty replies set mIsNoMore and either end load-more with a tip or
     * switch to the no-content area.
     */
    @Override
    public void returnQueryResult(SearchResultBean bean) {
        int statResult = 0;
        if(bean != null && bean.getInfos() != null && bean.getInfos().size() > 0) {
            if(bean.getType() != null && bean.getType() == 2) { //给到一堆数据，展示列表数据
                statResult = 1;
                showResultLayout();
                // Created on the first list reply, which is also what enables load-more.
                if(mResultAdapter == null) {
                    mResultAdapter = new SearchResultAdapter(this);
                    mRvResult.setAdapter(mResultAdapter);
                }
                // A reply to a refresh replaces the grid content rather than adding to it.
                if(mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                    mResultAdapter.clear();
                }
                // Page 1 is a new search, so earlier items are dropped. Later pages go to setList
                // without clearing first.
                if(mCurrentPageNum == 1) {
                    mResultAdapter.clear();
                }
                mResultAdapter.setList(bean.getInfos());
            } else { //给到一个数据，跳转至查询结果
                // Uses only the first item. Its link is opened, wrapped in a login interceptor
                // when its isLogin flag is 1, and an ad-click event records the reply id and the
                // current term.
                if(bean.getInfos().get(0) != null) {
                    statResult = 2;
                    SensorsBean sensorsBean = new SensorsBean();
                    sensorsBean.setValue("module",
                            ContextGetter.getContext().getString(R.string.statistics_search_results_of_jump));
                    if(bean.getId() != null) {
                        sensorsBean.setValue("adId", String.valueOf(bean.getId()));
                    } else {
                        sensorsBean.setValue("adId", "");
                    }
                    sensorsBean.setValue("adName", getSearchStr());
                    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean);
                    Integer isLogin = bean.getInfos().get(0).getIsLogin();
                    String link = bean.getInfos().get(0).getLink();
                    DeepLinkInterpreter interpreter = new DeepLinkInterpreter(link,
                            isLogin == 1 ? new LoginInterceptor() : null);
                    interpreter.operate(this, null);
                } else {
                    statResult = 0;
                }
            }
            mIsNoMore = false;
            mIsLoad = false;
            mIsCanceLoad = false;
        } else {
            statResult = 0;
            // An empty reply to load-more marks the end and shows the no-more footer while keeping
            // the existing items. An empty reply to a new search shows the no-content area.
            if(mIsLoad) {
                mIsLoad = false;
                mIsNoMore = true;
                if(mResultAdapter != null) {
                    mResultAdapter.setLoadTips(getString(R.string.search_no_more));
                }
            } else {
                mIsNoMore = true;
                showNoResultLayout();
            }
            // Steps back the page that was advanced but returned nothing, so mCurrentPageNum again
            // names the last page that had data. A page-1 search is left at 1.
            if(mCurrentPageNum > 1) {
                mCurrentPageNum = mCurrentPageNum - 1;
            }
        }
        // The statistics call receives the outcome, the intent index, the search source and the
        // term. getSearchStr may write mSearch_data back into an empty field here.
        StatisticsUtil.searchResult(statResult, mCurrentFragmentIndex, mCurrentSearchIndex, getSearchStr());
    }

    /**
     * When items arrive, shows the history section with the browse list. A null or empty list
     * hides the section.
     */
    @Override
    public void returnRecentBrowse(List<SearchRecentDetailsBean.InfosBean> infosBeanList) {
        if(infosBeanList != null && infosBeanList.size() > 0) {
            if(mHistoryFather.getVisibility() == View.GONE) {
                mHistoryFather.setVisibility(View.VISIBLE);
            }
            mRecentBrowse.setVisibility(View.VISIBLE);
            mTvOnBrowse.setVisibility(View.GONE);
            if(mBrowseAdapter != null) {
                mBrowseAdapter.setInfosBeanList(infosBeanList);
            }
        } else {
            if(mHistoryFather.getVisibility() == View.VISIBLE) {
                mHistoryFather.setVisibility(View.GONE);
            }
        }
    }

    private void activityFinish() {
        finish();
    }

    /**
     * The dialog is dismissed and released before the activity's own teardown. The presenter's
     * onDestroyView is called afterwards.
     */
    @Override
    protected void onDestroy() {
        if(mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        super.onDestroy();

        mSearchPresenter.onDestroyView();
    }

    /**
     * Hides the keyboard before the default back handling.
     */
    @Override
    public void onBackPressed() {
        closeSoftInputFromWindow();
        super.onBackPressed(); // 返回
    }

    /**
     * Hides the base toolbar title areas and puts the inflated search view in their place, then
     * wires the search field. It reads mRvResult, so initResultLayout must have run first. From
     * API 23 on, each result scroll rescales the app bar by the grid's scroll distance and
     * recomputes the content padding.
     */
    @Override
    protected void onInitToolBar(NearAppBarLayout appBar, NearToolbar toolbar) {
        super.onInitToolBar(appBar, toolbar);
        if(getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }
        if(getToolbarTitle() != null) {
            getToolbarTitle().setVisibility(View.GONE);
        }
        realContent = ((LinearLayout) findViewById(R.id.search_layout));
        mToolbar = toolbar;
        mToolbar.setDividerColor(0);
        View searchView = View.inflate(this, R.layout.search_view_2_layout, null);
        mToolbar.addView(searchView);
        initSearchLayout(searchView);
        getSupportActionBar().setDisplayShowTitleEnabled(false); //不显示文字
        getSupportActionBar().setDisplayUseLogoEnabled(false);   //不显示 logo
        setStatusBarDarkMode();
        dynamicChangeContentViewPadding(appBar, toolbar);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRvResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int distance = ActionBarToolBarMaintainer.getRecyclerViewScrollYDistance(recyclerView);
                    ActionBarToolBarMaintainer.startScaleRange(appBar, toolbar, distance);
                    dynamicChangeContentViewPadding(appBar, toolbar);
                }
            });
        }

    }

    /**
     * Pushes the content area below the toolbar. The top padding equals the toolbar's measured
     * height, plus the status bar height from API 21 on; the other paddings are kept.
     */
    public void dynamicChangeContentViewPadding(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            realContent.setPadding(realContent.getPaddingLeft(),
                    toolbar.getMeasuredHeight() + DisplayUtil.getStatusBarHeight(this),
                    realContent.getPaddingRight(), realContent.getPaddingBottom());
        } else {
            realContent.setPadding(realContent.getPaddingLeft(), toolbar.getMeasuredHeight(),
                    realContent.getPaddingRight(), realContent.getPaddingBottom());
        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    /**
     * Builds the delete confirmation once and reuses it afterwards. Confirming deletes browse
     * history through the presenter, empties the strip and hides the history section. The dialog
     * is not shown while the activity is finishing.
     */
    protected void showDialog() {

        if(mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(R.string.search_del_browse).
                    setNegativeButton(R.string.search_cancal, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.search_del, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(mSearchPresenter != null) {
                                mSearchPresenter.delSkuId();
                                mBrowseAdapter.clear();
                                mHistoryFather.setVisibility(View.GONE);
                                mRecentBrowse.setVisibility(View.GONE);
                                mTvOnBrowse.setVisibility(View.VISIBLE);
                            }
                            dialog.dismiss();
                        }
                    }).create();
        }
        if(!isFinishing() && mAlertDialog != null) {
            mAlertDialog.show();
        }
    }

    /**
     * Switches to the idle area in a posted runnable. It hides the no-content and result areas and
     * shows the default area. Tab visibility is reconsidered only when the default area was
     * hidden: with hot words present, the tabs appear 300 ms later. It then scrolls to the top,
     * empties the result grid and resets paging to page 1.
     */
    private void showDefaultLayout() {
        LogUtil.d(TAG, "showDefaultLayout: ");
        mSearchDefultLayout.post(new Runnable() {
            @Override
            public void run() {
                if(mNoContentView != null && mNoContentView.getVisibility() == View.VISIBLE) {
                    mNoContentView.setVisibility(View.GONE);
                }
                if(mSearchDefultLayout.getVisibility() == View.GONE) {
                    mSearchDefultLayout.setVisibility(View.VISIBLE);
                    if(mSearchTabAdapter != null && mSearchTabAdapter.getItemCount() != 0) {
                        if(mTvTabTips != null && mTvTabTips.getVisibility() == View.GONE) {
                            mTvTabTips.setVisibility(View.VISIBLE);
                        }
                        if(mTabFlexRv != null) {
                            mTabFlexRv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(mTabFlexRv != null && mTabFlexRv.getVisibility() == View.GONE) {
                                        mTabFlexRv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 300);
                        }
                    } else {
                        mTvTabTips.setVisibility(View.GONE);
                        mTabFlexRv.setVisibility(View.GONE);
                    }

                }
                if(mSearchResultFatherLayout != null && mSearchResultFatherLayout.getVisibility() == View.VISIBLE) {
                    mSearchResultFatherLayout.setVisibility(View.GONE);
                }
                if(mResultAdapter != null && mResultAdapter.getItemCount() > 0) {
                    mResultAdapter.setShowLoadLayout(getString(R.string.search_loading), false);
                    if(mRvResult != null) {
                        mRvResult.smoothScrollToPosition(0);
                    }
                    mResultAdapter.clear();
                }
                if(mCurrentPageNum > 1) {
                    mCurrentPageNum = 1;
                }
            }
        });
    }

    /**
     * Switches to the no-content area in a posted runnable. It also hides the default area, the
     * tips and the results, and empties the result grid.
     */
    private void showNoResultLayout() {
        LogUtil.d(TAG, "showNoResultLayout: ");
        mNoContentView.post(new Runnable() {
            @Override
            public void run() {
                if(mNoContentView != null && mNoContentView.getVisibility() == View.GONE) {
                    mNoContentView.setVisibility(View.VISIBLE);
                }
                if(mTvTabTips.getVisibility() == View.VISIBLE) {
                    mTvTabTips.setVisibility(View.GONE);
                }
                if(mSearchDefultLayout.getVisibility() == View.VISIBLE) {
                    mSearchDefultLayout.setVisibility(View.GONE);
                }
                if(mSearchResultFatherLayout != null && mSearchResultFatherLayout.getVisibility() == View.VISIBLE) {
                    mSearchResultFatherLayout.setVisibility(View.GONE);
                }
                if(mResultAdapter != null && mResultAdapter.getItemCount() > 0) {
                    mResultAdapter.setShowLoadLayout(getString(R.string.search_loading), false);
                    if(mRvResult != null) {
                        mRvResult.smoothScrollToPosition(0);
                    }
                    mResultAdapter.clear();
                }
            }
        });

    }

    /**
     * Switches to the result area in a posted runnable, showing the tips and hiding the default
     * and no-content areas. returnQueryResult fills the adapter in the same call, before this
     * runnable executes.
     */
    private void showResultLayout() {
        LogUtil.d(TAG, "showResultLayout: ");
        mSearchResultFatherLayout.post(new Runnable() {
            @Override
            public void run() {
                if(mSearchDefultLayout.getVisibility() == View.VISIBLE) {
                    mSearchDefultLayout.setVisibility(View.GONE);
                }
                if(mTvTabTips.getVisibility() == View.GONE) {
                    mTvTabTips.setVisibility(View.VISIBLE);
                }
                if(mSearchResultFatherLayout.getVisibility() == View.GONE) {
                    mSearchResultFatherLayout.setVisibility(View.VISIBLE);
                }
                if(mNoContentView != null && mNoContentView.getVisibility() == View.VISIBLE) {
                    mNoContentView.setVisibility(View.GONE);
                }
            }
        });


    }

}
