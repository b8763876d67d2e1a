/*
 * Built once when the class loads; each array has one slot per enum constant, indexed by ordinal.
 */
package app.download;

import com.evvonia.domain.model.RecordingRecurrence;
import com.evvonia.domain.model.RecordingSourceType;

// Ordinal lookup tables used by switch statements over the recording enums.
public abstract class RecordingMappings {
    /**
     * HLS maps to 1, TS to 2, UNKNOWN to 3 and DASH to 4; any other constant keeps 0.
     */
    public static final int[] $SwitchMap$com$evvonia$domain$model$RecordingSourceType;
    public static final int[] $SwitchMap$com$evvonia$domain$model$RecordingRecurrence;

    static {
        int[] sourceTypes = new int[RecordingSourceType.values().length];
        // Each slot is set in its own try, so a constant absent at run time leaves only its slot
        // at 0 instead of stopping class setup with NoSuchFieldError.
        try {
            sourceTypes[RecordingSourceType.HLS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[RecordingSourceType.TS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[RecordingSourceType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[RecordingSourceType.DASH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$RecordingSourceType = sourceTypes;
        // DAILY maps to 1, WEEKLY to 2 and NONE to 3, so a switch reading
        // recurrences[WEEKLY.ordinal()] gets case 2.
        int[] recurrences = new int[RecordingRecurrence.values().length];
        try {
            recurrences[RecordingRecurrence.DAILY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            recurrences[RecordingRecurrence.WEEKLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            recurrences[RecordingRecurrence.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$RecordingRecurrence = recurrences;
    }
}
