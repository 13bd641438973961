/* Stand-in for an mPaaS multimedia perf-log annotation (served by no registry): the report's case and seed. */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PerfCase {
    String caseId();

    String seedId();
}
