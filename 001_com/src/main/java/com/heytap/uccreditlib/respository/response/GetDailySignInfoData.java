/*
 * Reply for daily sign info: balance, streak, next reward, per-stage rules and today's status,
 * with RuleEntity describing one stage.
 */
package com.heytap.uccreditlib.respository.response;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class GetDailySignInfoData {
    public long amount; //积分余额
    public int continuousTimes; //连续遵守规则次数
    public int nextRoundCredit; //本次奖励积分
    public List<RuleEntity> ruleList;
    /**
     * todayStatus here is an int flag, unlike the boolean of the same name in GetSignStatusData.
     */
    public int todayStatus; //（1：已打卡 ， 0：未打卡）
    public long currentTime;
    public List<Long> continuousDate; //连续打卡日期,包含当天
    public String ssoid; //用户id

    @Keep
    public static class RuleEntity {
        public String credit; //翻倍前积分数
        public String date;   //日期--仅日期的天数
        public int startDay; //阶段开始日期
        public int endDay;   //阶段结束日期
        public int credits; //翻倍后积分数
        public int status; //（1：已打卡 0：未打卡）
    }
}
