/*
 * Abstract presenter base that keeps the view it reports to; subclasses implement formatDeviceData
 * for a given pid.
 */
package com.heytap.smarthome.ipc.halfcreen;

public abstract class HalfAutomaticScreenPresenter {
    protected IHalfAutomaticView mIHalfAutomaticView;

    public HalfAutomaticScreenPresenter(IHalfAutomaticView iHalfAutomaticView) {
        mIHalfAutomaticView = iHalfAutomaticView;
    }


    public abstract void formatDeviceData(String pid);

}
