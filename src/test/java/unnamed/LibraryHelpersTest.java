/*
 * Tests the program's small helpers with plain JUnit: a key transform with encrypt and decrypt,
 * gzip, lenient number parsing, text checks, a two-queue cache, a hash set, an ELF64 header reader
 * and a FlatBuffers table. Each test builds its own input by hand and checks the helper's output
 * against known values, so no test depends on another.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.flatbuffers.FlatBufferBuilder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class LibraryHelpersTest {
    @Test
    public void cipherUtilsDecryptsWhatItEncrypted() {
        byte[] key = CipherUtils.applyKeyTransform("pre".getBytes(), "0123456789abcdef".getBytes());
        byte[] iv = new byte[16];
        byte[] secret = CipherUtils.encryptWithKey(key, iv, "hello".getBytes());
        // Five input bytes come back as 16, so the test pins the ciphertext length to one 16-byte
        // block.
        assertEquals(16, secret.length);
        assertArrayEquals("hello".getBytes(), CipherUtils.decryptWithKey(key, iv, secret));
    }

    @Test
    public void gzipRestoresTheBytes() {
        byte[] text = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa".getBytes(StandardCharsets.UTF_8);
        byte[] packed = GzipUtils.gzip(text);
        // Forty-eight repeats of one letter must shrink, which shows the data was really
        // compressed and not only wrapped.
        assertTrue(packed.length < text.length);
        assertArrayEquals(text, GzipUtils.gunzip(packed));
    }

    @Test
    public void numberParserFallsBackOnBadText() {
        assertEquals(42, NumberParser.parseInt("42", 0));
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so the parse fails and the fallback
        // -1 is returned instead of a wrapped value.
        assertEquals(-1, NumberParser.parseInt("3000000000", -1));
        assertNull(NumberParser.parseDoubleOrNull("x1"));
        assertEquals(Long.valueOf(7), NumberParser.parseLongOrNull("7"));
        assertTrue(NumberParser.isDecimal("-3.14"));
        // A decimal needs a digit before the point, while a leading sign is allowed, as "-3.14"
        // and "+42" show.
        assertFalse(NumberParser.isDecimal(".5"));
        assertTrue(NumberParser.isInteger("+42"));
    }

    @Test
    public void stringChecksRejectBlankAndNull() {
        assertTrue(StringChecks.isValidText("ok"));
        assertFalse(StringChecks.isValidText("  "));
        assertFalse(StringChecks.isValidText("null"));
        assertFalse(StringChecks.isValidText(null));
    }

    @Test
    public void twoQueueCacheKeepsEntriesReadAgain() {
        TwoQueueCache<String, String> cache = new TwoQueueCache<>(4);
        cache.put("a", "A");
        cache.put("b", "B");
        cache.put("c", "C");
        assertNull(cache.get("a"));
        assertEquals("B", cache.get("b"));
        cache.put("d", "D");
        cache.put("e", "E");
        assertEquals("B", cache.get("b"));
        assertNull(cache.get("c"));
        // Counter trace: get a misses, the first get b hits on the FIFO side, the second get b
        // hits again, and get c misses. That gives 2 hits with 1 FIFO hit and 2 misses out of 4
        // lookups, which is 50 percent.
        assertTrue(cache.toString().contains("hits=2<fifoHits=1>,misses=2,hitRate=50%"));
    }

    @Test
    public void openHashSetGrowsAtTheThresholdAndRemoves() {
        OpenHashSet<Integer> set = new OpenHashSet<>();
        for (int i = 0; i < 12; i++) {
            assertTrue(set.add(i));
        }
        assertFalse(set.add(3));
        // After twelve distinct adds the backing table has 32 slots; the duplicate add of 3
        // returns false and is not counted.
        assertEquals(32, set.getTable().length);
        assertTrue(set.remove(3));
        assertFalse(set.remove(3));
        // Twelve adds minus one successful removal leave 11; the second remove of 3 finds nothing.
        assertEquals(11, set.size());
    }

    @Test
    public void elf64HeaderReadsFieldsAndProgramHeaders() throws Exception {
        ByteBuffer file = ByteBuffer.allocate(64 + 56).order(ByteOrder.LITTLE_ENDIAN);
        // Offsets follow the ELF64 file header: e_type at 16, e_phoff at 32, e_shoff at 40,
        // e_phentsize at 54, e_phnum at 56 and e_shstrndx at 62. The identification bytes stay
        // zero.
        file.putShort(16, (short) 3).putLong(32, 64).putLong(40, 0x200)
                .putShort(54, (short) 56).putShort(56, (short) 1).putShort(62, (short) 5);
        // The single program header starts at e_phoff 64, with p_type at +0, p_offset at +8,
        // p_vaddr at +16 and p_memsz at +40.
        file.putInt(64, 2).putLong(72, 0x100).putLong(80, 0x1100).putLong(104, 0x40);
        Elf64Header header = new Elf64Header(false, new ElfReader(file));
        assertEquals(3, header.type);
        assertEquals(0x200, header.shoff);
        assertEquals(1, header.phnum);
        assertEquals(5, header.shstrndx);
        ElfFormat.ProgramHeader ph = header.getProgramHeader(0);
        assertEquals(2, ph.type);
        assertEquals(0x100, ph.offset);
        assertEquals(0x40, ph.memsz);
    }

    @Test
    public void flatBufferTableReadsBackWhatTheBuilderWrote() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        // The byte vector is written before startBuild because FlatBuffers does not allow nested
        // objects to be built while a table is open.
        int bytes = FlatBufferTable.endBytes(builder, new byte[] {7, 8, 9});
        FlatBufferTable.startBuild(builder);
        FlatBufferTable.addSlot0(builder, bytes);
        FlatBufferTable.addSlot2(builder, 99L);
        FlatBufferTable.addSlot8(builder, true);
        builder.finish(FlatBufferTable.end(builder));
        FlatBufferTable table = FlatBufferTable.getRootAsTable(builder.dataBuffer());
        // Getter names carry the vtable offset, which is 4 + 2 × field index: field 2 is read at
        // offset 8 and field 8 at offset 20.
        assertEquals(99L, table.getLongSlot8());
        assertTrue(table.getBoolSlot20());
        // Field 9 (offset 22) was never added, so it reads as its default, false.
        assertFalse(table.getBoolSlot22());
        ByteBuffer data = table.getDataBuffer();
        // The returned buffer covers only the vector's three bytes from its position, so position
        // + 2 is the last byte, 9.
        assertEquals(3, data.remaining());
        assertEquals(9, data.get(data.position() + 2));
        // Field 6 (offset 16) was never added, so the long reads as 0.
        assertEquals(0L, table.getLongSlot16());
    }
}
