package unnamed;

/** Posted when a rank list changed; the value names the list (its rank type). */
public class RankUpdateEvent {
    private final String value;

    public RankUpdateEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
