/*
 * Carries RecordingScheduler.schedule across a suspension; unlike the other frames in this package
 * it accepts any Continuation as its parent, and invokeSuspend re-enters schedule with a null
 * first argument after setting the top bit of label.
 */
package app.download;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SchedulerContinuation extends ContinuationImpl {
    public final RecordingScheduler scheduler;

    public int label;

    public Object result;

    public SchedulerContinuation(RecordingScheduler scheduler, Continuation continuation) {
        super(continuation);
        this.scheduler = scheduler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.scheduler.schedule(null, this);
    }
}
