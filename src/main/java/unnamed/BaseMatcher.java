package unnamed;

import java.io.IOException;

/** Matches a path, in a context, against a rule of the subclass. */
public abstract class BaseMatcher {
    public abstract boolean matches2(String path, Object context) throws IOException;
}
