/*
 * Decides how to check for an app upgrade. A lazily created singleton builds a SAU self-update
 * agent. If the caller does not ask for the market path and the agent reports SAU support, the
 * agent runs the check. Otherwise the check goes to the IUpgrade implementation given through
 * setInstall, with a save directory under external storage, so setInstall must be called before
 * that path is taken.
 */
package com.platform.usercenter.support.upgrade;

import android.content.Context;
import android.os.Environment;

import com.oplus.sauaar.client.SauSelfUpdateAgent;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.data.R;

public class HTOsUpgradeManager implements IUpgrade {

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * then and only once.
     */
    private static class SingletonHolder {
        private static HTOsUpgradeManager INSTANCE = new HTOsUpgradeManager();
    }

    public static HTOsUpgradeManager getInstance() {
        return HTOsUpgradeManager.SingletonHolder.INSTANCE;
    }

    private IUpgrade install;

    private HTOsUpgradeManager() {
    }

    public void autoCheckUpgrade(Context context, boolean byMarket) {
        SauSelfUpdateAgent.SauSelfUpdateBuilder builder = new SauSelfUpdateAgent.SauSelfUpdateBuilder(
                context, R.style.NXTheme_ColorSupport_Dialog_Alert);
        SauSelfUpdateAgent sauSelfUpdateAgent = builder.build();

        boolean sauUpd = sauSelfUpdateAgent.isSupportSauUpdate();
        UCLogUtil.i("support sauUpdate result = " + sauUpd + " , isUpgradeByMarket = " + byMarket);
        if (!byMarket && sauUpd) {
            sauSelfUpdateAgent.sauCheckSelfUpdate();
        } else {
            checkUpgradeAuto(context.getApplicationContext(), Environment.getExternalStorageDirectory() + "/ColorOS/.UserCenter");
        }
    }


    @Override
    public void checkUpgradeAuto(Context context, String saveDir) {
        existInstall();
        install.checkUpgradeAuto(context, saveDir);
    }


    public void existInstall(){
        if (null == install) {
        }
    }

    /**
     * 用Upgrade的具体实现
     * @param install
     */
    public void setInstall(IUpgrade install) {
        this.install = install;
    }
}
