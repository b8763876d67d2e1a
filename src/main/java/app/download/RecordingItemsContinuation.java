/*
 * Carries the static ProviderRepository.processRecordings across a suspension. The iterator,
 * index, count, flag and current RecordingItem live in fields so they outlast the suspended call;
 * invokeSuspend saves the resumed value, sets the top bit of label and re-enters processRecordings
 * with owner and this frame.
 */
package app.download;

import com.evvonia.domain.model.RecordingItem;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordingItemsContinuation extends ContinuationImpl {
    public final ProviderRepository owner;

    public Iterator iterator;
    public int count;
    public boolean flag;

    public int label;

    public Object result;
    public int index;
    public ProviderRepository repository;
    public RecordingItem item;

    public RecordingItemsContinuation(ProviderRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return ProviderRepository.processRecordings(this.owner, this);
    }
}
