package com.platform.usercenter.uws.data.entity;

/**
 * A domain's security score under one permission type (UwsPermissionType), as the product configures it.
 */
public class UwsDomainScoreEntity {
    public String domain;
    public int permissionType;
    /**
     * An unconfigured domain also scores 0 in UwsScoreManager.
     */
    public int score;

    public UwsDomainScoreEntity(String domain, int permissionType, int score) {
        this.domain = domain;
        this.permissionType = permissionType;
        this.score = score;
    }
}
