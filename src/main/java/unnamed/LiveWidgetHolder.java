package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The widgets laid over the room (small web views, banners): added to a container, all taken off on release. */
public class LiveWidgetHolder {
    private final ViewGroup container;
    private final List<View> widgets = new ArrayList<>();

    public LiveWidgetHolder(ViewGroup container) {
        this.container = container;
    }

    public void addWidget(View widget) {
        widgets.add(widget);
        container.addView(widget);
    }

    public int getWidgetCount() {
        return widgets.size();
    }

    public void release() {
        for (View w : widgets) {
            container.removeView(w);
        }
        widgets.clear();
    }
}
