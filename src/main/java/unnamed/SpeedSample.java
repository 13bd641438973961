package unnamed;

/** A byte count at a time; two samples give the speed between them. */
public class SpeedSample {
    public long bytes;
    public long timeMs = System.currentTimeMillis();

    /** The speed from this sample to later, in bytes per second. */
    public SpeedSampleResult toResult(SpeedSample later) {
        long ms = Math.max(1, later.timeMs - timeMs);
        return new SpeedSampleResult((later.bytes - bytes) * 1000.0 / ms);
    }

    public static class SpeedSampleResult {
        public final double bytesPerSecond;

        public SpeedSampleResult(double bytesPerSecond) {
            this.bytesPerSecond = bytesPerSecond;
        }
    }
}
