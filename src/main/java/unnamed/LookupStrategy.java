package unnamed;

import java.io.IOException;

/**
 * Strategy for looking up a template source from a lookup context.
 */
public abstract class LookupStrategy {

    /**
     * Default, stateless implementation: looks up with the values the context itself provides.
     */
    public static final LookupStrategy DEFAULT = new DefaultLookupStrategy();

    /**
     * Looks up the template source for the given context.
     *
     * @throws IOException if loading fails
     */
    public abstract TemplateSource lookup(TemplateLookupContext ctx) throws IOException;

    public static class DefaultLookupStrategy extends LookupStrategy {

        @Override
        public TemplateSource lookup(TemplateLookupContext ctx) throws IOException {
            // Delegates entirely to the context, feeding it two of its own values. It keeps no
            // state, so one shared DEFAULT instance serves all callers.
            return ctx.f(ctx.d(), ctx.c());
        }

        @Override
        public String toString() {
            return "TemplateLookupStrategy.DEFAULT_2_3_0";
        }

    }

}
