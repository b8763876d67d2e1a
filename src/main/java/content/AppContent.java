package content;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavController;

import app.navigation.PlayerRequest;
import app.support.AppHelpers;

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

    /** Opens the player on [request] (stored on the current entry, AppHelpers.publishPlayerRequest). */
    public static void navigateToPlayer(NavController navController, PlayerRequest request) {
        AppHelpers.Companion.publishPlayerRequest(navController, request);
    }
}
