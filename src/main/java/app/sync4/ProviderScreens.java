package app.sync4;

import android.net.Uri;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import java.io.File;
import java.util.Arrays;
import java.util.Set;
import kotlin.jvm.functions.Function0;

/**
 * Provider setup's screens as the lowered code calls them (app/nav/graph/ComposableRoute.kt:
 * `ProviderScreens.ProviderSetupScreen(onDone, onBack, providerId, importUri, null, composer, 0)`),
 * handing on to the composables of ProviderSetupComposables, and the helpers the setup's Java
 * pieces call.
 */
public final class ProviderScreens {
    private ProviderScreens() {
    }

    /** The setup screen with the view model hiltViewModel() finds (the default of its last parameter). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void ProviderSetupScreen(Function0 onDone, Function0 onBack, Long providerId, String importUri,
                                           Modifier modifier, Composer composer, int changed) {
        ProviderSetupComposables.ProviderSetupScreen(onDone, onBack, providerId, importUri, modifier, null, composer,
                changed, 0b100000);
    }

    /** The side panel's button (SectionAction). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void LoginButtonPanel(String label, Function0 onClick, boolean enabled, Modifier modifier, Composer composer,
                                        int changed, int defaults) {
        ProviderSetupComposables.LoginButtonPanel(label, onClick, enabled, modifier, composer, changed, defaults);
    }

    /** The running step's card (PlaybackAction). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void ProgressCard(String label, float progress, boolean active, Function0 onClick, Composer composer,
                                    int changed) {
        ProviderSetupComposables.ProgressCard(label, progress, active, onClick, composer, changed);
    }

    /** The status dot (TimedAction). */
    public static void ColoredIndicator(boolean active, long sinceMillis, Modifier modifier, Composer composer, int changed) {
        ProviderSetupComposables.ColoredIndicator(active, sinceMillis, modifier, composer, changed);
    }

    /** Writes a tab index into its holder (StateCopyCoroutine). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void setIntState(MutableState state, int value) {
        state.setValue(value);
    }

    /**
     * Prunes the local playlist copies (m3u_*.m3u / .m3u8) in [directory]: a copy whose file://
     * address is in [keep] stays, every other one goes, and of those kept at most [maxFiles], the
     * newest, remain. Returns how many files were deleted.
     */
    public static int pruneStaleLocalFiles(File directory, Set<String> keep, int maxFiles) {
        File[] files = directory.listFiles(new M3uFileFilter());
        if (files == null) {
            return 0;
        }
        Arrays.sort(files, new FileAgeComparator());
        int kept = 0;
        int deleted = 0;
        for (File file : files) {
            boolean referenced = keep.contains(Uri.fromFile(file).toString()) || keep.contains(file.toURI().toString())
                    || keep.contains("file://" + file.getAbsolutePath());
            if (referenced && kept < maxFiles) {
                kept++;
            } else if (file.delete()) {
                deleted++;
            }
        }
        return deleted;
    }
}
