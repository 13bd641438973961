/*
 * Reads and writes one FlatBuffers-style table held in a little-endian ByteBuffer. getRootAsTable
 * and initRoot find the root table and bind an instance through reset and init. Each getter asks
 * fieldOffset for a vtable entry and falls back to 0, false or null when that entry is 0 (field
 * absent). The static addSlotN methods, build, end and the finish helpers write the same fields
 * through a FlatBufferBuilder. Slot n is read back at vtable offset 4 + 2n, so addSlot14 pairs
 * with getLongSlot32. TableAccessor resolves tables stored in a vector.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatBufferTable extends FlatTable {

    public static FlatBufferTable getRootAsTable(ByteBuffer bb) {
        return initRoot(bb, new FlatBufferTable());
    }

    /**
     * This sets the caller's own ByteBuffer to little-endian, so the order change stays on that
     * buffer. The root is a relative int at the current position: position 8 holding 16 puts the
     * table at 24.
     */
    public static FlatBufferTable initRoot(ByteBuffer bb, FlatBufferTable target) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return target.reset((bb.getInt(bb.position()) + bb.position()), bb);
    }

    public static void ensureNativeLoaded() {
        NativeLibLoader.load();
    }

    /**
     * Follows a relative offset stored at offset. TableAccessor uses this to turn a vector element
     * slot into a table start.
     */
    public static int lookupTable(int offset, ByteBuffer data) {
        return FlatTable.indirect(offset, data);
    }

    /**
     * Slot 6 is a vector, so this returns its element count rather than a scalar.
     */
    public int getIntSlot6() {
        int target = fieldOffset(6);
        return target != 0 ? vectorLength(target) : 0;
    }

    public long getLongSlot8() {
        int target = fieldOffset(8);
        return target != 0 ? bb.getLong(target + bbPos) : 0L;
    }

    /**
     * Slot 4 is read here as a string and by getDataBuffer as a byte vector, so both views cover
     * one field.
     */
    public String getStringSlot4() {
        int target = fieldOffset(4);
        return target != 0 ? readString(target + bbPos) : null;
    }

    public ByteBuffer getDataBuffer() {
        return vectorAsBuffer(4, 1);
    }

    public ByteBuffer getDataBuffer(ByteBuffer target) {
        return vectorInBuffer(target, 4, 1);
    }

    public long getLongSlot16() {
        int target = fieldOffset(16);
        return target != 0 ? bb.getLong(target + bbPos) : 0L;
    }

    public long getLongSlot32() {
        int target = fieldOffset(32);
        return target != 0 ? bb.getLong(target + bbPos) : 0L;
    }

    /**
     * The 0xFFFF mask gives 0–65535. A stored (short) -1 comes back as 65535.
     */
    public int getUshortSlot14() {
        int target = fieldOffset(14);
        return target != 0 ? bb.getShort(target + bbPos) & 0xFFFF : 0;
    }

    public int getUshortSlot18() {
        int target = fieldOffset(18);
        return target != 0 ? bb.getShort(target + bbPos) & 0xFFFF : 0;
    }

    public boolean getBoolSlot20() {
        int target = fieldOffset(20);
        return target != 0 && bb.get(target + bbPos) != 0;
    }

    public boolean getBoolSlot22() {
        int target = fieldOffset(22);
        return target != 0 && bb.get(target + bbPos) != 0;
    }

    public boolean getBoolSlot24() {
        int target = fieldOffset(24);
        return target != 0 && bb.get(target + bbPos) != 0;
    }

    public boolean getBoolSlot26() {
        int target = fieldOffset(26);
        return target != 0 && bb.get(target + bbPos) != 0;
    }

    public boolean getBoolSlot30() {
        int target = fieldOffset(30);
        return target != 0 && bb.get(target + bbPos) != 0;
    }

    /**
     * The mask reads the 32 bits as unsigned. 4000000000L written by addSlot4 is stored as int
     * -294967296 and is returned here as 4000000000.
     */
    public long getUintSlot12() {
        int target = fieldOffset(12);
        return target != 0 ? bb.getInt(target + bbPos) & 0xFFFFFFFFL : 0L;
    }

    public long getUintSlot10() {
        int target = fieldOffset(10);
        return target != 0 ? bb.getInt(target + bbPos) & 0xFFFFFFFFL : 0L;
    }

    public long getUintSlot28() {
        int target = fieldOffset(28);
        return target != 0 ? bb.getInt(target + bbPos) & 0xFFFFFFFFL : 0L;
    }

    /**
     * Returns element offset of the slot-6 byte vector as 0–255, counted from vectorStart. It
     * returns 0 when the vector is absent.
     */
    public int getByteAt(int offset) {
        int target = fieldOffset(6);
        return target != 0 ? bb.get(vectorStart(target) + offset * 1) & 0xFF : 0;
    }

    public ByteBuffer getBytesView() {
        return vectorAsBuffer(6, 1);
    }

    public ByteBuffer getBytesView(ByteBuffer target) {
        return vectorInBuffer(target, 6, 1);
    }

    public NestedTable getNestedTable() {
        return getNestedTable(new NestedTable());
    }

    /**
     * Binds a NestedTable at the start of the slot-6 vector data, in the same buffer. Slot 6
     * therefore also serves as a nested payload. Returns null when slot 6 is absent.
     */
    public NestedTable getNestedTable(NestedTable target) {
        int target1 = fieldOffset(6);
        return target1 != 0 ? target.assign((vectorStart(target1)), bb) : null;
    }

    public FlatBufferTable reset(int nativePointer, ByteBuffer data) {
        init(nativePointer, data);
        return this;
    }

    public void init(int nativePointer, ByteBuffer data) {
        resetTable(nativePointer, data);
    }

    /**
     * 15 is the slot count, 0 through 14, that the addSlot methods fill. The third argument of
     * each add call is that field's default, matching the getters' fallback.
     */
    public static void startBuild(FlatBufferBuilder builder) {
        builder.startTable(15);
    }

    public static void addSlot0(FlatBufferBuilder builder, int n) {
        builder.addOffset(0, n, 0);
    }

    public static void addSlot1(FlatBufferBuilder builder, int n) {
        builder.addOffset(1, n, 0);
    }

    public static void addSlot2(FlatBufferBuilder builder, long n) {
        builder.addLong(2, n, 0L);
    }

    public static void addSlot3(FlatBufferBuilder builder, long n) {
        // The cast keeps only the low 32 bits, which getUintSlot10 reads back as unsigned.
        builder.addInt(3, (int) n, 0);
    }

    public static void addSlot4(FlatBufferBuilder builder, long n) {
        builder.addInt(4, (int) n, 0);
    }

    public static void addSlot5(FlatBufferBuilder builder, int n) {
        builder.addShort(5, (short) n, 0);
    }

    public static void addSlot6(FlatBufferBuilder builder, long n) {
        builder.addLong(6, n, 0L);
    }

    public static void addSlot7(FlatBufferBuilder builder, int n) {
        builder.addShort(7, (short) n, 0);
    }

    /**
     * Despite its name, this starts a vector of n one-byte, 1-aligned elements instead of adding a
     * field.
     */
    public static void addDefaultSlot1(FlatBufferBuilder builder, int n) {
        builder.startVector(1, n, 1);
    }

    public static void addSlot8(FlatBufferBuilder builder, boolean z) {
        builder.addBoolean(8, z, false);
    }

    public static void addSlot9(FlatBufferBuilder builder, boolean z) {
        builder.addBoolean(9, z, false);
    }

    public static void addSlot10(FlatBufferBuilder builder, boolean z) {
        builder.addBoolean(10, z, false);
    }

    public static void addSlot11(FlatBufferBuilder builder, boolean z) {
        builder.addBoolean(11, z, false);
    }

    public static void addSlot12(FlatBufferBuilder builder, long n) {
        builder.addInt(12, (int) n, 0);
    }

    public static void addSlot13(FlatBufferBuilder builder, boolean z) {
        builder.addBoolean(13, z, false);
    }

    public static void addSlot14(FlatBufferBuilder builder, long n) {
        builder.addLong(14, n, 0L);
    }

    /**
     * Adds 64-bit fields first, then 32-bit values and offsets, then shorts, then booleans, which
     * keeps alignment padding small. Each argument's slot and width come from the addSlot call it
     * reaches, not from its name: u16 is stored as a long in slot 6, and str as a short in slot 5.
     * data and u4 must be offsets already made on the builder, for example by endBytes.
     */
    public static int build(FlatBufferBuilder builder, int data, int u4, long j32, long u32, long u64, int str, long u16, int u8, boolean boolField, boolean enabled, boolean active, boolean ready, long word, boolean finished, long timestamp) {
        builder.startTable(15);
        addSlot14(builder, timestamp);
        addSlot6(builder, u16);
        addSlot2(builder, j32);
        addSlot12(builder, word);
        addSlot4(builder, u64);
        addSlot3(builder, u32);
        addSlot1(builder, u4);
        addSlot0(builder, data);
        addSlot7(builder, u8);
        addSlot5(builder, str);
        addSlot13(builder, finished);
        addSlot11(builder, ready);
        addSlot10(builder, active);
        addSlot9(builder, enabled);
        addSlot8(builder, boolField);


        return end(builder);
    }

    public static int endBuffer(FlatBufferBuilder builder, ByteBuffer data) {
        return builder.createByteVector(data);
    }

    public static int endBytes(FlatBufferBuilder builder, byte[] data) {
        return builder.createByteVector(data);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    /**
     * Passes its argument to builder.finish, which ends the buffer; finish below does the same
     * with a size prefix.
     */
    public static void startVector(FlatBufferBuilder builder, int length) {
        builder.finish(length);
    }

    public static void finish(FlatBufferBuilder builder, int id) {
        builder.finishSizePrefixed(id);
    }

    public static final class TableAccessor extends TableBase {
        public TableAccessor initBuffer(int offset, int length, ByteBuffer data) {
            resetVector(offset, length, data);
            return this;
        }

        public FlatBufferTable buildTable(int index) {
            return buildInto(new FlatBufferTable(), index);
        }

        /**
         * Rebinds out instead of allocating, so a loop can reuse one instance. The object returned
         * is out itself.
         */
        public FlatBufferTable buildInto(FlatBufferTable out, int index) {
            return out.reset(lookupTable(elementOffset(index), bb), bb);
        }
    }

}
