/*
 * Resume frame for the static PlaybackRepository.syncPlayback, storing the builder, items, spec,
 * two maps, a pending list and the current key, value, entry, item and position so the sync can
 * resume mid-loop.
 */
package app.download;

import app.model.ItemSpec;
import app.model.SourceBuilder;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackSyncContinuation extends ContinuationImpl {
    public int total;
    public int size;
    public long time;
    public Object result;
    public int label;
    public SourceBuilder builder;
    public List items;
    public ItemSpec spec;
    public Map firstMap;
    public Map secondMap;
    public Object current;
    public List pending;
    public Object key;
    public Object value;
    public Object entry;
    public Object item;
    /**
     * Boxed Long, so it can hold null as well as a position.
     */
    public Long position;
    public int index;
    public int count;
    public final PlaybackRepository repository;

    public PlaybackSyncContinuation(PlaybackRepository playbackRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = playbackRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Stores the result and flags label before re-entering syncPlayback.
        return PlaybackRepository.syncPlayback(this.repository, null, null, null, this);
    }
}
