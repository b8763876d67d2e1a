/*
 * Reads and writes recording schedules and converts the recurrence enum to and from the text
 * stored for it. parseRecurrence and recurrenceToString are inverses for NONE, DAILY and WEEKLY;
 * inserts and updates share ScheduleInsertBlock and return its result, and getScheduleById reads
 * without a transaction.
 */
package app.data.dao;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import com.evvonia.data.local.entity.RecordingScheduleEntity;
import com.evvonia.domain.model.RecordingRecurrence;


public final class RecordingScheduleStore implements RecordingScheduleDao {
    public final RoomDatabase database;
    public final EntityBindingAdapter recurrenceAdapter;
    public final MultiEntityUpdateAdapter recordingRecurrenceAdapter;

    public RecordingScheduleStore(RoomDatabase database) {
        this.database = database;
        this.recurrenceAdapter = new EntityBindingAdapter(6, this);
        this.recordingRecurrenceAdapter = new MultiEntityUpdateAdapter(5, this);
    }

    public static RecordingRecurrence parseRecurrence(String str) {
        // A null argument throws NullPointerException here, before any comparison.
        int hashCode = str.hashCode();
        // The hash only narrows the choice; the equals check decides, so a different string with a
        // colliding hash still ends at the exception.
        if (hashCode != -1738378111) {
            if (hashCode != 2402104) {
                if (hashCode == 64808441 && str.equals("DAILY")) {
                    return RecordingRecurrence.DAILY;
                }
            } else if (str.equals("NONE")) {
                return RecordingRecurrence.NONE;
            }
        } else if (str.equals("WEEKLY")) {
            return RecordingRecurrence.WEEKLY;
        }
        // Matching is case-sensitive: daily fails here just like an unknown value.
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
    }

    public static final String recurrenceToString(RecordingScheduleStore recordingScheduleStore, RecordingRecurrence recordingRecurrence) {
        // A null recurrence throws NullPointerException at the switch; the default branch throws
        // for a constant none of the cases name.
        switch (recordingRecurrence) {
            case NONE:
                return "NONE";
            case DAILY:
                return "DAILY";
            case WEEKLY:
                return "WEEKLY";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final Object getScheduleById(long id, Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, new EntityLoader(id, this, 2), continuation);
    }

    public final Object insertSchedule(RecordingScheduleEntity recordingScheduleEntity, Continuation continuation) {
        // Same block as update except for the last argument, 1 here and 0 in update.
        return DBUtil.performSuspending(this.database, false, true, new ScheduleInsertBlock(this, recordingScheduleEntity, 1), continuation);
    }

    /** The text form of [recordingRecurrence] that the shared adapters read through this store. */
    public final String recurrenceToString(RecordingRecurrence recordingRecurrence) {
        return recurrenceToString(this, recordingRecurrence);
    }

    @Override
    public final Object update(RecordingScheduleEntity recordingScheduleEntity, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, new ScheduleInsertBlock(this, recordingScheduleEntity, 0), continuation);
    }
}
