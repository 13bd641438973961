package unnamed;

/** Estimates bandwidth in Mbit/s as a moving average (weight 0.3 for each new sample). */
public final class BandwidthCalculator {
    private static final BandwidthCalculator INSTANCE = new BandwidthCalculator();
    private double estimate = -1;

    public static BandwidthCalculator getInstance() {
        return INSTANCE;
    }

    public synchronized double calculate(long bytes, double seconds) {
        double sample = (8 * bytes) / (1024 * 1024 * seconds);
        estimate = estimate < 0 ? sample : 0.7 * estimate + 0.3 * sample;
        return estimate;
    }
}
