package unnamed;

/**
 * The action panel as the host's room shows it (the same panel, filled with the host's actions).
 */
public class ActionPanelHolder extends ActionPanelDialog {
    public ActionPanelHolder(LiveManager manager) {
        super(manager);
    }
}
