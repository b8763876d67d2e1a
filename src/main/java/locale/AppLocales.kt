package locale

import java.util.Locale

/** The languages the app has texts for, and the tag forms the root compares them in. */
object AppLocales {
    /** res/values holds English only. */
    val supportedLanguageTags: List<String> = listOf("en")

    /** "en_US", "en-US" and "EN-us" all become "en-us". */
    fun normalize(tag: String): String = tag.trim().replace('_', '-').lowercase(Locale.ROOT)

    /** The locale a stored language tag names ("system" is handled by the caller). */
    fun forTag(tag: String): Locale = Locale.forLanguageTag(tag.trim().replace('_', '-'))
}
