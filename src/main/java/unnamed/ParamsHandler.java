/*
 * Base for handlers given a parameter map; apply does nothing unless overridden.
 */
package unnamed;

import java.util.Map;

public abstract class ParamsHandler {

    public void apply(Map<String, String> parameters){
    }
}
