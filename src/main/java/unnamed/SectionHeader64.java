/*
 * Only the info field is read, using the byte order the file header reports.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The index-th ELF64 section header: sh_info at 44. */
public class SectionHeader64 extends ElfFormat.SectionHeader {
    public SectionHeader64(ElfReader reader, ElfFormat.Header header, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8).order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The long cast keeps index times entry size from overflowing int; for example, shoff
        // 4096, size 64 and index 3 read at 4332.
        info = reader.readWord(buffer, header.shoff + (long) index * header.shentsize + 44);
    }
}
