package com.nearme.finshellstatistic.uploader;

/**
 * 上报结果监听器
 */
public interface StatisticUpLoadListener {

    /**
     * 上传成功
     */
    public void upLoadSuccess();

    /**
     * 上传失败
     */
    public void upLoadFail(int code, String reason);

}
