/*
 * Reuses DbMySpaceModel's save and load, changing only which rows they touch and which global list
 * they fill, so followed spaces share the SpaceInfo table but stay apart from the user's own.
 */
package com.cytenor.anterroom.rcommon.db.model;

import com.cytenor.anterroom.common.data.SpaceInfo;
import com.cytenor.anterroom.common.global.GlobalData;

import java.util.ArrayList;

/**
 * The spaces the user follows, kept for use without a network under LocalSpaceType 2.
 */
public class DbAttentionSpaceModel extends DbMySpaceModel {
    public static final int LOCAL_SPACE_TYPE_ATTENTION = 2;

    @Override
    protected String selection() {
        return "LocalSpaceType = " + LOCAL_SPACE_TYPE_ATTENTION;
    }

    @Override
    protected ArrayList<SpaceInfo> globalInfos() {
        return GlobalData.getInstace().attentionSpaceInfos;
    }
}
