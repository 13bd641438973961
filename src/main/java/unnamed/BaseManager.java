package unnamed;

/**
 * What every screen manager offers its parts: its texts and short toasts.
 */
public interface BaseManager {
    String getString(int resId);

    void showToastShort(String text);
}
