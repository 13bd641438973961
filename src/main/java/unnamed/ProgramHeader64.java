/*
 * Reads four fields of one ELF64 program header from the file, in the byte order the file header
 * gives.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The index-th ELF64 program header: p_type at 0, p_offset 8, p_vaddr 16, p_memsz 40. */
public class ProgramHeader64 extends ElfFormat.ProgramHeader {
    public ProgramHeader64(ElfReader reader, ElfFormat.Header header, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8).order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Headers sit back to back from phoff. With phoff 64, phentsize 56 and index 2, base is
        // 176 and memsz is read at 216.
        long base = header.phoff + index * header.phentsize;
        type = reader.readWord(buffer, base);
        offset = reader.readLong(buffer, base + 8);
        vaddr = reader.readLong(buffer, base + 16);
        memsz = reader.readLong(buffer, base + 40);
    }
}
