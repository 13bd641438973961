package unnamed;

/** Where a template was found: its name, or none. */
public class TemplateSource {
    public final String name;

    public TemplateSource(String name) {
        this.name = name;
    }
}
