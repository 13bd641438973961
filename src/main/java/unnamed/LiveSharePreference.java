package unnamed;

/**
 * The room's share settings. Minimal version for BaseHolder2; the full class comes with the
 * room's other parts.
 */
public class LiveSharePreference {
}
