package com.platform.usercenter.uws.manager;

import android.text.TextUtils;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.data.entity.UwsDomainScoreEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.platform.usercenter.uws.data.UwsScoreConstant;
import com.platform.usercenter.uws.data.custom.UwsScoreMap;
import com.platform.usercenter.uws.data.custom.UwsUrlWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 域名安全分: 每个权限类型下, 各域名得到的分数; 未配置的域名为 0 分
 */
public class UwsScoreManager {
    /** 权限类型 -> (域名 -> 分数) */
    private final UwsScoreMap<Integer> mDomainScores = new UwsScoreMap<>();

    /**
     * The host is looked up as an exact key, so a subdomain does not get its parent's score. An
     * empty url, an empty host, an unknown type or an unknown host all give SCORE_0.
     */
    public int getPermissionScore(String url, int permissionType) {
        if (TextUtils.isEmpty(url)) {
            return UwsScoreConstant.SCORE_0;
        }
        String host = UwsUrlWrapper.parse(url).getHost();
        Map<String, Integer> scores = mDomainScores.get(permissionType);
        if (TextUtils.isEmpty(host) || scores == null) {
            return UwsScoreConstant.SCORE_0;
        }
        Integer score = scores.get(host);
        return score == null ? UwsScoreConstant.SCORE_0 : score;
    }

    public void addDomainScoreList(List<UwsDomainScoreEntity> entities) {
        if (entities == null) {
            return;
        }
        for (UwsDomainScoreEntity entity : entities) {
            // Entries that are null or have no domain are skipped. The rest go in list order under
            // their permission type.
            if (entity != null && !TextUtils.isEmpty(entity.domain)) {
                mDomainScores.put(entity.permissionType, Collections.singletonMap(entity.domain, entity.score));
            }
        }
    }

    /** The scores as JSON: [{"domain":..., "permissionType":..., "score":...}, ...]. */
    public void setDomainScoreListString(String scoreListString) {
        if (TextUtils.isEmpty(scoreListString)) {
            return;
        }
        List<UwsDomainScoreEntity> entities = new ArrayList<>();
        try {
            // A single malformed item throws and nothing from the list is added. Missing fields
            // come out as "" for the domain (so the entry is later skipped) and 0 for the type and
            // score.
            JSONArray array = new JSONArray(scoreListString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                entities.add(new UwsDomainScoreEntity(item.optString("domain"), item.optInt("permissionType"),
                        item.optInt("score")));
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
            return;
        }
        addDomainScoreList(entities);
    }
}
