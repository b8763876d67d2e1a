package app.data

/** An entry ordered by [sortKey] (ItemComparator mode 10). */
interface SortedEntry {
    val sortKey: Comparable<*>?
}
