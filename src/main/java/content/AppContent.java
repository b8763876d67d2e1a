package content;

import androidx.compose.runtime.Composer;

import com.evvonia.app.MainActivity;

/**
 * The app content as lowered code calls it (app/nav/graph/MainContent.kt:
 * `AppContent.EvvoNiaApp(activity, composer, changed)`): the Compose compiler's form of
 * content.EvvoNiaApp(activity).
 */
public final class AppContent {
    private AppContent() {
    }

    public static void EvvoNiaApp(MainActivity activity, Composer composer, int changed) {
        EvvoNiaAppKt.EvvoNiaApp(activity, composer, changed);
    }
}
