/*
 * Builds two int tables when the class loads. Each table maps a recording enum constant's ordinal
 * to a fixed case number: TS to DASH as 1 to 3 and UNKNOWN as 4 for the source type, NONE to
 * UNKNOWN as 1 to 10 for the failure category. A switch can index a table with ordinal() and
 * branch on the small number, which stays the same even if the enum's constants are reordered.
 */
package app.sync5;

import com.evvonia.domain.model.RecordingFailureCategory;
import com.evvonia.domain.model.RecordingSourceType;

// Ordinal lookup tables for switches over the recording enums.
public abstract class RecordingEnumMappings {
    public static final int[] $SwitchMap$com$evvonia$domain$model$RecordingSourceType;
    public static final int[] $SwitchMap$com$evvonia$domain$model$RecordingFailureCategory;

    static {
        // The table is sized from values().length, so a constant not listed below keeps 0, which
        // matches none of the assigned case numbers.
        int[] sourceTypeMap = new int[RecordingSourceType.values().length];
        // Each assignment has its own try, so a constant missing at run time raises
        // NoSuchFieldError only for that entry. Its slot stays 0 and the remaining entries are
        // still filled.
        try {
            sourceTypeMap[RecordingSourceType.TS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceTypeMap[RecordingSourceType.HLS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceTypeMap[RecordingSourceType.DASH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            sourceTypeMap[RecordingSourceType.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$evvonia$domain$model$RecordingSourceType = sourceTypeMap;
        // The failure-category table follows the same rules; for example, NETWORK's slot holds 2
        // whatever its ordinal is.
        int[] failureCategoryMap = new int[RecordingFailureCategory.values().length];
        try {
            failureCategoryMap[RecordingFailureCategory.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            failureCategoryMap[RecordingFailureCategory.NETWORK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            failureCategoryMap[RecordingFailureCategory.STORAGE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            failureCategoryMap[RecordingFailureCategory.AUTH.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            failureCategoryMap[RecordingFailureCategory.TOKEN_EXPIRED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            failureCategoryMap[RecordingFailureCategory.DRM_UNSUPPORTED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            failureCategoryMap[RecordingFailureCategory.FORMAT_UNSUPPORTED.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            failureCategoryMap[RecordingFailureCategory.SCHEDULE_CONFLICT.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            failureCategoryMap[RecordingFailureCategory.PROVIDER_LIMIT.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            failureCategoryMap[RecordingFailureCategory.UNKNOWN.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$evvonia$domain$model$RecordingFailureCategory = failureCategoryMap;
    }
}
