package unnamed;

import java.io.IOException;

/** The parts of an ELF file: the header, and the program headers, sections and dynamic entries it points to. */
public final class ElfFormat {
    private ElfFormat() {
    }

    public abstract static class Header {
        public boolean bigEndian;
        public int type;
        public long phoff;
        public long shoff;
        public int phentsize;
        public int phnum;
        public int shentsize;
        public int shnum;
        public int shstrndx;

        public abstract DynamicEntry getDynamicEntry(long offset, int size) throws IOException;

        public abstract ProgramHeader getProgramHeader(long strIdx) throws IOException;

        public abstract SectionHeader getSectionHeader(int index) throws IOException;
    }

    /** One dynamic-section entry: its tag and value. */
    public static class DynamicEntry {
        public long tag;
        public long val;
    }

    /** One program header: segment type, file offset, virtual address and size in memory. */
    public static class ProgramHeader {
        public long type;
        public long offset;
        public long vaddr;
        public long memsz;
    }

    /** One section header: its info field. */
    public static class SectionHeader {
        public long info;
    }
}
