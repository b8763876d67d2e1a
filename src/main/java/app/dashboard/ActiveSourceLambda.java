/*
 * Pairs an optional active live source with a provider, and builds a provider-based source when no
 * active source is set. invoke copies its two inputs onto a fresh instance and runs invokeSuspend
 * at once. invokeSuspend never suspends, so the two fields only carry the inputs from invoke to
 * invokeSuspend.
 */
package app.dashboard;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import com.evvonia.domain.model.ActiveLiveSource;
import com.evvonia.domain.model.Provider;

import kotlin.Pair;

 public final class ActiveSourceLambda extends SuspendLambda implements Function3<Object, Object, Object, Object>
{
    public ActiveLiveSource source;

    public Provider provider;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3)
    {
        ActiveLiveSource active = (ActiveLiveSource) obj;
        Provider provider = (Provider) obj2;
        Continuation continuation = (Continuation) obj3;
        // Arity 3 passed to the superclass counts the source, the provider and the continuation.
        ActiveSourceLambda combine = new ActiveSourceLambda(3, continuation);
        combine.source = active;
        combine.provider = provider;
        return combine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        ActiveLiveSource active = this.source;
        Provider provider = this.provider;
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if obj holds a failed result; invoke always passes Unit, so this check matters
        // only when the object is resumed some other way.
        ResultKt.throwOnFailure(obj);
        // Without an active source, fall back to the selected provider
        if (active == null && provider != null) {
            active = new ActiveLiveSource.ProviderSource(provider.getId());
        }
        // Example: a null source with a provider whose id is 7 gives Pair(ProviderSource(7),
        // provider). Both null gives Pair(null, null), and a non-null source is returned
        // unchanged.
        return new Pair(active, provider);
    }

    public ActiveSourceLambda(int i, Continuation continuation)
    {
        super(i, continuation);
    }
}
