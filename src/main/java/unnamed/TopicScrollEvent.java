package unnamed;

/** The topic screen's header was scrolled: fully expanded or not. */
public class TopicScrollEvent {
    private final boolean expanded;

    public TopicScrollEvent(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
