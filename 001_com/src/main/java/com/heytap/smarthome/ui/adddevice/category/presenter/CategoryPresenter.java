/*
 * Pages through a vendor's device categories for a list view with a loading footer, 30 items per
 * request. init must run before requestData, because requestData sends the current page through
 * the RequestHttpRx that init builds. The shared callback routes each result to handleData and
 * each failure to handleError. Both clear the loading flag and drive the view. On page 1 a cached
 * copy may arrive before the network copy: onCacheStatusImpl records that, and onMainData tags
 * each result as network (200), cached (202) or network-after-cache (201), which handleData uses
 * to render, refresh or advance the page.
 */
package com.heytap.smarthome.ui.adddevice.category.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.LoadDataViewWithFooter;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.domain.net.local.HasCachePresenter;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufactureCategoryResponse;
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufactureCategoryResponse.ManufactureCategoryInfo;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.List;

public class CategoryPresenter {

  //加载的数据量
  private static final int PAGE_SIZE = 30;


  protected LoadDataViewWithFooter<List<ManufactureCategoryInfo>> mDataView;

  private HasCachePresenter mHasCachePresenter;

  private RequestHttpSingleInterface mRequestPresenter;

  /**
   * Set by requestData and cleared by every result or error; while it is true, further requestData
   * calls are dropped.
   */
  private boolean mIsLoading = false;

  //是否已加载到最后一页
  private boolean mIsPageEnd;
  private boolean mIsDestroy = false;

  private int mPageNum = 1;
  private boolean mIsHasCache = false;

  /**
   * True only between a page-1 cache notice and the next onMainData, so it marks only the first
   * delivery as the cached one.
   */
  private boolean mCurrentIsCache = false;

  //上次网络请求是否成功
  private boolean mLastNetSuccess = true;

  private OnRequestResultMainDefaultCallback mManufactureCategoryMainDefaultCallback = new OnRequestResultMainDefaultCallback<ManufactureCategoryResponse>() {

    @Override
    protected void onMainError(FailedException failedException) {
      handleError(failedException);
    }

    @Override
    protected void onMainData(ManufactureCategoryResponse manufactureCategoryResponse) {
      //200: 网络数据, 201: 缓存之后的网络数据, 202: 缓存数据
      int dataStatus = 200;
      //需要做缓存显示
      if (mPageNum == 1 && mIsHasCache) {
       if (mCurrentIsCache) {
        dataStatus = 202;
       }else {
         dataStatus = 201;
       }
      }
      handleData(dataStatus, manufactureCategoryResponse);
      // Cleared so that a second delivery for the same request counts as network data.
      mCurrentIsCache = false;
    }
  };

  private void handleData(int status, ManufactureCategoryResponse data) {
    if (!mIsDestroy) {
      //不管返回的data有没有数据，都需要修改这个状态，否则会一直不能请求
      updateLoadingStatus(false);
      mLastNetSuccess = true;
      if (mDataView != null) {
        if (mPageNum == 1) {
          mDataView.hideLoading();
        }
      }
      // An empty page still advances mPageNum below unless its status is 202.
      if (data == null || ListUtils.isNullOrEmpty(data.getCategoryInfoList())) {
        if (mPageNum == 1) {
          mDataView.showNoData(null);
        } else {
          mDataView.showNoMoreLoading();
        }
      } else {
        mIsPageEnd = data.isEnd();
        List<ManufactureCategoryInfo> manufactureCategoryInfoList = data.getCategoryInfoList();
        if (ListUtils.isNotNullOrEmpty(manufactureCategoryInfoList)) {
          // Cached and plain network pages go through renderView; 201 replaces the cached rows via
          // renderViewRefresh and clears mIsHasCache, so later calls report no cache.
          if (status != 201) {
            mDataView.renderView(manufactureCategoryInfoList);
          } else {
            mIsHasCache = false;
            mDataView.renderViewRefresh(manufactureCategoryInfoList);
          }

        }
        // For cached data the footer is left alone; the network result that follows sets it.
        if (status != 202) {
          if (mIsPageEnd) {
            mDataView.showNoMoreLoading();
          } else {
            mDataView.showMoreLoading();
          }
        }

      }
      if (status != 202) {
        //请求下一页
        mPageNum++;
      }
    }
  }


  private void handleError(FailedException failedException) {
    if (!mIsDestroy) {
      mLastNetSuccess = false;
      updateLoadingStatus(false);
      String desc = HttpRequestUtil.getPageErrorFromResponseCode(failedException);
      // A page-1 error changes the whole page state, while later pages only show a retry footer;
      // mPageNum is not advanced, so a retry asks for the same page.
      if (mPageNum == 1) {
        // Code 4080 gets its own retry view, and mIsHasCache tells the view whether a cache was
        // reported for this load.
        if (failedException != null && failedException.getCode() == 4080) {
          mDataView.showRetry(4080, mIsHasCache);
        } else {
          mDataView.showError(desc, mIsHasCache);
        }
      } else {
        if (failedException != null && failedException.getCode() == 4080) {
          mDataView.showRetryMoreLoading(4080);
        } else {
          mDataView.showRetryMoreLoading(desc);
        }
      }
      updateLoadingStatus(false);
    }
  }


  public boolean getLastNetState() {
    return mLastNetSuccess;
  }

  public void init(LoadDataViewWithFooter<List<ManufactureCategoryInfo>> view, final LifecycleOwner lifecycleOwner) {
    mDataView = view;
    mHasCachePresenter = new HasCachePresenter();
    mRequestPresenter = new RequestHttpRx(lifecycleOwner) {
      @Override
      protected void onCacheStatusImpl(boolean isHasCache) {
        mIsHasCache = isHasCache;
        // Only page 1 takes part in the cache handling that onMainData and handleData do.
        if (mIsHasCache && mPageNum == 1) {
          mCurrentIsCache = true;
        }
        // With no cache reported on page 1, the full-page loading view is shown while the network
        // request runs.
        if (!isHasCache && mPageNum == 1) {
          if (mPageNum == 1) {
            if (mDataView != null) {
              mDataView.showLoading();
            }
          } else {
            if (mDataView != null) {
              mDataView.showMoreLoading();
            }
          }
        }
      }
    };
  }

  public boolean isLoading() {
    return mIsLoading;
  }

  public void onDestroy() {
    mIsDestroy = true;
  }

  public void requestData(final String manufactureId, final String categoryId) {
    if (isLoading()) {
      return;
    }
    // After the server reports the last page, calls only re-show the no-more footer until
    // resetPage clears the flag.
    if (mIsPageEnd) {
      mDataView.showNoMoreLoading();
      return;
    }
    updateLoadingStatus(true);
    mRequestPresenter.requestData(
            UrlToNetBeanHelper.AddDevice
                    .getVendorCategory(mPageNum, PAGE_SIZE, mPageNum == 1, manufactureId, categoryId)
            , mManufactureCategoryMainDefaultCallback);
  }

  /**
   * Call before reloading from the top; mIsLoading and mIsHasCache are left as they are.
   */
  public void resetPage() {
    mPageNum = 1;
    mIsPageEnd = false;
  }

  protected final void updateLoadingStatus(boolean isLoading) {
    mIsLoading = isLoading;
  }

  public boolean useCache() {
    return mIsHasCache;
  }
}
