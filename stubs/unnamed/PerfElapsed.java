/* Stand-in for an mPaaS multimedia perf-log annotation (served by no registry): marks the report's elapsed-time field. */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PerfElapsed {
}
