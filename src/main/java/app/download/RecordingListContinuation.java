/*
 * Resume frame for the static ProviderRepository.listRecordings, keeping the recording list, its
 * iterator, an index, a count and a time across suspension.
 */
package app.download;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordingListContinuation extends ContinuationImpl {
    public List recordings;
    public Iterator iterator;
    public int index;
    public int count;
    public long time;
    public Object result;
    public int label;
    public final ProviderRepository repository;

    public RecordingListContinuation(ProviderRepository providerRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = providerRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // listRecordings takes only the repository and this frame; label carries the sign bit when
        // it is re-entered.
        return ProviderRepository.listRecordings(this.repository, this);
    }
}
