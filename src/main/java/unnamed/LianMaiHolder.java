package unnamed;

/** The room's linked users (minimal: only what the seat classes here use; its owner writes the full one). */
public interface LianMaiHolder extends MultiPkHolder {
    boolean isLianMaiActive();
}
