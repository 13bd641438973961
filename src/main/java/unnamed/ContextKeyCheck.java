/*
 * Checks whether Registry returns a non-null entry for TAG while TAG is briefly put into the log4j
 * MDC, which is removed on both return and throw.
 */
package unnamed;

import org.apache.log4j.MDC;

public class ContextKeyCheck{
    public static final String TAG="eo9";

    public static final boolean isResourcePresent(){
        boolean z;
        MDC.put(TAG, "");
        try{
            z=Registry.get(TAG)!=null;
        }catch(Throwable th){
            MDC.remove(TAG);
            throw th;
        }
        MDC.remove(TAG);
        return z;

    }
}
