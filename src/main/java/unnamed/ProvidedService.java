package unnamed;

/** The service that ProviderFactory hands out. A configured class replaces the default. */
public interface ProvidedService {
}
