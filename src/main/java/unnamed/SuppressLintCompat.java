package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Tells lint to ignore the named warnings on the element. */
@Retention(RetentionPolicy.CLASS)
public @interface SuppressLintCompat {
    String[] value();
}
