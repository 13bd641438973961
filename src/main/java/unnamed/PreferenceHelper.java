package unnamed;

import android.content.Context;

/** The feed screens' small flags (hints shown once), kept in their own preferences file. */
public class PreferenceHelper extends LiveSharePreference {
    public static final String NAME = "feed_preference";

    public PreferenceHelper(Context context) {
        super(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }
}
