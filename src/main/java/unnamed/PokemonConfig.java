package unnamed;

/** Whether the room's pokemon fights show; set from the app's config. */
public final class PokemonConfig {
    private static boolean enabled;

    private PokemonConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
