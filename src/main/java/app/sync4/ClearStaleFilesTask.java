package app.sync4;

import java.io.File;
import java.util.Set;

/**
 * Coroutine body that prunes directory, sparing keepNames and applying maxAgeDays, through
 * ProviderScreens.pruneStaleLocalFiles.
 */
public final class ClearStaleFilesTask extends R7.i implements a8.e_2 {
    public final File directory;
    public final Set keepNames;
    public final int maxAgeDays;

    public ClearStaleFilesTask(File directory, Set keepNames, int maxAgeDays, P7.c_2 completion) {
        super(2, completion);
        this.directory = directory;
        this.keepNames = keepNames;
        this.maxAgeDays = maxAgeDays;
    }

    @Override
    public final Object h(Object scope, Object completion) {
        ClearStaleFilesTask task = (ClearStaleFilesTask) p((P7.c_2) completion, scope);
        L7.A_2 unit = L7.A_2.a;
        task.w(unit);
        return unit;
    }

    @Override
    public final P7.c_2 p(P7.c_2 completion, Object scope) {
        // Each start gets a fresh task with the same directory, names and age limit.
        return new ClearStaleFilesTask(this.directory, this.keepNames, this.maxAgeDays, completion);
    }

    @Override
    public final Object w(Object result) {
        Q7.a_2 suspended = Q7.a_2.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(result);
        // The pruning runs inside w and this never returns the suspended marker.
        ProviderScreens.pruneStaleLocalFiles(this.directory, this.keepNames, this.maxAgeDays);
        return L7.A_2.a;
    }
}
