/*
 * Takes a product page URL, pulls the numeric sku id out of its path and records it in a local
 * table of recently seen ids kept to about 50 rows. handlePageFinished does the URL parsing and
 * hands the digits to saveSkuId, which does the database work on an RxJava io thread.
 */
package com.heytap.store.util;

import com.heytap.store.ContextGetter;
import com.heytap.store.config.UrlConfig;
import com.heytap.store.db.entity.dao.SearchSkuIDEntityDao;
import com.heytap.store.db.entity.search.SearchSkuIDEntity;
import com.heytap.store.db.manager.DaoManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.AbstractDao;

public class CartBDUtil {

    private static final String TAG = "CartBDUtil";

    /**
     * 从商品页URL中截取skuid并保存
     */
    public static void handlePageFinished(String url){
        // Only URLs containing this host plus "/products" are handled; the test environment swaps
        // in the configured host.
        String domain = "";
        if (UrlConfig.ENV.isTestEnv()) {
            domain = UrlConfig.ENV.host + "/products";
        }else{
            domain = "shop.example" + "/products";
        }
        if (url.contains(domain)) {
            // The query string is cut off first, so only the path is checked. For example,
            // ".../products/123.html?a=1" becomes ".../products/123.html", then "123.html", then
            // "123".
            String[] strings = url.split("\\?");
            if (strings[0].contains(domain)) {
                String skuid = strings[0];
                if (skuid.contains("/products/")) {
                    // The -1 limit keeps a trailing empty piece, so a path ending in "/products/"
                    // yields "", which saveSkuId later drops.
                    skuid = skuid.split("/products/", -1)[1];
                }
                if (skuid.contains(".html")) {
                    // Keeps only the text before the first dot.
                    skuid = skuid.split("\\.")[0];
                }
                saveSkuId(extractDigits(skuid));
                // Logs the value before non-digits are stripped.
                LogUtil.log(TAG, "pageFinished: 截取的skuid:" + skuid);
            }
        }
    }
    /**
     * 判断是否为数字
     */
    public static boolean isNumeric(String str) {
        // "*" also matches zero characters, so an empty string counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 去掉字符串中的非数字部分
     * 291299abc => 291299
     * aab1234 => 1234
     */
    public static String extractDigits(String input) {
        // A null input throws on equals.
        if (input.equals("")) return input;
        // Strips non-digits anywhere in the string, not only at the ends: "a1b2" becomes "12".
        String ab = input.replaceAll("[^0-9]", "");
        System.out.println(ab);
        return ab;
    }

    /**
     * Runs fire-and-forget on Schedulers.io(); the emitter is never signalled, so the caller gets
     * no result or completion.
     */
    public static void saveSkuId(final String skuId) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                Long skuID = null;
                try {
                    // An empty, non-numeric or longer-than-long string throws
                    // NumberFormatException here, so nothing is stored.
                    skuID = Long.valueOf(skuId);
                } catch (Exception e) {
                    return;
                }

                if (skuID == null) {
                    return;
                }


                AbstractDao dao = DaoManager.getInstance(ContextGetter.getContext()).getSearchSkuIDEntityDao();
                if (dao == null) {
                    return;
                }

                SearchSkuIDEntity entity = new SearchSkuIDEntity();
                entity.setSkuId(skuID);


                // Finds existing rows with the same id, so an id is kept at most once.
                List<SearchSkuIDEntity> list_skuId = dao.queryBuilder()
                        .where(SearchSkuIDEntityDao.Properties.SkuId.eq(skuId))
                        .list();

                // A repeat visit deletes every matching row and inserts a fresh one, which makes
                // the id count as newly seen.
                if (list_skuId != null && list_skuId.size() > 0) {// skuid已经存在,删除已有数据,再插入数据到尾部
                    for (SearchSkuIDEntity skuIDEntity : list_skuId) {
                        dao.delete(skuIDEntity);
                    }
                    dao.insert(entity);
                    LogUtil.log(TAG, "subscribe: 删除已存在数据在后面插入新数据成功");

                } else {// 数据库中不存在skuid
                    List<SearchSkuIDEntity> skuIDEntityList = dao.loadAll();
                    // If loadAll returns null, the new id is not inserted.
                    if (skuIDEntityList != null) {
                        // The first row from loadAll is evicted as the oldest. At 50 rows, one is
                        // deleted and one inserted, so the count stays 50; above 50 only one row
                        // is dropped each time.
                        if (skuIDEntityList.size() >= 50) {// 满50个,删除第一个,把最新数据存入数据库
                            dao.delete(skuIDEntityList.get(0));

                            dao.insert(entity);
                            LogUtil.log(TAG, "subscribe: 删除已满数据插入新数据成功");
                        } else {// 未满,插入最新数据
                            dao.insert(entity);
                            LogUtil.log(TAG, "subscribe: 插入新数据成功");
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
