package unnamed;

/** A popup of pop items: whether it shows, and whether it hides by itself after an item was picked. */
public interface PopManager {
    void setAutoHide(boolean autoHide);

    boolean isPopShow();
}
