package unnamed;

/** Shows a short toast over the live room. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(String text, LiveManager manager) {
        if (manager != null && text != null && !text.isEmpty()) {
            manager.showToastShort(text);
        }
    }
}
