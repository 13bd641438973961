package unnamed;

/**
 * The room's control panel (the host's tools and the banners above the bottom bar).
 */
public class ControlPanel extends BaseHolder2 {
    public ControlPanel(LiveManager manager) {
        super(manager);
    }
}
