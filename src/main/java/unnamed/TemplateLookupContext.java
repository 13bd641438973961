package unnamed;

import java.io.IOException;
import java.util.Locale;

/** What a lookup strategy is asked: f looks a name up for a locale; d is the name, c the locale. */
public abstract class TemplateLookupContext {
    public abstract TemplateSource f(String name, Locale locale) throws IOException;

    public abstract String d();

    public abstract Locale c();
}
