/*
 * Serves account-flow state to callers of AccountDataSource by forwarding each getter and setter
 * to a shared holder: LoginSourceManager for where the login came from, RegisterOperateManager for
 * result and login-record options, and PublicContext for the boot-guide action and simple mode. It
 * keeps no fields of its own apart from the singleton instance, so a value set here is read back
 * from the same holder. isWesternEurope combines the runtime export flag, the fetched register
 * configuration and the device region into one answer.
 */
package com.platform.usercenter.account.data.repository.source;

import com.platform.usercenter.account.data.cache.LoginSourceManager;
import com.platform.usercenter.account.data.cache.RegisterOperateManager;
import com.platform.usercenter.account.domain.repository.AccountDataSource;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.net.RegisterConfigurationsProtocol;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.ultro.PublicContext;

/**
 * One shared instance is created when the class loads, and the private constructor blocks any
 * other; callers obtain it through getInstance().
 */
public class AccountLocalDataSource implements AccountDataSource {
    private static final AccountLocalDataSource INSTANCE = new AccountLocalDataSource();

    private AccountLocalDataSource() {
    }

    /**
     * Returns the instance built when the class loaded, so no locking is needed and every call
     * gets the same object.
     */
    public static AccountLocalDataSource getInstance() {
        return INSTANCE;
    }

    @Override
    public String getBootGuideNextAction() {
        return PublicContext.getBootGuideNextAction();
    }

    @Override
    public String getCurRegion() {
        // Region comes straight from UCDeviceInfoUtil on every call, with no caching, so a region
        // change shows up on the next read.
        return UCDeviceInfoUtil.getCurRegion();
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public boolean isFromBootGuide() {
        return LoginSourceManager.getInstance().isFromBootGuide();
    }

    @Override
    public boolean isFromOutApp() {
        return LoginSourceManager.getInstance().isFromOutApp();
    }

    @Override
    public boolean isFromSDK() {
        return LoginSourceManager.getInstance().isFromSDK();
    }

    @Override
    public boolean isFromVip() {
        return LoginSourceManager.getInstance().isFromVip();
    }

    @Override
    public boolean isNeedForResult() {
        return RegisterOperateManager.getInstance().isNeedForResult();
    }

    @Override
    public boolean isNeedToShowLoginRecord() {
        return RegisterOperateManager.getInstance().isNeedShowLoginRecord();
    }

    @Override
    public boolean isOneKeyRegister() {
        return LoginSourceManager.getInstance().isFromOneKeyRegister();
    }

    @Override
    public boolean isSimpleMode() {
        return PublicContext.isSimpleMode();
    }

    /**
     * Yields true only when all three conditions hold: the export flag is set, a register
     * configuration is available, and that configuration asks for instruction tips in the current
     * region. If any one fails, the result is false.
     */
    @Override
    public boolean isWesternEurope() {
        boolean isExp = UCRuntimeEnvironment.sIsExp;
        if (isExp){
            // getRegisterConfig can return null, for example before any configuration has been
            // fetched; the null check on the return line turns that case into false instead of
            // throwing.
            RegisterConfigurationsProtocol.RegisterConfigResult registerConfig = RegisterConfigurationsProtocol.getRegisterConfig();
            // The region goes through getCurRegion rather than calling UCDeviceInfoUtil directly,
            // so both methods always use the same region source.
            String curRegion = getCurRegion();
            return registerConfig != null && registerConfig.needInstructionsTips(curRegion);
        }
        return false;
    }

    @Override
    public void setBootGuideNextAction(String bootGuideNextAction) {
        PublicContext.setBootGuideNextAction(bootGuideNextAction);
    }

    @Override
    public void setFromBootGuide(boolean fromBootGuide) {
        LoginSourceManager.getInstance().setFromBootGuide(fromBootGuide);
    }

    @Override
    public void setFromOutApp(boolean isFromOutApp) {
        LoginSourceManager.getInstance().setFromOutApp(isFromOutApp);
    }

    @Override
    public void setFromSDK(boolean fromSDK) {
        LoginSourceManager.getInstance().setFromSDK(fromSDK);
    }

    @Override
    public void setFromVip(boolean fromVip) {
        LoginSourceManager.getInstance().setFromVip(fromVip);
    }

    /**
     * Writes to the same RegisterOperateManager flag that isNeedForResult reads, so a value set
     * here is what later readers of that flag see.
     */
    @Override
    public void setNeedForResult(boolean isForResults) {
        RegisterOperateManager.getInstance().setNeedForResult(isForResults);

    }

    @Override
    public void setNeedToShowLoginRecord(boolean isNeedToShowLoginRecord) {
        RegisterOperateManager.getInstance().setNeedShowLoginRecord(isNeedToShowLoginRecord);
    }

    /**
     * Stores into LoginSourceManager's one-key-register flag, the same flag isOneKeyRegister
     * reads.
     */
    @Override
    public void setOneKeyRegister(boolean fromOneKeyRegister) {
        LoginSourceManager.getInstance().setFromOneKeyRegister(fromOneKeyRegister);
    }

    @Override
    public void setSimpleMode(boolean simpleMode) {
        PublicContext.setSimpleMode(simpleMode);
    }


    @Override
    public DBAccountEntity getAccountEntity() {
        return null;
    }

    @Override
    public boolean checkHasAccount() {
        return false;
    }

}
