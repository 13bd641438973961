package unnamed;

import android.view.View;

/** Told the options chosen when the picker's submit button is pressed. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int option1, int option2, int option3, View clickView);
}
