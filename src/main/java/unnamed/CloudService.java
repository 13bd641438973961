package unnamed;

/** The cloud service that CloudServiceProvider hands out. A configured class replaces the default. */
public interface CloudService {
}
