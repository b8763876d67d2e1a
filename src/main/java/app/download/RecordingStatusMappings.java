/*
 * Maps RecordingStatus ordinals to switch case numbers: RECORDING to 1, SCHEDULED to 2, every
 * other constant to 0.
 */
package app.download;

import com.evvonia.domain.model.RecordingStatus;

public abstract class RecordingStatusMappings {
    public static final int[] $SwitchMap$com$evvonia$domain$model$RecordingStatus;

    static {
        int[] mapping = new int[RecordingStatus.values().length];
        try {
            mapping[RecordingStatus.RECORDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RecordingStatus.SCHEDULED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evvonia$domain$model$RecordingStatus = mapping;
    }
}
