/*
 * Resume frame for the static PlaybackRepository.saveAll, holding the map being saved, its
 * iterator and position so a loop over entries can continue after each suspension.
 */
package app.download;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapContinuation extends ContinuationImpl {
    public Map entries;
    public Iterator iterator;
    public int index;
    public Object result;
    public int label;
    public final PlaybackRepository repository;

    public MapContinuation(PlaybackRepository playbackRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = playbackRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // label carries the sign bit when saveAll is re-entered from here.
        return PlaybackRepository.saveAll(this.repository, null, this);
    }
}
