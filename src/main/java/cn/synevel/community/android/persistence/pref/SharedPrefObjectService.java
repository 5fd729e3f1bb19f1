package cn.synevel.community.android.persistence.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import cn.synevel.android.common.log.Logger;
import cn.synevel.community.dto.Community;

/**
 * Keeps objects in shared preferences as JSON.
 */
public class SharedPrefObjectService {

    private static final String KEY_COMMUNITY = "community";

    private final SharedPreferences prefs;

    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public SharedPrefObjectService(Context context) {
        prefs = context.getSharedPreferences("SharedPrefObjects", 0);
    }

    public Community getCommunity() {
        String json = prefs.getString(KEY_COMMUNITY, null);
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, Community.class);
        } catch (Exception e) {
            Logger.error("community", "", e);
            return null;
        }
    }

    public void putCommunity(Community community) {
        try {
            prefs.edit().putString(KEY_COMMUNITY, community == null ? null : mapper.writeValueAsString(community)).commit();
        } catch (Exception e) {
            Logger.error("community", "", e);
        }
    }
}
