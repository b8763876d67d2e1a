package app.dashboard;

import A5.DownloadInfo;
import A5.DownloadState;

import L7.Unit;
import P7.Continuation;
import Q7.CoroutineSingletons;
import R7.SuspendLambda;
import a8.Function2;

 /**
  * Predicate over DownloadInfo. It is true for every state except Downloading, so active downloads
  * are the ones rejected.
  */
 public final class DownloadingFilter extends SuspendLambda implements Function2
{
    public Object input;

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        DownloadInfo info = (DownloadInfo) obj;
        // p binds this info to a fresh filter, so every call evaluates its own input.
        return ((DownloadingFilter) p((Continuation) obj2, info)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation p(Continuation continuation, Object obj)
    {
        DownloadingFilter filter = new DownloadingFilter(2, continuation);
        filter.input = obj;
        return filter;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        DownloadInfo info = (DownloadInfo) this.input;
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        app.playback2.P_2.T(obj);
        return info.state != DownloadState.Downloading;
    }

    public DownloadingFilter(int i, Continuation continuation)
    {
        super(i, continuation);
    }
}
