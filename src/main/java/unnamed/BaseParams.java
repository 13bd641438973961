package unnamed;

import java.io.Serializable;

/** Base of the parameter objects sent to the media service. */
public class BaseParams implements Serializable {
}
