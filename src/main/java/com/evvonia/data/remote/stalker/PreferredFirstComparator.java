/*
 * Sorts entries whose key is the repository's preferred key ahead of all others, ranking each side
 * 0 or 1 and comparing the ranks.
 */
package com.evvonia.data.remote.stalker;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders entries matching the repository's preferred key before all others. */
public final class PreferredFirstComparator implements Comparator {
    final StalkerRepository repository;

    public PreferredFirstComparator(StalkerRepository repository) {
        this.repository = repository;
    }

    @Override
    public final int compare(Object a, Object b) {
        // The rank is 0 only when a preferred key exists and the entry's key is == to it, else 1.
        // Example: a has the preferred key and b does not, so k1=0, k2=1 and a sorts first; with
        // no preferred key both ranks are 1 and compare returns 0.
        Integer k1 = StalkerRepository.getPreferredKey(repository) != null && ((PlaybackActions) a).getKey() == StalkerRepository.getPreferredKey(repository) ? 0 : 1;
        Integer k2 = StalkerRepository.getPreferredKey(repository) != null && ((PlaybackActions) b).getKey() == StalkerRepository.getPreferredKey(repository) ? 0 : 1;
        return ComparisonsKt.compareValues(k1, k2);
    }
}
