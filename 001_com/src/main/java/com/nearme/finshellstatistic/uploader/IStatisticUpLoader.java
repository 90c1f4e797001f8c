package com.nearme.finshellstatistic.uploader;

/**
 * 上报接口
 */
public interface IStatisticUpLoader {

    /**
     * 上报方法
     * @param filePath 文件全路径
     * @param url 上报地址
     * @param listener 上报结果监听器
     */
    public void upLoad(String filePath, String url, StatisticUpLoadListener listener);
}
