package app.ui

/** An item listed by its name (ItemComparator mode 12: case-insensitive). */
interface NamedItem {
    fun displayName(): String
}
