/*
 * Configuration constants for the performance monitor: the Type enum labels the kinds of
 * monitoring, and the numeric fields give thresholds, time windows, size limits and unit
 * conversions.
 */
package com.ixdevex.monitor.trace.constants;

/**
 * 性能监控框架全局配置常量类
 */
public class Constants {
    public enum Type {
        /** 普通 */
        NORMAL,

        /** ANR */
        ANR,

        /** 冷启动 */
        STARTUP,

        /** 卡顿 */
        LAG,
        LAG_IDLE_HANDLER,

        /** FPS */
        FPS,

        /** 场景监控 */
        SCENE
    }

    public static final float LAG_RATIO_LOW = 0.3f;

    public static final float LAG_RATIO_HIGH = 0.8f;

    public static final int STARTUP_THRESHOLD_MS = 700;

    public static final int SAMPLE_COUNT = 5;

    public static final int TRACE_BUFFER_SIZE = 10_000;

    /**
     * The frame interval is NANOS_PER_SECOND / TARGET_FPS = 1,000,000,000 / 60 ≈ 16,666,666.67 ns,
     * stored rounded as 16666667.
     */
    public static final int TARGET_FPS = 60;

    /**
     * Dividing a nanosecond duration by this gives milliseconds, e.g. 33,000,000 ns / 1,000,000 =
     * 33 ms.
     */
    public static final int NANOS_PER_MILLI = 1_000_000;

    public static final int MICROS_PER_SECOND = 1_000_000;

    /**
     * Fits in an int, but int products of three or more seconds exceed Integer.MAX_VALUE
     * (2,147,483,647), so multiply it as a long.
     */
    public static final int NANOS_PER_SECOND = 1_000_000_000;

    public static final int ANR_CHECK_INTERVAL_MS = 500;

    public static final int ANR_TIMEOUT_MS = 5_000;

    public static final int STACK_CAPTURE_MS = 4_000;

    public static final int MAX_EVENTS = 10_000;

    public static final int MAX_RECORDS = 10_000;

    public static final int FPS_WINDOW_MS = 2_000;

    public static final int LAG_WINDOW_MS = 2_000;

    public static final int SAMPLE_INTERVAL_MS = 5_000;

    /** 理想帧间隔（纳秒）*/
    public static final long FRAME_INTERVAL_NANOS = 16666667L;

    public static final int MIN_SAMPLES = 3;

    public static final int MAX_FRAMES = 30;

    public static final int MAX_DEPTH = 9;

    public static final int HASH_BITS = 24;

    public static final int SEED = 42;

    public static final int SCENE_TIMEOUT_MS = 6_000;

    public static final int RETRY_COUNT = 10;
}
