package unnamed;

import android.view.View;

/** A panel laid over the room's view. */
public interface OverlayPanel {
    void show(View content);

    void hide();

    boolean isShowing();
}
