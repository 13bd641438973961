package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Parameters and returns of the type are non-null unless marked otherwise. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NullChecked {
}
