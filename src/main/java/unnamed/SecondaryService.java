package unnamed;

/** The secondary service that SecondaryServiceProvider hands out. A configured class replaces the default. */
public interface SecondaryService {
}
