package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The PK entry's guide: a popup that shows the first time a viewer can join a PK, remembered in
 * the room's preferences; it goes away when the keyboard opens or the room hides it.
 */
public class PkHelper {
    static final String KEY_GUIDE_SHOWN = "pk_guide_shown";
    public final LiveManager manager;
    private SharedPreferences preferences;
    private PopupWindow guide;

    public PkHelper(LiveManager manager) {
        this.manager = manager;
    }

    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Shows the guide once: when the preferences say it showed before, nothing happens. */
    public boolean showGuide(View anchor, PopupWindow popup) {
        if (preferences != null && preferences.getBoolean(KEY_GUIDE_SHOWN, false)) {
            return false;
        }
        hide();
        guide = popup;
        if (anchor.getWindowToken() != null) {
            popup.showAsDropDown(anchor);
        }
        if (preferences != null) {
            preferences.edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
        }
        return true;
    }

    public boolean isShowing() {
        return guide != null && guide.isShowing();
    }

    /** The keyboard covers the bottom of the room, where the guide points: it closes. */
    public void onKeyboardOpen(View rootView) {
        hide();
    }

    public void hide() {
        if (guide != null && guide.isShowing()) {
            guide.dismiss();
        }
        guide = null;
    }

    /** Today as yyyy-MM-dd: the day a daily hint was last shown is kept as this. */
    public String getCurrentDate() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    }
}
