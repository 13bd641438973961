/*
 * Reads the fields of a 64-bit ELF file header at their fixed offsets, in the byte order the
 * caller detected, and hands out 64-bit dynamic-entry, program-header and section-header readers
 * that share this header and reader.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends ElfFormat.Header {
    public final ElfReader reader;

    public Elf64Header(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;

        // One 8-byte buffer, wide enough for the largest field, is passed to every read; its byte
        // order must be set before the first read.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        type = reader.readHalf(buffer, 16);
        // Offsets 32 and 40 hold the 8-byte program and section header table offsets of the ELF64
        // layout.
        phoff = reader.readLong(buffer, 32);
        shoff = reader.readLong(buffer, 40);
        phentsize = reader.readHalf(buffer, 54);
        phnum = reader.readHalf(buffer, 56);
        shentsize = reader.readHalf(buffer, 58);
        shnum = reader.readHalf(buffer, 60);
        shstrndx = reader.readHalf(buffer, 62);
    }

    @Override
    public ElfFormat.DynamicEntry getDynamicEntry(long offset, int size) throws IOException {
        return new DynamicEntry64(reader, this, offset, size);
    }

    @Override
    public ElfFormat.ProgramHeader getProgramHeader(long strIdx) throws IOException {
        return new ProgramHeader64(reader, this, strIdx);
    }

    @Override
    public ElfFormat.SectionHeader getSectionHeader(int index) throws IOException {
        return new SectionHeader64(reader, this, index);
    }
}
