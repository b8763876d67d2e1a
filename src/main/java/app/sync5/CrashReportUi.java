package app.sync5;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

/**
 * The crash report dialog and its buttons' texts, as the lowered CrashReportActions names them
 * (the dialog is SettingsScreenParts' CrashReportDialog).
 */
public final class CrashReportUi {
    private CrashReportUi() {
    }

    public static final Function3 dismissLabel = SettingsScreenPartsKt.getCrashDismissLabel();
    public static final Function3 deleteLabel = SettingsScreenPartsKt.getCrashDeleteLabel();

    public static void CrashReportDialog(MainViewModel viewModel, Composer composer, int changed) {
        SettingsScreenPartsKt.CrashReportDialog(viewModel, composer, changed);
    }
}
