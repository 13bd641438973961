package unnamed;

/**
 * Why the media selector refuses an item (the text shown to the user).
 */
public class FilterResult {
    public final String message;

    public FilterResult(String message) {
        this.message = message;
    }
}
