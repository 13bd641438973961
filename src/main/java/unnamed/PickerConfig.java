/*
 * Plain holder of the settings for an options picker: its layout and listeners, button and title
 * texts, colours and sizes, and per-wheel labels, cyclic flags, options and offsets. Defaults are
 * set in the field initializers; only the context is fixed at construction and every other field
 * is public and can be changed before the picker is built.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.bigkoo.pickerview.R;

/** How an options picker looks and whom it tells: set the fields, then build the picker with it. */
public class PickerConfig {
    /**
     * The two values dividerType takes; DIVIDER_FILL is the default.
     */
    public static final int DIVIDER_FILL = 0;
    public static final int DIVIDER_WRAP = 1;

    public final Context context;
    /**
     * The layout comes from the picker library's own resources, not the app's.
     */
    public int layoutRes = R.layout.pickerview_options;
    public CustomLayoutListener customListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public View.OnClickListener cancelListener;

    public String textConfirm;
    public String textCancel;
    public String textTitle;
    /**
     * Colours are ARGB ints; the 0xFF high byte makes them fully opaque.
     */
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = Color.BLACK;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = Color.WHITE;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;

    public String label1;
    public String label2;
    public String label3;
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;
    public int option1;
    public int option2;
    public int option3;
    public int xOffset1;
    public int xOffset2;
    public int xOffset3;
    public boolean restoreItem;
    public boolean centerLabel = true;
    public boolean alphaGradient;
    public int itemsVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;
    public int dividerColor = 0xFFD5D5D5;
    public int dividerType = DIVIDER_FILL;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    /**
     * Monospace is the default typeface for the wheel text.
     */
    public Typeface font = Typeface.MONOSPACE;

    public boolean cancelable = true;
    public boolean isDialog;

    public PickerConfig(Context context) {
        this.context = context;
    }
}
