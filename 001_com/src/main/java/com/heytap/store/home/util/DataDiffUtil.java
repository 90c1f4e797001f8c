/*
 * Caches earlier product lists by position in a static SparseArray and computes a RecyclerView
 * diff between an old list and a new one away from the main thread. handlerData runs
 * DiffUtil.calculateDiff with HomeDiffCallBack on an io scheduler and delivers the DiffResult to
 * the subscriber on the Android main thread.
 */
package com.heytap.store.home.util;

import android.util.SparseArray;

import androidx.recyclerview.widget.DiffUtil;

import com.heytap.http.HttpResultSubscriber;
import com.heytap.store.db.entity.bean.ProductInfosBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DataDiffUtil {

    /**
     * Shared by all callers for the whole process and created on the first addOldDatas call.
     */
    private static SparseArray<List<ProductInfosBean>> mListMap;

    public static void addOldDatas(int pos,List<ProductInfosBean> oldDatas) {
        if(mListMap ==null){
            mListMap = new SparseArray<>();
        }
        if(mListMap.get(pos) !=null){
            mListMap.remove(pos);
        }
        mListMap.put(pos,oldDatas);

    }


    public static int getListSize(){
        return (mListMap !=null && mListMap.size() != 0)?mListMap.size():0;
    }

    public static List<ProductInfosBean> getOldData(int pos){

        // Returns null both before anything is cached and when nothing is stored under pos.
        return (mListMap !=null && mListMap.size() != 0)?mListMap.get(pos):null;
    }
    public static void handlerData(final List<ProductInfosBean> newDatas,
                                   final List<ProductInfosBean> oldDatas,
                                   final HttpResultSubscriber<DiffUtil.DiffResult> subscriber){
        Observable.create(new ObservableOnSubscribe<DiffUtil.DiffResult>() {
            @Override
            public void subscribe(ObservableEmitter<DiffUtil.DiffResult> emitter) throws Exception {
                // The arguments go new list first, then old, matching the HomeDiffCallBack
                // constructor.
                DiffUtil.DiffResult diffResult= DiffUtil.calculateDiff(new HomeDiffCallBack(newDatas,oldDatas));
                emitter.onNext(diffResult);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
