/*
 * Builds the top of MainActivity's composable tree as nested callbacks chosen by kind. The outer
 * layer turns the stored language preference into a localized Configuration, Context and layout
 * direction, provides them with the time format, and nests a themed layer that draws the app
 * content. The configuration is recomputed only when the language tag changes, and the context and
 * direction are keyed on that configuration, so inner layers get the same objects between
 * recompositions. Resolving a language also sets the process-wide default Locale.
 */
package app.nav.graph

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.evvonia.app.ResourceContextWrapper
import com.evvonia.app.MainActivity
import com.evvonia.domain.model.AppTimeFormat
import content.AppContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.compose.Lowered
import java.util.Locale
import locale.AppLocales
import theme.AppTheme
import timeformat.TimeFormatLocals

/**
 * kind picks what invoke draws: 0 draws the app content directly, 1 provides the locale, layout
 * direction and time format around kind 2, 2 wraps kind 3 in AppTheme, and any other value draws
 * the app content. For kinds 1 and up, when composer.shouldExecute returns false, composer.skipToGroupEnd() runs and
 * nothing is drawn.
 */
class MainContent(
    val activity: MainActivity,
    val kind: Int,
    @Suppress("UNUSED_PARAMETER") marker: Byte,
) : Function2<Any?, Any?, Any?> {

    // Always renders the plain app content; the second argument is ignored.
    constructor(activity: MainActivity, @Suppress("UNUSED_PARAMETER") unusedKind: Int) : this(activity, 0, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val flags = p2 as Int
        when (kind) {
            // Kind 0 passes Lowered.updateChangedFlags(1) as its flags, while the innermost layer
            // passes 0.
            0 -> AppContent.EvvoNiaApp(activity, composer, Lowered.updateChangedFlags(1))
            // When the low two bits of flags equal 2 the inputs count as unchanged, and
            // shouldExecute may let the whole group be skipped.
            1 -> if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                val languageTag = Lowered.collectAsState(activity.preferencesRepository.languageTag, "system", null, composer, 48, 2)
                val timeFormat = Lowered.collectAsState(
                    activity.preferencesRepository.timeFormat,
                    AppTimeFormat.SYSTEM,
                    null,
                    composer,
                    48,
                    2,
                )
                val context = composer.consume(LocalContext) as Context
                // Only the language tag keys the configuration; a new time format value does not
                // rebuild it.
                val languageChanged = composer.changed(languageTag.value as String)
                var configuration = composer.rememberedValue()
                if (languageChanged || configuration === Composer.Empty) {
                    val preferredLanguageTag = languageTag.value as String
                    val current = activity.resources.configuration
                    // For "system" each locale of the activity's current configuration is a
                    // candidate in list order, with the JVM default as the single candidate when
                    // that list is empty; any other tag gives one candidate from
                    // AppLocales.forTag.
                    val candidates: List<Locale> = if (preferredLanguageTag == "system") {
                        buildList {
                            val size = current.locales.size()
                            for (index in 0 until size) {
                                add(current.locales.get(index))
                            }
                        }.ifEmpty { listOf(Locale.getDefault()) }
                    } else {
                        listOf(AppLocales.forTag(preferredLanguageTag))
                    }
                    // The first candidate with any supported tag wins, so a later system locale is
                    // used only when earlier ones have no match; with no match at all the result
                    // is English.
                    val locale = candidates.firstNotNullOfOrNull { candidate ->
                        val tags = buildList {
                            // Tags run from most to least specific: a candidate fr-CA gives fr-CA
                            // then fr, so a supported fr still matches when fr-CA is not listed;
                            // both sides are normalized before comparing.
                            candidate.toLanguageTag().takeUnless { it.isBlank() }?.let { add(it) }
                            candidate.language.takeUnless { it.isBlank() }?.let { add(it) }
                            // Java may report the legacy codes for Hebrew and Indonesian, so try both forms.
                            when (candidate.language.lowercase(Locale.ROOT)) {
                                "iw" -> add("he")
                                "in" -> add("id")
                                "id" -> add("in")
                                "he" -> add("iw")
                            }
                        }.map { AppLocales.normalize(it) }
                        tags.firstOrNull { tag ->
                            AppLocales.supportedLanguageTags.any { AppLocales.normalize(it) == tag }
                        }?.let { Locale.forLanguageTag(it) }
                    } ?: Locale.ENGLISH
                    // Only the copy gets the new locale; the activity's own resources
                    // configuration is not modified.
                    val localized = Configuration(activity.resources.configuration)
                    configuration = localized
                    // Locale.setDefault changes the default for the whole process, so formatting
                    // done outside Compose follows the chosen language as well.
                    Locale.setDefault(locale)
                    localized.setLocale(locale)
                    localized.setLayoutDirection(locale)
                    composer.updateRememberedValue(configuration)
                }
                val resolvedConfiguration = configuration as Configuration
                // The non-short-circuit `or` makes both composer.changed calls run every time. `||`
                // would skip the context check whenever the configuration changed.
                val contextChanged = composer.changed(resolvedConfiguration) or composer.changed(context)
                var localizedContext = composer.rememberedValue()
                if (contextChanged || localizedContext === Composer.Empty) {
                    // The context is rebuilt when either the configuration or the current
                    // LocalContext changes, so resources resolve in the chosen language.
                    val configurationContext = context.createConfigurationContext(resolvedConfiguration)
                    localizedContext = ResourceContextWrapper(context, configurationContext)
                    composer.updateRememberedValue(localizedContext)
                }
                val directionChanged = composer.changed(resolvedConfiguration)
                var layoutDirection = composer.rememberedValue()
                if (directionChanged || layoutDirection === Composer.Empty) {
                    layoutDirection =
                        if (TextUtils.getLayoutDirectionFromLocale(resolvedConfiguration.locales.get(0)) == 1) {
                            LayoutDirection.Rtl
                        } else {
                            LayoutDirection.Ltr
                        }
                    composer.updateRememberedValue(layoutDirection)
                }
                // These three values replace LocalContext, LocalLayoutDirection and the app time
                // format for everything drawn by kind 2 and below.
                val providedValues = arrayOf<ProvidedValue<*>>(
                    LocalContext.provides(localizedContext as ResourceContextWrapper),
                    LocalLayoutDirection.provides(layoutDirection as LayoutDirection),
                    TimeFormatLocals.LocalAppTimeFormat.provides(timeFormat.value as AppTimeFormat),
                )
                Lowered.compositionLocalProvider(providedValues, Lowered.rememberComposableLambda(-1525879201, MainContent(activity, 2, 0), composer), composer, 56)
            } else {
                composer.skipToGroupEnd()
            }
            2 -> if (composer.shouldExecute((flags and 3) != 2, 1 and flags)) {
                // Kind 2 only adds AppTheme around the innermost layer, kind 3.
                AppTheme.Themed(Lowered.rememberComposableLambda(-1875144390, MainContent(activity, 3, 0), composer), composer, 6)
            } else {
                composer.skipToGroupEnd()
            }
            else -> if (composer.shouldExecute((3 and flags) != 2, flags and 1)) {
                AppContent.EvvoNiaApp(activity, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
        return Unit
    }
}
