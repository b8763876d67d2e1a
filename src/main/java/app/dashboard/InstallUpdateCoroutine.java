/*
 * Runs as a two-argument suspend lambda with no suspension point. invoke builds a fresh instance
 * bound to the same owner and the given continuation, then starts it. invokeSuspend rethrows a
 * failed incoming result, otherwise calls installDownloadedUpdate on the owner once and finishes
 * with Unit.
 */
package app.dashboard;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Installs the downloaded app update (launched by downloadPlaybackLauncher in the ViewModel's
 * scope): hands the package to the system installer.
 */
public final class InstallUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardViewModel owner;

    public InstallUpdateCoroutine(DashboardViewModel owner, Continuation completion) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new InstallUpdateCoroutine(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is dropped; only the continuation reaches the new instance.
        return ((InstallUpdateCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, so the install call below runs only on success.
        ResultKt.throwOnFailure(result);
        this.owner.installDownloadedUpdate();
        return Unit.INSTANCE;
    }
}
