package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the stats a profile carries as JSON strings.
 */
public final class ProfileStatsHelper {
    public ProfileStatsHelper() {
    }

    /**
     * The membership level in a user's premium info ({"level": n}); 0 for none, for an empty or
     * unreadable string, or a missing level.
     */
    public static int parseMemberLevel(String premiumInfo) {
        if (TextUtils.isEmpty(premiumInfo)) {
            return 0;
        }
        try {
            JsonElement json = JsonParser.parseString(premiumInfo);
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                if (object.has("level")) {
                    return object.get("level").getAsInt();
                }
            }
        } catch (RuntimeException e) {
            Logger3.log("premiumInfo", premiumInfo);
        }
        return 0;
    }

    /**
     * The configuration of a user label (its name and icon), as the preload database holds it; null
     * when the label is unknown or the database can't be opened. Reads the database: call it off the
     * main thread.
     */
    public com.ixdevex.uplive.model.db.LabelConfigInfo findLabel(String label) {
        android.content.Context context = com.ixdevex.uplive.UPApplication.Companion.getContext();
        com.ixdevex.uplive.tempgd.DaoSession session =
                com.ixdevex.uplive.model.db.TempDaoManager.getInstance(context).getDaoUpSession(context);
        return session == null ? null : session.getLabelConfigInfoDao().load(label);
    }

    /**
     * The room permissions' configurations (name and icon), as the preload database holds them;
     * null when the database can't be opened. Reads the database: call it off the main thread.
     */
    public java.util.List<com.ixdevex.uplive.model.db.PermissionConfigInfo> loadPermissionConfigs() {
        android.content.Context context = com.ixdevex.uplive.UPApplication.Companion.getContext();
        com.ixdevex.uplive.tempgd.DaoSession session =
                com.ixdevex.uplive.model.db.TempDaoManager.getInstance(context).getDaoUpSession(context);
        return session == null ? null : session.getPermissionConfigInfoDao().loadAll();
    }
}
