/*
 * Loads the current home's scene run history one page at a time and turns every record received so
 * far into one flat list, grouped by date, for a view. requestData asks for SIZE records of page
 * mPageNum. The shared callback then updates the loading and end-of-pages state, appends the page
 * to mListBodyBean, and rebuilds mListBodyBeanResult by grouping all stored records by day and
 * then by year before rendering. init must run before requestData. clearData resets paging so the
 * next request starts again from page 1. After onDestroy the callbacks stop touching the view.
 */
package com.heytap.smarthome.scene.scenehist.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.BaseLoadDataViewFootText;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.scene.SceneHistoryListResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SceneHistoryPresenter {

    private static final String TAG = "SceneHistoryPresenter";
    /**
     * Page size sent with every request; the end of paging is decided from the response's page
     * count, not from how many records arrive.
     */
    private static final int SIZE = 30;
    private BaseLoadDataViewFootText<List<SceneHistoryListResponse.BodyBean.ListBean>> mDataView;
    /**
     * Set while a request is in flight so repeated requestData calls are dropped; both callback
     * paths clear it.
     */
    private boolean mIsLoading = false;
    /**
     * Set by onDestroy; both callbacks return early once it is set, leaving the view untouched.
     */
    private boolean mIsDestroy = false;
    /**
     * 1-based page to fetch next; it advances only after a page that returned records.
     */
    private int mPageNum = 1;
    /**
     * Created on the first requestData call and reused afterwards, so the LifecycleOwner passed to
     * later calls is not used.
     */
    private RequestHttpSingleInterface mRequestSceneHistoryPresenter;

    private PageToEndListener mOnPageEndListener;

    /**
     * Every record received since the last clearData, in arrival order; each non-empty page is
     * appended here and then the whole list is regrouped.
     */
    private List<SceneHistoryListResponse.BodyBean.ListBean> mListBodyBean;
    /**
     * Flat output handed to the view: year headers, day headers and records interleaved, rebuilt
     * after every non-empty page.
     */
    private List<SceneHistoryListResponse.BodyBean.ListBean> mListBodyBeanResult;

    /**
     * True once the last fetched page reached the server's page count; onMainData only updates it
     * when a page-end listener is registered.
     */
    private boolean mIsPageEnd;

    /**
     * Must be called before requestData or clearData, since both lists are created here.
     */
    public void init(BaseLoadDataViewFootText<List<SceneHistoryListResponse.BodyBean.ListBean>> dataView) {
        mDataView = dataView;
        mListBodyBean = new ArrayList<>();
        mListBodyBeanResult = new ArrayList<>();
    }

    public void addOnPageToEndListener(PageToEndListener listener) {
        mOnPageEndListener = listener;
    }

    public void requestData(LifecycleOwner owner) {
        // A call made while a request is pending does nothing. At the end of paging only the
        // footer is updated, and only past page 1, so a single-page list shows no no-more-data
        // text.
        if (isLoading()) {
            return;
        }
        if (mIsPageEnd) {
            if (mPageNum > 1) {
                mDataView.showNoMoreDataText();
                mDataView.isCanUpRefreshData(false);
            }
            return;
        }
        // Set before the request is sent, so a second call made before the response arrives is
        // ignored.
        updateLoadingStatus(true);

        // Page 1 uses the full-screen loader and later pages use the footer loader, matching the
        // hide calls in onMainData.
        if(mPageNum==1){
            mDataView.showLoading();
        }else{
            mDataView.showFootLoading();
        }

        if (null == mRequestSceneHistoryPresenter) {
            mRequestSceneHistoryPresenter = new RequestHttpRx(owner);
        }

        // Page size and page number are sent as strings, scoped to the home id currently stored in
        // preferences.
        mRequestSceneHistoryPresenter.requestData(UrlToNetBeanHelper.Scene.getNetBeanSceneFetchResults(String.valueOf(SIZE),String.valueOf(mPageNum), PrefUtil.getHomeCurrentId()), mResultMainCallback);
    }
    /**
     * Shared by every request. It reads mPageNum when the response arrives, which matches the
     * requested page because requestData will not send while a request is loading.
     */
    private OnRequestResultMainDefaultCallback mResultMainCallback = new OnRequestResultMainDefaultCallback<SceneHistoryListResponse>() {
        @Override
        protected void onMainError(FailedException exception) {
            if(mIsDestroy){
                return;
            }
            // Cleared first so a retry is accepted, even though the view then shows an error.
            updateLoadingStatus(false);
            String errPageMsg = HttpRequestUtil.getPageErrorFromResponseCode(exception);
            // A first-page failure replaces the whole screen: code -1 gets a retry view and other
            // codes get a message derived from the exception. A later-page failure goes to
            // renderView with no data, so the list already shown stays.
            if (mPageNum == 1) {
                if(exception!=null && exception.getCode() == -1){
                    mDataView.showRetry(4080,false);
                }else{
                    mDataView.showError(errPageMsg,false);
                }

            } else {
                //第二页出错
                mDataView.renderView(null,exception.getCode(), exception.getMessage());
            }
        }

        @Override
        protected void onMainData(SceneHistoryListResponse homeListResponse) {
            if(mIsDestroy){
                return;
            }
            updateLoadingStatus(false);
            // A missing body counts as zero pages, so any page number is then treated as the last.
            int totalPages = homeListResponse.getBody() != null ? homeListResponse.getBody().getPages() : 0;
            LogUtil.d(TAG, "onTransactionSuccessUI: mPageNum = " + mPageNum + " totalPages = " + totalPages);

            if (null != mOnPageEndListener) {
                // Example: with 3 total pages, page 2 gives false and page 3 gives true.
                if (mPageNum >= totalPages) {
                    mIsPageEnd = true;
                } else {
                    mIsPageEnd = false;
                }
                mOnPageEndListener.onPageToEnd(mIsPageEnd);
            }

            if (null != mDataView) {
                if (mPageNum == 1) {
                    mDataView.hideLoading();
                } else {
                    mDataView.hideFootLoading();
                }
            }

            // Only a page with records is appended and regrouped. The regrouping covers every page
            // received so far, so renderView always gets the full list.
            if (homeListResponse.getBody() != null && !ListUtils.isNullOrEmpty(homeListResponse.getBody().getList())) {
                mListBodyBean.addAll(homeListResponse.getBody().getList());

                groupByTimeAndRender();
                mDataView.renderView(mListBodyBeanResult);
                if (mPageNum >= totalPages) {
                    mDataView.isCanUpRefreshData(false);
                    if(mPageNum > 1){
                        mDataView.showNoMoreDataText();
                    }
                } else {
                    mDataView.isCanUpRefreshData(true);
                }
                // Advanced only here, so a failed page is requested again under the same number.
                mPageNum++;
            } else {
                // An empty first page means there is no history at all; an empty later page means
                // the previous page was the last.
                if (mPageNum == 1) {
                    //布局0态页
                    mDataView.showNoData(null);
                }else{
                    mDataView.showNoMoreDataText();
                    mDataView.isCanUpRefreshData(false);
                }
            }
        }
    };

    public void clearData(){
        // Resets paging and drops the stored records; mListBodyBeanResult keeps its old content
        // until the next non-empty page rebuilds it.
        mPageNum = 1;
        mIsPageEnd = false;
        mListBodyBean.clear();
     }

    /**
     * The pattern yields fixed-width strings such as 2017121508:30, so the first 4, 6 and 8
     * characters are the year, month and day keys used by groupTime.
     */
    private SimpleDateFormat DATE_FORMAT_YMD = new SimpleDateFormat("yyyyMMddHH:mm");
    private SimpleDateFormat DATE_FORMAT_Y = new SimpleDateFormat("yyyy");
    private SimpleDateFormat DATE_FORMAT_M = new SimpleDateFormat("MM");
    private SimpleDateFormat DATE_FORMAT_D = new SimpleDateFormat("dd");

    /**
     * Stored as itemType on the header beans that groupTime inserts, so the view knows which level
     * of header a row is.
     */
    private static final int TYPE_YEAR = 1;
    private static final int TYPE_MONTH = 2;
    private static final int TYPE_DAY = 3;

    private List<SceneHistoryListResponse.BodyBean.ListBean>getRadomData(){
        List<SceneHistoryListResponse.BodyBean.ListBean> list = new ArrayList<>();
        Date date1 = null;
        Date date2 = null;

        try {
            date1 = DATE_FORMAT_YMD.parse("2017121500:00");
            date2 = DATE_FORMAT_YMD.parse("2018010500:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        for(int i=0;i<50;i++){
            SceneHistoryListResponse.BodyBean.ListBean bean = new SceneHistoryListResponse.BodyBean.ListBean();
            bean.setCreateTime(date1.getTime()+(long)(Math.random()*(date2.getTime()-date1.getTime())));
            bean.setSceneName("我的场景"+(1+i));
            list.add(bean);

        }
        return list;
    }
    /**
     * 将数据按日期排序
     */

    private void groupByTimeAndRender() {
        // The day pass must run first: it reads the raw records, and the year pass then groups its
        // output, day headers included, under year headers. Example result: 2018 header, 20180103
        // header, that day's records newest first, then the 2017 header, 20171231 header, its
        // records.
        groupTimeByDay();
        groupTimeByYear();
    }

    /**
     * Builds a flat list with one header bean per group key, each followed by that group's
     * members. The TreeMap with reverseOrder keeps keys in descending order; because the keys are
     * fixed-width digit strings, the newest group comes first.
     */
    private List<SceneHistoryListResponse.BodyBean.ListBean> groupTime(List<SceneHistoryListResponse.BodyBean.ListBean> list, final int type) {
        List<SceneHistoryListResponse.BodyBean.ListBean> mListBeans = new ArrayList<>();
        Map<String,List<SceneHistoryListResponse.BodyBean.ListBean>> map = new TreeMap<>(Collections.reverseOrder());
        for (SceneHistoryListResponse.BodyBean.ListBean bean : list) {
            // The day pass drops records with no scene name, and every pass drops negative times;
            // the year pass does not check names, so day headers pass through it.
            if(type==TYPE_DAY&& TextUtils.isEmpty(bean.getSceneName())){
                continue;
            } else if(bean.getCreateTime()<0){
                continue;
            }
            String formateDate = "";
            // The formatted date is cached on the bean. Day headers already carry their
            // 8-character key, so the year pass reuses that key instead of formatting their time.
            if (null == bean.getFormatDate() || bean.getFormatDate().equals("")) {
                Date date = new Date(bean.getCreateTime());
                formateDate = DATE_FORMAT_YMD.format(date);

                bean.setFormatDate(formateDate);
            } else {
                formateDate = bean.getFormatDate();
            }

            String group = "";
            // A string shorter than 4 characters cannot yield even a year key, so the bean is left
            // out of the result.
            if(formateDate.length()<4){
                    continue;
            }

            switch (type) {
                case TYPE_YEAR:
                    group = formateDate.substring(0, 4);
                    break;
                case TYPE_MONTH:
                    group = formateDate.substring(0, 6);
                    break;
                case TYPE_DAY:
                    group = formateDate.substring(0, 8);
                    break;
                default:
                    break;
            }
            // Members of a group keep the order in which they were met.
            List<SceneHistoryListResponse.BodyBean.ListBean> listBean = map.get(group);
            if (null == listBean) {
                listBean = new ArrayList<>();
            }
            listBean.add(bean);
            map.put(group, listBean);

        }

        Iterator iterator = map.keySet().iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();

            List<SceneHistoryListResponse.BodyBean.ListBean> listBean = map.get(key);

            // Only day groups are sorted, newest creation time first; year groups keep the order
            // produced by the day pass.
            if(type==TYPE_DAY){
                Collections.sort(listBean, new Comparator<SceneHistoryListResponse.BodyBean.ListBean>() {
                    @Override
                    public int compare(SceneHistoryListResponse.BodyBean.ListBean o1, SceneHistoryListResponse.BodyBean.ListBean o2) {
                        return (int)(o2.getCreateTime()- o1.getCreateTime());
                    }
                });
            }
            // Header row: its formatDate is the group key (for example 20171215 or 2017), itemType
            // marks its level, and its time is copied from the group's first member.
            SceneHistoryListResponse.BodyBean.ListBean typeBean = new SceneHistoryListResponse.BodyBean.ListBean();
            typeBean.setFormatDate(key);
            typeBean.setItemType(type);
            typeBean.setCreateTime(listBean.get(0).getCreateTime());
            mListBeans.add(typeBean);
            mListBeans.addAll(listBean);
        }
        return mListBeans;
    }

    /**
     * 按日分组
     */
    public void groupTimeByDay() {
        // Reads the raw stored records rather than the previous result, so it can run again after
        // every page.
        mListBodyBeanResult = groupTime(mListBodyBean, TYPE_DAY);
    }

    /**
     * 按月分组
     */
    public void groupTimeByMonth() {
        // Groups the current result, as the year pass does; groupByTimeAndRender does not call it.
        mListBodyBeanResult = groupTime(mListBodyBeanResult, TYPE_MONTH);
    }

    /**
     * 按年分组
     */
    public void groupTimeByYear() {
        mListBodyBeanResult = groupTime(mListBodyBeanResult, TYPE_YEAR);
    }


    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        // Only sets a flag: a request still in flight is not cancelled, but its callback ignores
        // the result.
        mIsDestroy=true;
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }
}
