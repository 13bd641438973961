/*
 * Stand-in for mPaaS's repackaged okio Buffer (served by no registry): bytes kept in a ring of
 * segments (zt7) starting at head; size counts the unread bytes.
 */
package unnamed;

public final class Buffer2 {
    public zt7 head;
    public long size;

    public Buffer2 write(byte[] source, int offset, int byteCount) {
        int end = offset + byteCount;
        while (offset < end) {
            zt7 tail = head == null ? null : head.g;
            if (tail == null || tail.c == zt7.SIZE) {
                zt7 segment = new zt7();
                if (head == null) {
                    head = segment;
                    segment.f = segment;
                    segment.g = segment;
                } else {
                    segment.g = tail;
                    segment.f = head;
                    tail.f = segment;
                    head.g = segment;
                }
                tail = segment;
            }
            int n = Math.min(end - offset, zt7.SIZE - tail.c);
            System.arraycopy(source, offset, tail.a, tail.c, n);
            tail.c += n;
            offset += n;
            size += n;
        }
        return this;
    }

    /** Takes all unread bytes out of the buffer. */
    public byte[] readByteArray() {
        byte[] out = new byte[(int) size];
        int pos = 0;
        zt7 s = head;
        while (pos < out.length) {
            int n = s.c - s.b;
            System.arraycopy(s.a, s.b, out, pos, n);
            pos += n;
            s = s.f;
        }
        head = null;
        size = 0;
        return out;
    }
}
