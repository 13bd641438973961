package unnamed;

/** The default ProvidedService. */
public class DefaultProvidedService implements ProvidedService {
}
