package unnamed;

import java.nio.ByteBuffer;

/** Reads fields of an ELF file held in memory, in the byte order of the given buffer. */
public class ElfReader {
    public final ByteBuffer file;

    public ElfReader(ByteBuffer file) {
        this.file = file;
    }

    private ByteBuffer read(ByteBuffer buffer, long offset, int length) {
        buffer.clear();
        for (int i = 0; i < length; i++) {
            buffer.put(file.get((int) offset + i));
        }
        buffer.flip();
        return buffer;
    }

    public int readHalf(ByteBuffer buffer, long offset) {
        return read(buffer, offset, 2).getShort() & 0xFFFF;
    }

    public long readWord(ByteBuffer buffer, long offset) {
        return read(buffer, offset, 4).getInt() & 0xFFFFFFFFL;
    }

    public long readLong(ByteBuffer buffer, long offset) {
        return read(buffer, offset, 8).getLong();
    }
}
