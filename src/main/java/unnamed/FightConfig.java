package unnamed;

/** The treasure game's fight in the room, as the server's config switches it. */
public final class FightConfig {
    private FightConfig() {
    }

    public static boolean isEnabled() {
        return !"0".equals(CurrentUserManager.getConfig("fight_enable"));
    }
}
