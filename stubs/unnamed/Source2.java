/*
 * Stand-in for mPaaS's repackaged okio Source (served by no registry): N reads up to byteCount
 * bytes into the sink and returns how many, or -1 at the end.
 */
package unnamed;

import java.io.IOException;

public interface Source2 {
    long N(Buffer2 sink, long byteCount) throws IOException;
}
