/*
 * Resume frame for the static ScheduleUseCase.invoke, storing the recordings and providers lists,
 * spec, schedule entry, items and their iterator, the EpgSettingsStore, current provider and
 * recording, a time and two counters between suspensions.
 */
package app.download;

import app.recording.EpgSettingsStore;
import app.model.ItemSpec;
import app.model.ScheduleEntry;
import com.evvonia.data.local.entity.ProviderEntity;
import com.evvonia.domain.model.RecordingItem;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScheduleContinuation extends ContinuationImpl {
    public List recordings;
    public List providers;
    public ItemSpec spec;
    public ScheduleEntry entry;
    public List items;
    public Iterator iterator;
    public EpgSettingsStore settings;
    public ProviderEntity provider;
    public RecordingItem recording;
    public long time;
    public int index;
    public int count;
    public Object result;
    public int label;

    /**
     * Holds no owner reference, since invoke is static and takes no receiver.
     */
    public ScheduleContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ScheduleUseCase.invoke(null, null, null, null, null, 0L, this);
    }
}
