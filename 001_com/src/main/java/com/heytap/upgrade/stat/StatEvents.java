package com.heytap.upgrade.stat;

public class StatEvents {
  /**
   * Category for every event sent through sendDefaultEvent and sendCommonEvent, and by the
   * download wrapper. It is not final, so it can be reassigned at runtime.
   */
  public static String appEventId = "2052";

  /**
   * UI event names occupy 300 to 313. Values must match the platform's statistics configuration.
   */
  public static class UIEvents {
    //启动APP
    public static String uiEvent300 = "300";
    //显示dialog
    public static String uiEvent301 = "301";
    //点击下载按钮
    public static String uiEvent302 = "302";
    //点击暂停下载
    public static String uiEvent303 = "303";
    //恢复下载
    public static String uiEvent304 = "304";
    //点击安装
    public static String uiEvent305 = "305";
    //立刻安装
    public static String uiEvent306 = "306";
    //下次提醒
    public static String uiEvent307 = "307";
    //清理空间
    public static String uiEvent308 = "308";
    //流量确认
    public static String uiEvent309 = "309";
    //继续下载
    public static String uiEvent310 = "310";
    //取消该次更新包下载按钮
    public static String uiEvent311 = "311";
    //更新失败手动取消按钮
    public static String uiEvent312 = "312";
    //静默下载成功后通知栏事件/用户点击安装
    public static String uiEvent313 = "313";
  }

  /**
   * Install event names occupy 230 to 233. The 231 remark follows "reason_code=xx&reason=".
   */
  public static class InstallEvents {
    //启动安装时间
    public static String installEvent230 = "230";
    //安装失败 remark:reason_code=xx&reason=
    public static String installEvent231 = "231";
    //安装完成定时上报时间戳
    public static String installEvent232 = "232";
    //安装成功或失败后上报的事件
    public static String installEvent233 = "233";
    //属性 remark
    public static String remark = "remark";
  }

  /**
   * Patch (incremental merge) event names occupy 220 to 222. The 220 remark uses the same remark
   * format as 231.
   */
  public static class PatchEvents {
    //增量合成失败 remark:reason_code=xx&reason=
    public static String patchEvent220 = "220";
    //增量合成时长
    public static String patchEvent221 = "221";
    //增量合成成功
    public static String patchEvent222 = "222";
    //属性 remark
    public static String remark = "remark";
  }

  /**
   * Download event names occupy 210 to 214. All fields are mutable statics, not constants.
   */
  public static class DownloadEvents {
    //点击下载全量 status、dl_size
    public static String downloadStart = "210";
    //暂停下载 status、dl_size、remark
    public static String downloadPause = "211";
    //下载失败 status、dl_size、remark
    public static String downloadFail = "212";
    //取消该次更新包下载
    public static String upgradeCancel = "213";
    //下载完成/用户点击安装 status、dl_size、remark
    public static String downloadSuccess = "214";

    //属性 remark 、status、dl_size
    public static String remark = "remark";
    /**
     * Attribute keys, not event names. remark is the same key string in every group.
     */
    public static String status = "status";
    public static String dlSize = "dl_size";
  }


  /**
   * Query event names occupy 201 to 203.
   */
  public static class QueryEvents {
    //querystart
    public static String queryEvent201 = "201";
    //查询结果
    public static String queryEvent202 = "202";
    //查询失败
    public static String queryEvent203 = "203";

    // 属性 remark 、ug_type 、need_ug
    //查询类型 0全量 1增量
    public static String ugType = "ug_type";
    /**
     * ugType carries 0 for a full package and 1 for an incremental one.
     */
    public static String remark = "remark";
    public static String needUg = "need_ug";
  }

}
