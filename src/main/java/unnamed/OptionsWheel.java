/*
 * setLinkedPicker or setNonLinkedPicker loads the lists, and each wheel is rebuilt through fill.
 * In linked mode every turn goes through onTurned, which refills the wheels to the right of the
 * turned one from the nested lists and then reports all three positions to the change listener.
 * setLinkage changes which lists onTurned and setCurrentItems read, so it belongs before the lists
 * are set.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

/**
 * The three wheels of an options picker (Android's NumberPicker), side by side in the given
 * layout. Linked, the second wheel shows the options under the first wheel's choice and the third
 * those under the first two; unlinked, each wheel has its own list. A wheel with no options is hidden.
 * With restoreItem, a wheel refilled after the one before it turned keeps its position where it can.
 */
public class OptionsWheel<T> {
    /**
     * One NumberPicker per column, indexes 0 to 2. All three are made in the constructor and never
     * replaced.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];
    /**
     * The text added after each option on that wheel. When it is null, String.valueOf of the
     * option is shown alone.
     */
    private final String[] labels = new String[3];
    private final boolean restoreItem;
    private boolean linkage = true;
    private List<T> items1 = Collections.emptyList();
    /**
     * items2.get(i) is the second wheel's list while the first wheel sits at i, and
     * items3.get(i).get(j) is the third wheel's list while the first two sit at i and j.
     */
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    /**
     * Used only in unlinked mode, where each wheel's list does not depend on the others.
     */
    private List<T> plain2;
    private List<T> plain3;
    private OnOptionsSelectChangeListener changeListener;

    public OptionsWheel(LinearLayout container, boolean restoreItem) {
        this.restoreItem = restoreItem;
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = new NumberPicker(container.getContext());
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int index = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onTurned(index));
            container.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            wheels[i] = wheel;
        }
    }

    /**
     * Turning wheel 0 refills wheel 1 and then wheel 2. Turning wheel 1 refills only wheel 2, and
     * turning wheel 2 only notifies. Wheel 2 is filled after wheel 1 so that it reads wheel 1's
     * new value. For example, moving the first wheel to 2 with restoreItem off shows items2.get(2)
     * at position 0 and items3.get(2).get(0) at position 0.
     */
    private void onTurned(int index) {
        if (linkage) {
            if (index == 0) {
                fill(1, pick(items2, wheels[0].getValue()), restoreItem ? wheels[1].getValue() : 0);
            }
            if (index <= 1) {
                List<List<T>> under = pick(items3, wheels[0].getValue());
                fill(2, pick(under, wheels[1].getValue()), restoreItem ? wheels[2].getValue() : 0);
            }
        }
        if (changeListener != null) {
            int[] now = getCurrentItems();
            changeListener.onOptionsSelectChanged(now[0], now[1], now[2]);
        }
    }

    /**
     * A missing list or an index out of range gives null, which fill turns into a hidden wheel, so
     * uneven nested lists do not throw.
     */
    private static <E> E pick(List<E> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private void fill(int index, List<T> items, int selected) {
        NumberPicker wheel = wheels[index];
        // An empty or null list hides the wheel and resets its range to 0..0, so its value reads
        // 0.
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        String[] shown = new String[items.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = labels[index] == null ? String.valueOf(items.get(i)) : items.get(i) + labels[index];
        }
        wheel.setVisibility(View.VISIBLE);
        // The old labels are cleared before the range changes and the new ones are set after, so
        // the labels and the range never disagree in between.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        // The selection is clamped into the list. For example, 7 on a five-item list gives 4, and
        // -1 gives 0.
        wheel.setValue(Math.min(Math.max(selected, 0), shown.length - 1));
    }

    public void setLinkage(boolean linkage) {
        this.linkage = linkage;
    }

    public void setLinkedPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1 == null ? Collections.<T>emptyList() : options1;
        items2 = options2;
        items3 = options3;
        // Wheel 0 must hold its first option before onTurned(0) reads it to fill wheels 1 and 2;
        // that call also tells the listener.
        fill(0, items1, 0);
        onTurned(0);
    }

    public void setNonLinkedPicker(List<T> options1, List<T> options2, List<T> options3) {
        items1 = options1 == null ? Collections.<T>emptyList() : options1;
        plain2 = options2;
        plain3 = options3;
        fill(0, items1, 0);
        fill(1, plain2, 0);
        fill(2, plain3, 0);
    }

    /**
     * Each wheel is filled before the next one reads its value, so an option out of range is
     * clamped first and the lower wheels follow the clamped choice. The change listener is not
     * called here.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        if (linkage) {
            fill(0, items1, option1);
            fill(1, pick(items2, wheels[0].getValue()), option2);
            fill(2, pick(pick(items3, wheels[0].getValue()), wheels[1].getValue()), option3);
        } else {
            fill(0, items1, option1);
            fill(1, plain2, option2);
            fill(2, plain3, option3);
        }
    }

    /** The chosen position on each wheel (0 for a hidden wheel). */
    public int[] getCurrentItems() {
        int[] now = new int[3];
        for (int i = 0; i < 3; i++) {
            now[i] = wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : 0;
        }
        return now;
    }

    public void setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        changeListener = listener;
    }

    public void setLabels(String label1, String label2, String label3) {
        labels[0] = label1;
        labels[1] = label2;
        labels[2] = label3;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setWrapSelectorWheel(cyclic1);
        wheels[1].setWrapSelectorWheel(cyclic2);
        wheels[2].setWrapSelectorWheel(cyclic3);
    }

    public void setTextContentSize(int sizeSp) {
        // NumberPicker's setTextSize and setTextColor exist only from API 29, so below that both
        // methods change nothing. setTextSize takes pixels: for example, 16 sp at a scaledDensity
        // of 2.0 gives 32 px.
        if (Build.VERSION.SDK_INT >= 29) {
            float px = sizeSp * wheels[0].getResources().getDisplayMetrics().scaledDensity;
            for (NumberPicker wheel : wheels) {
                wheel.setTextSize(px);
            }
        }
    }

    public void setTextColorCenter(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            for (NumberPicker wheel : wheels) {
                wheel.setTextColor(color);
            }
        }
    }

    // NumberPicker draws every row in the one colour of setTextColorCenter, shows three rows and
    // fades them itself, in the theme's typeface.
    public void setTextColorOut(int color) {
    }

    public void setItemsVisible(int count) {
    }

    public void setAlphaGradient(boolean alphaGradient) {
    }

    /**
     * Each offset moves its whole wheel, value and label together, by that many pixels.
     */
    public void setTextXOffset(int offset1, int offset2, int offset3) {
        int[] offsets = {offset1, offset2, offset3};
        for (int i = 0; i < 3; i++) {
            wheels[i].setTranslationX(offsets[i]);
        }
    }

    public void setTypeface(Typeface font) {
    }

    // NumberPicker draws its own dividers, row spacing and labels beside the value: these keep
    // the platform's look.
    public void setDividerColor(int color) {
    }

    public void setDividerType(int dividerType) {
    }

    public void setLineSpacingMultiplier(float multiplier) {
    }

    public void setCenterLabel(boolean centerLabel) {
    }
}
