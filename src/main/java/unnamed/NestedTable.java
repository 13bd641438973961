package unnamed;

import java.nio.ByteBuffer;

/** A table held inside another table's buffer. */
public class NestedTable extends FlatTable {
    public NestedTable assign(int pos, ByteBuffer data) {
        resetTable(pos, data);
        return this;
    }
}
