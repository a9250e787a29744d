package com.brineno.libcommon.entity.ad;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The type Ad config entity.
 */
public class AdConfigEntity {

    /**
     * The Position id map.
     */
    public Map<String, List<AdConfig>> positionIdMap;
    /**
     * The App id map.
     */
    public Map<Integer, String> appIdMap;
    /**
     * The App id info map.
     */
    public Map<Integer, AdConfigInfo> appIdInfoMap;

    /**
     * Filter list.
     *
     * @param list       the list
     * @param advertiser the advertiser
     * @return the list
     */
    private List<AdConfig> filter(List<AdConfig> list, List<Integer> advertiser) {
        List<AdConfig> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        if (advertiser == null) {
            result.addAll(list);
            return result;
        }
        for (AdConfig info : list) {
            if (!has(info.advertiser, advertiser)) {
                result.add(info);
            }
        }
        return result;
    }

    private boolean has(int advertiser, List<Integer> list) {
        if (list == null) {
            return false;
        }
        for (Integer integer : list) {
            if (advertiser == integer) {
                return true;
            }
        }
        return false;
    }

    /**
     * Find ad config ad config.
     *
     * @param positionId the position id
     * @return the ad config
     */
    public AdConfig findAdConfig(String positionId) {
        return findAdConfig(positionId, -1);
    }

    /**
     * Find ad config ad config.
     *
     * @param positionId the position id
     * @param advertiser the advertiser
     * @return the ad config
     */
    public AdConfig findAdConfig(String positionId, int advertiser) {
        return findAdConfig(positionId, advertiser, true);
    }

    /**
     * Find ad config ad config.
     *
     * @param positionId      the position id
     * @param advertiser      the advertiser
     * @param isChangeAdvance the is change advance
     * @return the ad config
     */
    public AdConfig findAdConfig(String positionId, int advertiser, boolean isChangeAdvance) {
        return findAdConfig(positionId, advertiser, isChangeAdvance, null);
    }

    /**
     * Find ad config ad config.
     *
     * @param positionId    the position id
     * @param appId       the advertiser
     * @param isChangeAdvance  the is change advance
     * @param advertiserIds the advertiser ids
     * @return the ad config
     */
    public AdConfig findAdConfig(String positionId, int appId, boolean isChangeAdvance, List<Integer> advertiserIds) {
        if (positionIdMap == null) {
            return null;
        }
        List<AdConfig> list = positionIdMap.get(positionId);
        list = filter(list, advertiserIds);
        if (list == null) {
            return null;
        }
        for (AdConfig info : list) {
            if (info.advertiser == appId) {
                return info;
            }
        }
        if (!isChangeAdvance) {
            return null;
        }
        if (list.size() > 0) {
            int index;
            if (appId == -1) {
                index = 0;
            } else if (appId == -2) {
                Random r = new Random();
                index = r.nextInt(list.size());
            } else {
                return null;
            }
            return list.get(index);
        }
        return null;
    }
}
