/*
 * Process-wide single holder for a service version string that goes stale two hours after
 * createTime. An empty string counts as missing, just like null. setVersion leaves createTime
 * unchanged, so refreshing the cache needs both setVersion and setCreateTime.
 */
package com.heytap.weather.cache;

public class ServiceVersion {

    /**
     * 7,200,000 ms.
     */
    private final long cacheTime = 2 * 3600 * 1000; //缓存过期时间  2h
    private long createTime;
    private String version = null;

    private static ServiceVersion instance = new ServiceVersion();

    public static ServiceVersion getInstance()
    {
        return instance;
    }

    private ServiceVersion() {
        createTime = System.currentTimeMillis();
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getVersion() {
        return version;
    }

    public Boolean isExpired(){
        // Expires only once more than 7,200,000 ms have passed. Example: created 3 hours ago gives
        // 10,800,000 > 7,200,000, so true.
        if (System.currentTimeMillis() - createTime > cacheTime){
            return true;
        }else
        {
            return false;
        }
    }

    public Boolean isNull(){
        if(version == null || version.length()==0){
            return true;
        }else
        {
            return false;
        }
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
