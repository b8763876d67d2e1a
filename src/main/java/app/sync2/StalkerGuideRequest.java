/*
 * Immutable value of a channel key, a channel name and an insertion-ordered set of aliases, with
 * equality and hashing over all three.
 */
package app.sync2;

import java.util.LinkedHashSet;

public final class StalkerGuideRequest {
    public final String channelKey;
    public final String channelName;
    public final LinkedHashSet aliases;
    
    public StalkerGuideRequest(String channelKey, String channelName, LinkedHashSet aliases) {
        this.channelKey = channelKey;
        this.channelName = channelName;
        this.aliases = aliases;
    }
    
    /**
     * Alias sets compare as sets, so {a, b} equals {b, a}, even though toString shows each in its
     * own insertion order.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StalkerGuideRequest)) return false;
        StalkerGuideRequest that = (StalkerGuideRequest) other;
        return channelKey.equals(that.channelKey) && channelName.equals(that.channelName) && aliases.equals(that.aliases);
    }
    
    /**
     * Set hash codes are order-free sums, so reordered but equal alias sets keep the same hash.
     */
    @Override
    public int hashCode() {
        int result = channelKey.hashCode();
        result = result * 31 + channelName.hashCode();
        result = result * 31 + aliases.hashCode();
        return result;
    }
    
    @Override
    public String toString() {
        return "StalkerGuideRequest(channelKey=" + channelKey + ", channelName=" + channelName + ", aliases=" + aliases + ")";
    }
}
