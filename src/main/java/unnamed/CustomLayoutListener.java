package unnamed;

import android.view.View;

/** Given the picker's own layout once inflated, to find and wire its views. */
public interface CustomLayoutListener {
    void onLayoutInflated(View view);
}
