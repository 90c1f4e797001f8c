/*
 * Process-wide single holder for a MethodVO that goes stale seven days after createTime. isExpired
 * and isNull are separate checks, so callers decide when to refetch. setMethodVO does not reset
 * createTime, so storing fresh data also needs setCreateTime or the old age carries over.
 */
package com.heytap.weather.cache;

import com.heytap.weather.vo.MethodVO;

public class MethodCache {

    /**
     * 604,800,000 ms; the int product fits before widening to long.
     */
    private final long cacheTime = 7 * 24 * 3600 * 1000; //缓存过期时间  7天
    private long createTime;
    private MethodVO methodVO = null;

    private static final MethodCache instance = new MethodCache();

    public static MethodCache getInstance()
    {
        return instance;
    }

    private MethodCache() {
        createTime = System.currentTimeMillis();
    }
    public long getCacheTime() {
        return cacheTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public MethodVO getMethodVO() {
        return methodVO;
    }

    public Boolean isExpired(){
        // Strictly greater: at exactly seven days the entry still counts as fresh. A createTime in
        // the future gives a negative difference, so it never expires before the clock passes it.
        if (System.currentTimeMillis() - createTime > cacheTime){
            return true;
        }else
        {
            return false;
        }
    }

    public Boolean isNull(){
        if(methodVO == null){
            return true;
        }else
        {
            return false;
        }
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMethodVO(MethodVO methodVO) {
        this.methodVO = methodVO;
    }
}
