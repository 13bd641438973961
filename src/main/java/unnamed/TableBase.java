package unnamed;

import java.nio.ByteBuffer;

/** A vector of fixed-size elements in a FlatBuffers buffer. */
public class TableBase {
    protected ByteBuffer bb;
    private int vector;
    private int elementSize;

    protected void resetVector(int vector, int elementSize, ByteBuffer data) {
        this.bb = data;
        this.vector = vector;
        this.elementSize = elementSize;
    }

    protected int elementOffset(int index) {
        return vector + index * elementSize;
    }
}
