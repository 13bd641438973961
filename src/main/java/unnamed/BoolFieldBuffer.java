/*
 * Reads elements of a ByteBuffer-backed vector as one-byte booleans, where any nonzero byte reads
 * as true.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BoolFieldBuffer extends BufferVector {

    public BoolFieldBuffer putBool(int position, ByteBuffer _val) {
        reset(position,1 , _val);
        return this;
    }

    public boolean getBool(int index) {
        return buffer.get(elementOffset(index)) != (byte) 0;
    }
}
