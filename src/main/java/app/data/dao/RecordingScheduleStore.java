package app.data.dao;

import com.evvonia.data.local.entity.RecordingScheduleEntity;
import com.evvonia.domain.model.RecordingRecurrence;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordingScheduleStore implements RecordingScheduleDao {
    public final M3.F_2 database;
    public final EntityBindingAdapter recurrenceAdapter;
    public final MultiEntityUpdateAdapter recordingRecurrenceAdapter;

    public RecordingScheduleStore(M3.F_2 database) {
        this.database = database;
        this.recurrenceAdapter = new EntityBindingAdapter(6, this);
        this.recordingRecurrenceAdapter = new MultiEntityUpdateAdapter(5, this);
    }

    /**
     * Case-sensitive inverse of recurrenceToString. Any other string, including lower case, throws
     * IllegalArgumentException, and null throws NullPointerException from hashCode.
     */
    public static RecordingRecurrence parseRecurrence(String str) {
        int hashCode = str.hashCode();
        // Hash values only narrow the branch; equals still confirms the text, so a colliding
        // string reaches the exception.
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
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
    }

    /**
     * Must stay in step with parseRecurrence: a new enum constant needs a case here and a branch
     * there. A null argument throws NullPointerException.
     */
    public static final String recurrenceToString(RecordingScheduleStore recordingScheduleStore, RecordingRecurrence recordingRecurrence) {
        switch (recordingRecurrence) {
            case NONE:
                return "NONE";
            case DAILY:
                return "DAILY";
            case WEEKLY:
                return "WEEKLY";
            default:
                throw new D4.h_2(0);
        }
    }

    /**
     * Passes true, false where insertSchedule passes false, true.
     */
    public final Object getScheduleById(long id, R7.i continuation) {
        return R3.q_2.p(this.database, continuation, new EntityLoader(id, this, 2), true, false);
    }

    public final Object insertSchedule(RecordingScheduleEntity recordingScheduleEntity, ContinuationImpl continuation) {
        return R3.q_2.p(this.database, continuation, new ScheduleInsertBlock(this, recordingScheduleEntity, 1), false, true);
    }
}
