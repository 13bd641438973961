package unnamed;

/** The pack (my items) screen's extras: which page of the pack opens. */
public final class PackConstants {
    private PackConstants() {
    }

    /** The extra naming the pack page; none (or another value) opens the gifts. */
    public static final String PACK_TYPE_KEY = "pack_type";
    public static final String TYPE_GIFT = "gift";
    public static final String TYPE_PROP_LIST = "prop_list";
    public static final String TYPE_CAR = "car";
}
