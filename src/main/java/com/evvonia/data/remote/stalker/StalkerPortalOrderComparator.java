/*
 * Ranks two PlaybackActions by whether their backend kind equals the client's preferred kind,
 * giving rank 0 on a match and 1 otherwise, so matching entries sort first. The preferred kind is
 * read through StalkerClient's accessor on every compare.
 */
package com.evvonia.data.remote.stalker;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Sorts entries whose backend kind matches the client's preferred kind first.
public final class StalkerPortalOrderComparator implements Comparator {
    final StalkerClient this$0;

    public StalkerPortalOrderComparator(StalkerClient stalkerClient) {
        this.this$0 = stalkerClient;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        PlaybackActions first = (PlaybackActions) obj;
        // A null preferred kind gives both entries rank 1, so every pair compares equal. With
        // MULTI_CMD preferred, a MULTI_CMD entry against a DIRECT_URL entry gives 0 versus 1, a
        // negative result.
        Integer firstRank = StalkerClient.access$getPreferredKind(this.this$0) != null
                && first.getBackendKind() == StalkerClient.access$getPreferredKind(this.this$0) ? 0 : 1;
        PlaybackActions second = (PlaybackActions) obj2;
        return ComparisonsKt.compareValues(firstRank,
                StalkerClient.access$getPreferredKind(this.this$0) != null
                        && second.getBackendKind() == StalkerClient.access$getPreferredKind(this.this$0) ? 0 : 1);
    }
}
