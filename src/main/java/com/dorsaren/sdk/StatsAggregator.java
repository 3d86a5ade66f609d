package com.dorsaren.sdk;

import com.dorsaren.sdk.interfaces.StatsCallback;
import com.dorsaren.sdk.model.SegmentLoadStat;
import com.dorsaren.sdk.model.StatType;
import com.dorsaren.sdk.model.Stats;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Joins the engine's totals with the bytes that the SDK loaded directly from the origin, since
 * {@link #setStartTime}.
 */
public class StatsAggregator {

    private final Engine engine;
    private final AtomicLong directBytes = new AtomicLong();
    private volatile long startTime;
    /**
     * The baseline for SINCE_LAST_CALL answers. It starts at zero, so the first such answer equals
     * the total.
     */
    private Stats lastReported = new Stats(0, 0, 0, 0, 0);

    public StatsAggregator(Engine engine) {
        this.engine = engine;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void addStat(SegmentLoadStat stat) {
        // Only the size is kept; the load's URL and duration are dropped.
        directBytes.addAndGet(stat.getSize());
    }

    /**
     * Answers once the engine has given its totals: all since the start for {@link StatType#TOTAL},
     * what came since the previous answer of that kind for {@link StatType#SINCE_LAST_CALL}.
     */
    public void getStats(final StatType type, final StatsCallback callback) {
        engine.getStats(engineStats -> {
            // Direct loads count as origin bytes, added to the engine's cdn figure.
            Stats total = new Stats(engineStats.getCdn() + directBytes.get(), engineStats.getP2p(),
                    engineStats.getUpload(), engineStats.getPeers(), System.currentTimeMillis() - startTime);
            if (type == StatType.TOTAL) {
                callback.onStatsReady(total);
            } else {
                Stats last;
                // The baseline is read and replaced under one lock, so two overlapping calls never
                // subtract the same baseline.
                synchronized (this) {
                    last = lastReported;
                    lastReported = total;
                }
                // Peers is a current count, so it is passed on and not subtracted. Example: cdn
                // 5000 and then 8000 gives 3000.
                callback.onStatsReady(new Stats(total.getCdn() - last.getCdn(), total.getP2p() - last.getP2p(),
                        total.getUpload() - last.getUpload(), total.getPeers(), total.getDuration() - last.getDuration()));
            }
        });
    }
}
