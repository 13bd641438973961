package unnamed;

/** The default ServiceProvider. */
public class DefaultServiceProvider implements ServiceProvider {
}
