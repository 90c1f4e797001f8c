package com.heytap.statistics.upload;

abstract class AbsRegionJudge {

  boolean mIsEurope;

  boolean mIsInVersion;

  boolean mIsWxVersion;

  boolean isCnVersion() {
    return !mIsWxVersion && !mIsInVersion && !mIsEurope;
  }

  boolean isEurope() {
    return mIsEurope;
  }

  boolean isInVersion() {
    return mIsInVersion;
  }

  boolean isWxVersion() {
    return mIsWxVersion;
  }
}
