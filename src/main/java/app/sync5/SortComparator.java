/*
 * Comparator whose ordering depends on order. Values 0, 1 and 2 sort ProviderEpgSourceAssignment
 * elements by ascending priority; any other value sorts RecordingItem elements by scheduled start,
 * latest first.
 */
package app.sync5;

import com.evvonia.domain.model.ProviderEpgSourceAssignment;
import com.evvonia.domain.model.RecordingItem;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final int order;

    public SortComparator(int i) {
        this.order = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.order) {
            case 0:
                // compareValues places null before any non-null value; priorities 2 and 5 give a
                // negative result, so 2 sorts first.
                return ComparisonsKt.compareValues(((ProviderEpgSourceAssignment) obj).getPriority(), ((ProviderEpgSourceAssignment) obj2).getPriority());
            case 1:
                return ComparisonsKt.compareValues(((ProviderEpgSourceAssignment) obj).getPriority(), ((ProviderEpgSourceAssignment) obj2).getPriority());
            case 2:
                return ComparisonsKt.compareValues(((ProviderEpgSourceAssignment) obj).getPriority(), ((ProviderEpgSourceAssignment) obj2).getPriority());
            // The two arguments are swapped in this call, so starts of 100 and 200 are compared as
            // 200 against 100, which is positive and puts 200 first.
            default:
                // Newest scheduled recordings first
                return ComparisonsKt.compareValues(((RecordingItem) obj2).getScheduledStartMs(), ((RecordingItem) obj).getScheduledStartMs());
        }
    }
}
