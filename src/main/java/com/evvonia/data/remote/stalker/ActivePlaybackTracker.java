package com.evvonia.data.remote.stalker;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts active playbacks per provider so callers can tell how soon a recheck should run.
 */
public final class ActivePlaybackTracker {

    private ActivePlaybackTracker() {}

    /** Recheck delay, in milliseconds, used while a provider has an active playback. */
    private static final long ACTIVE_PLAYBACK_RECHECK_MILLIS = 3_000L;

    public static final ActivePlaybackTracker INSTANCE = new ActivePlaybackTracker();

    /**
     * Holds only positive counts: compute updates each key atomically, and endPlayback removes an
     * entry instead of storing zero.
     */
    private static final ConcurrentHashMap<Long, Integer> activePlaybackCountsByProvider =
            new ConcurrentHashMap<>();

    /** Recheck delay in milliseconds, or 0 if no playback is currently active for this provider. */
    public static long recheckDelayMillis(long providerId) {
        // Ids of zero or below are never tracked, so they always report no delay.
        if (providerId <= 0L) return 0L;
        Integer count = activePlaybackCountsByProvider.getOrDefault(providerId, 0);
        return count != null && count > 0 ? ACTIVE_PLAYBACK_RECHECK_MILLIS : 0L;
    }

    /** Marks one more active playback for the provider. */
    public static void beginPlayback(long providerId) {
        if (providerId <= 0L) return;
        activePlaybackCountsByProvider.compute(providerId, (k, c) -> {
            int cur = c != null ? c : 0;
            return cur + 1;
        });
    }

    /** Marks one active playback for the provider as ended. */
    public static void endPlayback(long providerId) {
        if (providerId <= 0L) return;
        activePlaybackCountsByProvider.compute(providerId, (k, c) -> {
            int cur = c != null ? c : 0;
            // Returning null removes the entry, so an unmatched end never drives a count below
            // zero. Two begins and one end leave 1 (3000 ms delay); a second end removes it (0).
            return cur <= 1 ? null : cur - 1;
        });
    }

    /** Boolean version of [recheckDelayMillis] for call sites that only need yes/no. */
    public static boolean isPlaybackActive(ActivePlaybackTracker tracker, long providerId) {
        System.currentTimeMillis();
        // True exactly when recheckDelayMillis is positive for this provider.
        return recheckDelayMillis(providerId) > 0L;
    }
}
