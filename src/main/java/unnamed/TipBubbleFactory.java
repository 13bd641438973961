package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.ixdevex.uplive.widget.bubbleview.BubblePopupWindow;
import com.ixdevex.uplive.widget.bubbleview.BubbleStyle;

/**
 * Makes the hint bubbles the screens point at their buttons with; an instance given the
 * preferences shows a keyed hint once only.
 */
public class TipBubbleFactory {
    private SharedPreferences preferences;

    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Shows the hint under the key unless it was shown before; null when it was not shown. */
    public BubblePopupWindow showOnce(String key, View anchor, int textRes, BubbleStyle.ArrowDirection direction,
                                      int backgroundColor, int textColor) {
        if (preferences == null || preferences.getBoolean(key, false)) {
            return null;
        }
        preferences.edit().putBoolean(key, true).apply();
        return showTip(anchor, textRes, direction, backgroundColor, textColor);
    }

    public static BubblePopupWindow showTip(View anchor, int textRes, BubbleStyle.ArrowDirection direction,
                                            int backgroundColor, int textColor) {
        TextView text = new TextView(anchor.getContext());
        text.setText(textRes);
        text.setTextColor(textColor);
        text.setBackgroundColor(backgroundColor);
        int pad = (int) (8 * anchor.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        BubblePopupWindow popup = new BubblePopupWindow(text);
        popup.showArrowTo(anchor, direction);
        return popup;
    }

    public static BubblePopupWindow showBubble(View anchor, int textRes, BubbleStyle.ArrowDirection direction,
                                               int backgroundColor, int textColor) {
        return showTip(anchor, textRes, direction, backgroundColor, textColor);
    }
}
