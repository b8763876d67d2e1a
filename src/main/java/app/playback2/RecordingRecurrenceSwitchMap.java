/*
 * Maps RecordingRecurrence ordinals to case numbers for a switch elsewhere: NONE to 1, DAILY to 2,
 * WEEKLY to 3. A constant absent at run time leaves its slot at 0 rather than aborting class
 * initialization.
 */
package app.playback2;

import com.evvonia.domain.model.RecordingRecurrence;

public abstract class RecordingRecurrenceSwitchMap {
    public static final int[] $SwitchMap$com$evvonia$domain$model$RecordingRecurrence;

    static {
        // Sized from values(), so any ordinal can be indexed without going out of bounds.
        int[] recurrenceMap = new int[RecordingRecurrence.values().length];
        try {
            recurrenceMap[RecordingRecurrence.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            recurrenceMap[RecordingRecurrence.DAILY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            recurrenceMap[RecordingRecurrence.WEEKLY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$RecordingRecurrence = recurrenceMap;
    }
}
