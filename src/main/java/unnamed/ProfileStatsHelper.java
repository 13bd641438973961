package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the stats a profile carries as JSON strings.
 */
public final class ProfileStatsHelper {
    private ProfileStatsHelper() {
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
}
