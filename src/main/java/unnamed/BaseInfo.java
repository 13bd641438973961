package unnamed;

import java.io.Serializable;

/**
 * Base of the settings objects that come from the app's configuration.
 */
public class BaseInfo implements Serializable {
}
