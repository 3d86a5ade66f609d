package ru.welsavia.channelone.tv1player.entities;

/**
 * A start time plus a duration for one ad slot; two slots with the same start time count as the
 * same slot.
 */
public class AdSlot {
    public double duration;
    public long startTime;

    public AdSlot(long startTime, double duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    public double getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at startTime, so slots that differ in duration still compare equal;
        // hashCode also looks only at startTime, so hash-based collections treat equal slots as
        // duplicates.
        return obj instanceof AdSlot && ((AdSlot) obj).getStartTime() == startTime;
    }

    @Override
    public int hashCode() {
        return (int) (startTime ^ (startTime >>> 32));
    }

    @Override
    public String toString() {
        return "Ad starts at - " + startTime + " duration - " + duration;
    }
}
