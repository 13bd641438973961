package unnamed;

/** A share panel that can be put away. */
public interface SharePanelHolder {
    void hide();
}
