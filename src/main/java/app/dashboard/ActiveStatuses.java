package app.dashboard;

import java.util.Set;

public abstract class ActiveStatuses {

    /**
     * Membership is by exact string, so case matters: "running" is not in the set.
     */
    public static final Set<String> ACTIVE_STATUSES = M7.l.p0(new String[]{"QUEUED", "RUNNING", "PARTIAL", "STALE"});
}
