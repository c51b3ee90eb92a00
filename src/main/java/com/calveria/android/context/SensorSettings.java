package com.calveria.android.context;

/**
 * An immutable holder for five tuning values, three ints and two floats. The constructor sets them
 * once, and read-only getters expose them.
 */
final class SensorSettings {

    private static long[] keys = new long[6];

    static {
        keys[0] = 1546263390L;
        keys[1] = 1528916298L;
        keys[2] = 918663343L;
        keys[3] = 1394455916L;
        keys[4] = 553821238L;
        keys[5] = 306794960L;
    }

    private int priority;
    private int sampleCount;
    private int retryLimit;
    private float threshold;
    private float ratio;

    /**
     * Arguments map by position: p to priority, s to sampleCount, r to retryLimit and t to
     * threshold. No range or sign checks are applied to any of them.
     */
    public SensorSettings(int p, int s, int r, float t, float ratio) {
        this.priority = p;
        this.sampleCount = s;
        this.retryLimit = r;
        this.threshold = t;
        this.ratio = ratio;
    }

    public final float getThreshold(){
        return threshold;
    }

    public final float getRatio(){
        return ratio;
    }

    public final int getRetryLimit() {
        return retryLimit;
    }

    public final int getSampleCount() {
        return sampleCount;
    }

    public final int getPriority(){
        return priority;
    }

}
