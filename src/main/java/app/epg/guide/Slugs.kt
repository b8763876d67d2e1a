package app.epg.guide

import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

/**
 * Turns a name into a slug made only of lowercase ASCII letters and digits.
 */
object Slugs {
    
    // Invalid characters pattern - matches everything except lowercase letters and digits
    private val invalidCharsPattern = Regex("[^a-z0-9]")
    
    /**
     * Normalizes a name to a slug.
     * 
     * @param name The name to convert
     * @return The lowercased name without diacritics and without any character outside a-z and 0-9
     */
    fun normalize(name: String): String {
        // Blank input returns an empty string early. Example: "Café Olé" becomes "cafeole".
        // Letters that do not decompose to a-z, such as ß, are dropped, so a name made only of
        // them also yields an empty string.
        if (name.isBlank()) {
            return ""
        }
        
        // Step 1: Lowercase, then decompose diacritics
        val s = Normalizer.normalize(name.lowercase(Locale.ROOT), Normalizer.Form.NFD)
        
        // Step 2: Strip the combining marks
        val stripped = Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(s).replaceAll("")
        
        // Step 3: Filter invalid chars (only /[^a-z0-9]/)
        return invalidCharsPattern.replace(stripped, "")
    }
}
