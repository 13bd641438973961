/*
 * Process-wide holder of the latest network speed, kept both as a value measured from a single
 * request and as an estimate from BandwidthCalculator. updateSpeed refreshes both from one
 * request's size and duration.
 */
package unnamed;

public class SpeedMonitor {

    public static SpeedMonitor instance;
    public double measuredSpeed = 0;
    public double estimatedSpeed = 0;

    public static SpeedMonitor getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (SpeedMonitor.class) {
            if (instance == null) {
                instance = new SpeedMonitor();
            }
        }
        return instance;
    }
    public void updateSpeed(long reqSize, double reqTimeSecs) {
        // A zero duration would divide by zero, so such a sample leaves both speeds unchanged.
        if (reqTimeSecs == 0) {
            return;
        }

        // Bits per second in units of 2^20. For example, 1,048,576 bytes in 2 seconds gives
        // 8*1048576/(1048576*2) = 4.0.
        measuredSpeed = (8 * reqSize) / (1024 * 1024 * reqTimeSecs);
        estimatedSpeed = BandwidthCalculator.getInstance().calculate(reqSize, reqTimeSecs);
    }

    /**
     * estimate bandwidth
     */
    public double getEstimatedSpeed() {

        return estimatedSpeed;
    }

    public double getMeasuredSpeed() {

        return measuredSpeed;
    }
    public void setEstimatedSpeed(double estimatedSpeed) {
        this.estimatedSpeed = estimatedSpeed;
    }

    public void setMeasuredSpeed(double measuredSpeed) {
        this.measuredSpeed = measuredSpeed;
    }

    /**
     * create a new sample to measure the speed
     */
    public SpeedSample createSpeedSample() {

        return new SpeedSample();
    }

    /**
     * calc the speed
     */
    public SpeedSample.SpeedSampleResult toSpeedResult(SpeedSample customSample) {
        if (customSample == null) {
            return null;
        }
        // A null sample gives null; otherwise customSample.toResult is called with a newly created
        // SpeedSample.
        return customSample.toResult(new SpeedSample());
    }
}
