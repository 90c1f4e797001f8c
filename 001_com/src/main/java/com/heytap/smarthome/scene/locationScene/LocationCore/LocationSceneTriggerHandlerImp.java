/*
 * Stores and reads, per location scene, the wall-clock millisecond time at which that scene last
 * occurred, using the long-valued preference file behind SPLocationSceneIDCache. Each saveOrUpdate
 * method writes System.currentTimeMillis() under one fixed key, and the getter named for the same
 * event reads that key back, so "30033" links saveOrUpdateToHome with getToHomeTimeMulite. Some
 * keys are string literals and others are SceneEngineConstantExt ids passed through
 * String.valueOf, which gives the same kind of decimal key. A getter returns 0 for a key never
 * saved, and a later save overwrites the earlier time.
 */
package com.heytap.smarthome.scene.locationScene.LocationCore;

public class LocationSceneTriggerHandlerImp implements LocationSceneTriggerHandler {
    /**
     * Single shared instance, created on the first getInstance call; the class holds no other
     * state.
     */
    private static LocationSceneTriggerHandlerImp locationSceneTriggerHandlerImp;

    private LocationSceneTriggerHandlerImp() {
    }

    /**
     * Double-checked locking: the unlocked test skips the monitor once the instance exists, and
     * the test repeated inside the lock stops two threads that both saw null from each
     * constructing one.
     */
    public static LocationSceneTriggerHandlerImp getInstance() {
        if (locationSceneTriggerHandlerImp == null) {
            synchronized (LocationSceneTriggerHandlerImp.class) {
                if (locationSceneTriggerHandlerImp == null) {
                    locationSceneTriggerHandlerImp = new LocationSceneTriggerHandlerImp();
                }
            }
        }
        return locationSceneTriggerHandlerImp;
    }

    @Override
    public long getLeaveCompanyTimeMulite() {
        return SPLocationSceneIDCache.getInstance().getLongForLocationScence("30038");
    }

    @Override
    public long getLeaveCompanyToHomeMulite() {
        // String.valueOf(40000) gives the key "40000", the same one saveOrupdateLeaveCompanyToHome
        // writes.
        return SPLocationSceneIDCache.getInstance().getLongForLocationScence(String.valueOf(SceneEngineConstantExt.SCENE_ID_LEAVE_COMPANY_TO_HOME));
    }

    @Override
    public long getLeaveCompanyToHomeNearbyMulite() {
        return SPLocationSceneIDCache.getInstance().getLongForLocationScence(String.valueOf(SceneEngineConstantExt.SCENE_ID_LEAVE_COMPANY_NEARBY_HOME));
    }

    @Override
    public long getLeaveHomeTimeMulite() {
        return SPLocationSceneIDCache.getInstance().getLongForLocationScence("30037");
    }

    @Override
    public long getLeaveHomeToCompanyMulite() {
        return SPLocationSceneIDCache.getInstance().getLongForLocationScence(String.valueOf(SceneEngineConstantExt.SCENE_ID_LEAVE_HOME_TO_COMPANY));
    }

    @Override
    public long getLeaveHomeToCompanyNearbyMulite() {
        return SPLocationSceneIDCache.getInstance().getLongForLocationScence(String.valueOf(SceneEngineConstantExt.SCENE_ID_LEAVE_HOME_NEARBY_COMPANY));
    }

    @Override
    public long getToCompanyNearbyTimeMulite() {
        return SPLocationSceneIDCache.getInstance().getLongForLocationScence("30036");
    }

    @Override
    public long getToCompanyTimeMulite() {
        return SPLocationSceneIDCache.getInstance().getLongForLocationScence("30034");
    }

    @Override
    public long getToHomeNearbyTimeMulite() {
        return SPLocationSceneIDCache.getInstance().getLongForLocationScence("30035");
    }

    @Override
    public long getToHomeTimeMulite() {
        return SPLocationSceneIDCache.getInstance().getLongForLocationScence("30033");
    }

    @Override
    public void saveOrUpdateLeaveCompany() {
        SPLocationSceneIDCache.getInstance().putLongForLocationScence("30038", System.currentTimeMillis());
    }

    @Override
    public void saveOrUpdateLeaveCompanyToHomeNearby() {
        // The literal "40001" equals SCENE_ID_LEAVE_COMPANY_NEARBY_HOME, so
        // getLeaveCompanyToHomeNearbyMulite reads back this time.
        SPLocationSceneIDCache.getInstance().putLongForLocationScence("40001", System.currentTimeMillis());
    }

    @Override
    public void saveOrUpdateLeaveHome() {
        SPLocationSceneIDCache.getInstance().putLongForLocationScence("30037", System.currentTimeMillis());
    }

    @Override
    public void saveOrUpdateToCompany() {
        SPLocationSceneIDCache.getInstance().putLongForLocationScence("30034", System.currentTimeMillis());
    }

    @Override
    public void saveOrUpdateToCompanyNearby() {
        SPLocationSceneIDCache.getInstance().putLongForLocationScence("30036", System.currentTimeMillis());
    }

    @Override
    public void saveOrUpdateToHome() {
        SPLocationSceneIDCache.getInstance().putLongForLocationScence("30033", System.currentTimeMillis());
    }

    @Override
    public void saveOrUpdateToHomeNearby() {
        SPLocationSceneIDCache.getInstance().putLongForLocationScence("30035", System.currentTimeMillis());
    }

    @Override
    public void saveOrupdateLeaveCompanyToHome() {
        SPLocationSceneIDCache.getInstance().putLongForLocationScence(String.valueOf(SceneEngineConstantExt.SCENE_ID_LEAVE_COMPANY_TO_HOME), System.currentTimeMillis());
    }

    @Override
    public void saveOrupdateLeaveHomeToCompany() {
        SPLocationSceneIDCache.getInstance().putLongForLocationScence(String.valueOf(SceneEngineConstantExt.SCENE_ID_LEAVE_HOME_TO_COMPANY), System.currentTimeMillis());
    }

    @Override
    public void saveOrupdateLeaveHomeToCompanyNearby() {
        // Writes under "40003", the key getLeaveHomeToCompanyNearbyMulite reads.
        SPLocationSceneIDCache.getInstance().putLongForLocationScence(String.valueOf(SceneEngineConstantExt.SCENE_ID_LEAVE_HOME_NEARBY_COMPANY), System.currentTimeMillis());
    }
}
