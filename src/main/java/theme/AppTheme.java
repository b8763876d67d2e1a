package theme;

import androidx.compose.runtime.Composer;

import app.theme.AppThemeKt;
import kotlin.jvm.functions.Function2;

/**
 * The theme as lowered code calls it (app/nav/graph/MainContent.kt: `AppTheme.Themed(content,
 * composer, changed)`): the Compose compiler's form of app.theme.AppTheme(content).
 */
public final class AppTheme {
    private AppTheme() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void Themed(Function2 content, Composer composer, int changed) {
        AppThemeKt.AppTheme(content, composer, changed);
    }
}
