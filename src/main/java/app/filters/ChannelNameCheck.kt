package app.filters

/** Name checks the catalogue import applies to category names. */
object ChannelNameCheck {
    private val ADULT = Regex("""(?i)(\bxxx\b|\badults?\b|\bporn|\b18\s*\+|\+\s*18\b|\bfor adults\b)""")

    /** Whether a name marks its content as adult-only ("XXX", "Adult", "18+"). */
    fun looksAdult(name: String): Boolean = ADULT.containsMatchIn(name)
}
