/*
 * Stand-in for mPaaS's repackaged okio ForwardingSource, under the short name the app's files give
 * it: reads are handed to the wrapped source.
 */
package unnamed;

import java.io.IOException;

public abstract class uk2 implements Source2 {
    private final Source2 delegate;

    public uk2(Source2 delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    @Override
    public long N(Buffer2 sink, long byteCount) throws IOException {
        return delegate.N(sink, byteCount);
    }
}
