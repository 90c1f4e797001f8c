/*
 * Reply to a user sign call: reward and streak counts, an ssoid and captcha HTML, with plain
 * getters and setters plus a captcha parser.
 */
package com.heytap.uccreditlib.respository.response;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;

@Keep
public class UserSignData {
    public String captchaHtml;
    public int nextRoundCredit;
    public int continuousTimes;
    public String ssoid;

    /**
     * Leaves every field at its default: null strings and zero counts.
     */
    public UserSignData() {
    }

    public String getCaptchaHtml() {
        return captchaHtml;
    }

    /**
     * Parses captchaHtml through CaptchaPageResponse.parserJson on every call with no caching, so
     * a call after setCaptchaHtml reflects the new value.
     */
    public CaptchaPageResponse getCaptchaResponse() {
        return CaptchaPageResponse.parserJson(captchaHtml);
    }

    public int getContinuousTimes() {
        return continuousTimes;
    }

    public int getNextRoundCredit() {
        return nextRoundCredit;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setCaptchaHtml(String captchaHtml) {
        this.captchaHtml = captchaHtml;
    }

    public void setContinuousTimes(int continuousTimes) {
        this.continuousTimes = continuousTimes;
    }

    public void setNextRoundCredit(int nextRoundCredit) {
        this.nextRoundCredit = nextRoundCredit;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }
}
