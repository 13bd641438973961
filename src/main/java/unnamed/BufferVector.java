package unnamed;

import java.nio.ByteBuffer;

/** A vector of fixed-size elements starting at an offset in a buffer. */
public class BufferVector {
    public ByteBuffer buffer;
    public int vector;
    public int elementSize;

    public void reset(int vector, int elementSize, ByteBuffer buffer) {
        this.vector = vector;
        this.elementSize = elementSize;
        this.buffer = buffer;
    }

    public int elementOffset(int index) {
        return vector + index * elementSize;
    }
}
