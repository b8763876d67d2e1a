package com.evvonia.domain.model

object CastNames {
    /** "Tom Hanks" gives "TH", "Cher" gives "C": the first letters of the first and last words. */
    fun initialsOf(name: String): String {
        val words = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return ""
        val first = words.first().first()
        val last = if (words.size > 1) words.last().first().toString() else ""
        return "$first$last".uppercase()
    }
}
