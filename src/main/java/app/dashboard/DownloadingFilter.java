/*
 * Acts as a predicate over DownloadInfo that returns true unless the download's state is
 * Downloading. invoke goes through create, which copies the argument onto a new instance, and then
 * runs invokeSuspend immediately; nothing in it suspends.
 */
package app.dashboard;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.download.DownloadInfo;
import app.download.DownloadState;


 public final class DownloadingFilter extends SuspendLambda implements Function2<Object, Object, Object>
{
    /**
     * Holds the DownloadInfo given to create; invokeSuspend casts it back.
     */
    public Object input;

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        DownloadInfo info = (DownloadInfo) obj;
        return ((DownloadingFilter) create(info, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation)
    {
        // Arity 2 matches the DownloadInfo argument plus the continuation.
        DownloadingFilter filter = new DownloadingFilter(2, continuation);
        filter.input = obj;
        return filter;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        DownloadInfo info = (DownloadInfo) this.input;
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Returns a boxed Boolean: a download in the Downloading state gives false, and any other
        // state gives true.
        return info.state != DownloadState.Downloading;
    }

    public DownloadingFilter(int i, Continuation continuation)
    {
        super(i, continuation);
    }
}
