/*
 * Holds the fixed set of status names that count as active.
 */
package app.dashboard;

import kotlin.collections.ArraysKt;
import java.util.Set;

public abstract class ActiveStatuses {

    public static final Set<String> ACTIVE_STATUSES = ArraysKt.toSet(new String[]{"QUEUED", "RUNNING", "PARTIAL", "STALE"});
}
