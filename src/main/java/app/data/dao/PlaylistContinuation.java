/*
 * Holds the receiver, the item lists, the ids and the resume value of mergeEpisodeProgress while
 * it is suspended; invokeSuspend records the value, flags the resume and calls back in with
 * itself.
 */
package app.data.dao;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Keeps the suspended state of EpisodeProgressMerger.mergeEpisodeProgress between resumptions.
public final class PlaylistContinuation extends ContinuationImpl {
    public EpisodeProgressMerger merger;
    public List items;
    public ArrayList list;
    public long id;
    public long first;
    public Object result;
    public int flags;
    public final EpisodeProgressMerger owner;

    public PlaylistContinuation(
            EpisodeProgressMerger owner,
            ContinuationImpl c
    ) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Top bit set, lower bits kept, e.g. 2 becomes 0x80000002.
        this.flags |= Integer.MIN_VALUE;
        return EpisodeProgressMerger.mergeEpisodeProgress(owner, 0L, 0L, null, this);
    }
}
