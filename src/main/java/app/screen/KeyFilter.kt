package app.screen

/** Returns true for keys that [source] does not contain. */
class KeyFilter(
    val source: D3.u_2,
    val kind: Int,
) : (String) -> Boolean {
    /**
     * Rejects any key already in source.c(), which is re-read on each call.
     */
    override operator fun invoke(it: String): Boolean = when (kind) {
        0 -> !source.c().contains(it)
        else -> !source.c().contains(it)
    }
}
