/*
 * Wraps a source so that each read also feeds the bytes it just appended to the sink buffer into a
 * MessageDigest. N delegates the read, then walks the sink's segment ring to find where the new
 * bytes start and digests them segment by segment. hash() returns the digest, and the factories
 * pick MD5, SHA-1 or SHA-256.
 */
package unnamed;

import com.mpaas.thirdparty.okio.ByteString;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A source that digests as it reads. */
public final class DigestingSource extends uk2 {
  public final MessageDigest messageDigest;

  public DigestingSource(Source2 source, String algorithm) {
    super(source);
    try {
      this.messageDigest = MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      throw new AssertionError();
    }
  }

  @Override public final long N(Buffer2 sink, long byteCount) throws IOException {
    long result = super.N(sink, byteCount);
    if (result != -1L) {
      long segmentPos = sink.size;
      long pos = segmentPos - result;

      // Find the earliest segment that was potentially modified.
      zt7 s = sink.head;
      // Walks backward through the g links from the head, subtracting each segment's byte count,
      // until the running position is at or before the first new byte. For example, after 30 bytes
      // land in a 100-byte sink, it stops at the segment holding position 70.
      for (; segmentPos > sink.size - result; segmentPos -= (s.c - s.b)) {
        s = s.g;
      }

      // Digest the bytes read, starting in that segment.
      for (; segmentPos < sink.size; segmentPos = pos) {
        int offset = (int) (s.b + pos - segmentPos);
        messageDigest.update(s.a, offset, s.c - offset);

        pos = segmentPos + (s.c - s.b);
        s = s.f;
      }
    }

    return result;
  }

  /** Returns the digest of bytes read so far. */
  public final ByteString hash() {
    // MessageDigest.digest() resets the digest, so a second call covers only bytes read after the
    // first call.
    return ByteString.of(messageDigest.digest());
  }

  public static DigestingSource newMd5(Source2 source) {
    return new DigestingSource(source, "MD5");
  }

  public static DigestingSource newSha1(Source2 source) {
    return new DigestingSource(source, "SHA-1");
  }

  public static DigestingSource newSha256(Source2 source) {
    return new DigestingSource(source, "SHA-256");
  }
}
