/*
 * Runs one call to ProviderScreens.pruneStaleLocalFiles as a two-argument coroutine body, passing
 * the stored directory, the set of names to keep and the age limit in days.
 */
package app.sync4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import java.io.File;
import java.util.Set;

public final class ClearStaleFilesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File directory;
    public final Set keepNames;
    public final int maxAgeDays;

    public ClearStaleFilesTask(File directory, Set keepNames, int maxAgeDays, Continuation completion) {
        super(2, completion);
        this.directory = directory;
        this.keepNames = keepNames;
        this.maxAgeDays = maxAgeDays;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke builds a fresh instance through create and runs it at once. The scope
        // argument is not stored.
        ClearStaleFilesTask task = (ClearStaleFilesTask) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ClearStaleFilesTask(this.directory, this.keepNames, this.maxAgeDays, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the start value is a failed Result, so pruning runs only on
        // a normal start.
        ResultKt.throwOnFailure(result);
        // The call does not suspend, so the body finishes in this one step and returns Unit.
        ProviderScreens.pruneStaleLocalFiles(this.directory, this.keepNames, this.maxAgeDays);
        return Unit.INSTANCE;
    }
}
