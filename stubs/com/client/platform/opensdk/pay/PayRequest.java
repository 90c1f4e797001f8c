// Stand-in for the NearMe/HeyTap pay SDK's com.client.platform.opensdk.pay.PayRequest: the order
// handed to the host's pay service (public fields as the SDK names them).
package com.client.platform.opensdk.pay;

public class PayRequest {
    public String mPartnerId;
    public String mToken;
    public String mPackageName;
    public String mAppCode;
    public String mAppVersion;
    public String mSource;
    public String mCountryCode;
    public String mCurrencyCode;
    public String mCurrencyName;
    public float mExchangeRatio;
    public int mCount;
    public float mChargeLimit;
    public int mRequestCode;
    public double mAmount;
    public int mType;
    public int mAutoRenew;
    public String mNotifyUrl;
    public String mChannelId;
    public String mProductName;
    public String mProductDesc;
    public String mPartnerOrder;
    public String mAutoOrderChannel;
    public String signAgreementNotifyUrl;
    public String mFactor;
    public String mDiscountCode;
    public String mAcqAddnData;
    public String renewalExtra;
    public String extraInfo;
}
