/*
 * Resume frame for the static PlaybackRepository.syncHistory, which keeps its list, spec, key map,
 * key set, iterator, current PlaybackHistory, counters and time here so its loop can pick up after
 * any suspension.
 */
package app.download;

import app.model.ItemSpec;
import com.evvonia.domain.model.PlaybackHistory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackHistoryContinuation extends ContinuationImpl {
    public List items;
    public ItemSpec spec;
    public Map byKey;
    public Set keys;
    public Iterator iterator;
    public PlaybackHistory history;
    public int index;
    public int count;
    public long time;
    public Object result;
    public int label;
    public final PlaybackRepository repository;

    public PlaybackHistoryContinuation(PlaybackRepository playbackRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = playbackRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume the four data arguments are null; the repository is passed explicitly since
        // syncHistory is static, and this frame is the continuation.
        return PlaybackRepository.syncHistory(this.repository, null, null, null, null, this);
    }
}
