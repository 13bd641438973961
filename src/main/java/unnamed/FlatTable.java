package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * A FlatBuffers table in a little-endian buffer: bbPos is its start, whose first int points back
 * to the vtable; fieldOffset gives a field's offset from bbPos, or 0 when the field is absent.
 */
public class FlatTable {
    protected ByteBuffer bb;
    protected int bbPos;
    private int vtableStart;
    private int vtableSize;

    protected void resetTable(int pos, ByteBuffer data) {
        bb = data;
        if (data != null) {
            bbPos = pos;
            vtableStart = pos - data.getInt(pos);
            vtableSize = data.getShort(vtableStart);
        } else {
            bbPos = vtableStart = vtableSize = 0;
        }
    }

    protected int fieldOffset(int vtableOffset) {
        return vtableOffset < vtableSize ? bb.getShort(vtableStart + vtableOffset) : 0;
    }

    /** The position that the relative offset stored at offset points to. */
    protected static int indirect(int offset, ByteBuffer data) {
        return offset + data.getInt(offset);
    }

    /** The string that the relative offset stored at offset points to (int length, then UTF-8). */
    protected String readString(int offset) {
        offset += bb.getInt(offset);
        byte[] bytes = new byte[bb.getInt(offset)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bb.get(offset + 4 + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Element count of the vector whose field offset is given. */
    protected int vectorLength(int offset) {
        offset += bbPos;
        return bb.getInt(offset + bb.getInt(offset));
    }

    /** Position of the first element of the vector whose field offset is given. */
    protected int vectorStart(int offset) {
        offset += bbPos;
        return offset + bb.getInt(offset) + 4;
    }

    protected ByteBuffer vectorAsBuffer(int vtableOffset, int elemSize) {
        return vectorInBuffer(bb.duplicate().order(ByteOrder.LITTLE_ENDIAN), vtableOffset, elemSize);
    }

    /** Sets out's window to the vector's elements; null when the field is absent. */
    protected ByteBuffer vectorInBuffer(ByteBuffer out, int vtableOffset, int elemSize) {
        int o = fieldOffset(vtableOffset);
        if (o == 0) {
            return null;
        }
        int start = vectorStart(o);
        out.rewind();
        out.limit(start + vectorLength(o) * elemSize);
        out.position(start);
        return out;
    }
}
