package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A 16-byte ELF64 dynamic entry: d_tag at 0, d_val at 8, the index-th from offset. */
public class DynamicEntry64 extends ElfFormat.DynamicEntry {
    public DynamicEntry64(ElfReader reader, ElfFormat.Header header, long offset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8).order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long base = offset + index * 16L;
        tag = reader.readLong(buffer, base);
        val = reader.readLong(buffer, base + 8);
    }
}
