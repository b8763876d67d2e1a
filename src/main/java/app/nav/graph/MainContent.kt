package app.nav.graph

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.evvonia.app.LocalizedContextWrapper
import com.evvonia.app.MainActivity
import com.evvonia.domain.model.AppTimeFormat
import content.AppContent
import d0.r0_2
import java.util.Locale
import locale.AppLocales
import theme.AppTheme
import timeformat.TimeFormatLocals

/**
 * kind picks what invoke draws: 0 draws the app content directly, 1 provides the locale, layout
 * direction and time format around kind 2, 2 wraps kind 3 in AppTheme, and any other value draws
 * the app content. For kinds 1 and up, when composer.S returns false, composer.V() runs and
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
        val composer = p1 as d0.r_2
        val flags = p2 as Int
        when (kind) {
            0 -> AppContent.EvvoNiaApp(activity, composer, d0.s_2.K(1))
            1 -> if (composer.S(flags and 1, (flags and 3) != 2)) {
                val languageTag = d0.s_2.m(activity.preferencesRepository.languageTag, "system", null, composer, 48, 2)
                val timeFormat = d0.s_2.m(
                    activity.preferencesRepository.timeFormat,
                    AppTimeFormat.SYSTEM,
                    null,
                    composer,
                    48,
                    2,
                )
                val context = composer.j(S0.O_2.b) as Context
                val languageChanged = composer.f(languageTag.value as String)
                var configuration = composer.P()
                if (languageChanged || configuration === d0.m_2.a) {
                    val preferredLanguageTag = languageTag.value as String
                    val current = activity.resources.configuration
                    // "system" follows the device's locale list in order. An empty list falls back
                    // to the JVM default locale.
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
                    // The first candidate with any supported form wins, and for each candidate the
                    // full tag is tried before the bare language. For example, with device locales
                    // [fr-CA, de-DE] and only "de" supported, the result is German. If nothing
                    // matches, the result is English.
                    val locale = candidates.firstNotNullOfOrNull { candidate ->
                        val tags = buildList {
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
                    // This works on a copy, so the activity's own resources configuration is never
                    // mutated.
                    val localized = Configuration(activity.resources.configuration)
                    configuration = localized
                    // This changes the process-wide default, so formatting outside this tree
                    // follows the chosen locale too.
                    Locale.setDefault(locale)
                    localized.setLocale(locale)
                    localized.setLayoutDirection(locale)
                    composer.m0(configuration)
                }
                // This cast relies on the block above having stored a Configuration on the first
                // pass.
                val resolvedConfiguration = configuration as Configuration
                // The non-short-circuit `or` makes both composer.f calls run every time. `||`
                // would skip the context check whenever the configuration changed.
                val contextChanged = composer.f(resolvedConfiguration) or composer.f(context)
                var localizedContext = composer.P()
                if (contextChanged || localizedContext === d0.m_2.a) {
                    val configurationContext = context.createConfigurationContext(resolvedConfiguration)
                    localizedContext = LocalizedContextWrapper(context, configurationContext)
                    composer.m0(localizedContext)
                }
                val directionChanged = composer.f(resolvedConfiguration)
                var layoutDirection = composer.P()
                if (directionChanged || layoutDirection === d0.m_2.a) {
                    layoutDirection =
                        if (TextUtils.getLayoutDirectionFromLocale(resolvedConfiguration.locales.get(0)) == 1) {
                            o1.m_2.Rtl
                        } else {
                            o1.m_2.Ltr
                        }
                    composer.m0(layoutDirection)
                }
                val providedValues = arrayOf<r0_2>(
                    S0.O_2.b.a(localizedContext as LocalizedContextWrapper),
                    S0.q0_2.n.a(layoutDirection as o1.m_2),
                    TimeFormatLocals.LocalAppTimeFormat.a(timeFormat.value as AppTimeFormat),
                )
                d0.s_2.b(providedValues, l0.h_2.d(-1525879201, MainContent(activity, 2, 0), composer), composer, 56)
            } else {
                composer.V()
            }
            2 -> if (composer.S(1 and flags, (flags and 3) != 2)) {
                AppTheme.Themed(l0.h_2.d(-1875144390, MainContent(activity, 3, 0), composer), composer, 6)
            } else {
                composer.V()
            }
            else -> if (composer.S(flags and 1, (3 and flags) != 2)) {
                AppContent.EvvoNiaApp(activity, composer, 0)
            } else {
                composer.V()
            }
        }
        return Unit
    }
}
