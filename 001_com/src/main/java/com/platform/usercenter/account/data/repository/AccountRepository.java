/*
 * Joins two sources behind the account data contract: flow flags, the current region and the
 * boot-guide next action are read and written through a local AccountDataSource, while whether an
 * account exists, its token and its entity come from a DataSource. Apart from the two delegates no
 * state is kept here, so every value lives in whichever source backs the call. One shared instance
 * is created lazily by getInstance.
 */
package com.platform.usercenter.account.data.repository;

import com.platform.usercenter.account.domain.repository.AccountDataSource;
import com.platform.usercenter.domain.repository.DataSource;
import com.platform.usercenter.support.db.model.DBAccountEntity;

public class AccountRepository implements AccountDataSource {

    /**
     * Shared instance; stays null until the first getInstance call.
     */
    private static AccountRepository INSTANCE = null;

    /**
     * Receives every flag, region and boot-guide call.
     */
    private final AccountDataSource mLocalDataSource;
    /**
     * Answers the account presence, token and entity queries.
     */
    private final DataSource mDataRepository;

    private AccountRepository(AccountDataSource localDataSource, DataSource dataRepository) {
        mLocalDataSource = localDataSource;
        mDataRepository = dataRepository;
    }

    /**
     * Only the first call's arguments are used; once the instance exists, later arguments are
     * ignored and the same object is returned.
     */
    public static AccountRepository getInstance(AccountDataSource accountDataSource, DataSource dataRepository) {
        if (INSTANCE == null) {
            // The second null check inside the class lock stops two threads that both saw null
            // from each building an instance.
            synchronized (AccountRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountRepository(accountDataSource, dataRepository);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void setFromSDK(boolean fromSDK) {
        // Setters keep nothing here; whether a flag lasts depends on how the local source stores
        // it.
        mLocalDataSource.setFromSDK(fromSDK);
    }

    @Override
    public void setFromVip(boolean fromVip) {
        mLocalDataSource.setFromVip(fromVip);
    }

    @Override
    public boolean isNeedForResult() {
        return mLocalDataSource.isNeedForResult();
    }

    @Override
    public void setNeedForResult(boolean isNeedForResult) {
        mLocalDataSource.setNeedForResult(isNeedForResult);
    }

    @Override
    public boolean isOneKeyRegister() {
        return mLocalDataSource.isOneKeyRegister();
    }

    @Override
    public void setOneKeyRegister(boolean oneKeyRegister) {
        mLocalDataSource.setOneKeyRegister(oneKeyRegister);
    }

    @Override
    public boolean isFromVip() {
        return mLocalDataSource.isFromVip();
    }

    @Override
    public boolean isFromSDK() {
        return mLocalDataSource.isFromSDK();
    }

    @Override
    public boolean isSimpleMode() {
        return mLocalDataSource.isSimpleMode();
    }

    @Override
    public void setSimpleMode(boolean simpleMode) {
        mLocalDataSource.setSimpleMode(simpleMode);
    }

    @Override
    public void setFromOutApp(boolean fromOutApp) {
        mLocalDataSource.setFromOutApp(fromOutApp);
    }

    @Override
    public boolean isFromOutApp() {
        return mLocalDataSource.isFromOutApp();
    }

    @Override
    public void setFromBootGuide(boolean fromBootGuide) {
        mLocalDataSource.setFromBootGuide(fromBootGuide);
    }

    @Override
    public boolean isFromBootGuide() {
        return mLocalDataSource.isFromBootGuide();
    }

    @Override
    public void setBootGuideNextAction(String action) {
        mLocalDataSource.setBootGuideNextAction(action);
    }

    @Override
    public String getBootGuideNextAction() {
        return mLocalDataSource.getBootGuideNextAction();
    }

    @Override
    public boolean isNeedToShowLoginRecord() {
        return mLocalDataSource.isNeedToShowLoginRecord();
    }

    @Override
    public void setNeedToShowLoginRecord(boolean needToShowLoginRecord) {
        mLocalDataSource.setNeedToShowLoginRecord(needToShowLoginRecord);
    }

    /**
     * Region answers come from the local source, not the data repository.
     */
    @Override
    public boolean isWesternEurope() {
        return mLocalDataSource.isWesternEurope();
    }

    @Override
    public String getCurRegion() {
        return mLocalDataSource.getCurRegion();
    }


    /**
     * From here to the end, calls go to the data repository instead.
     */
    @Override
    public boolean checkHasAccount() {
        return mDataRepository.checkHasAccount();
    }

    @Override
    public String getToken() {
        return mDataRepository.getToken();
    }

    @Override
    public DBAccountEntity getAccountEntity() {
        return mDataRepository.getAccountEntity();
    }
}
