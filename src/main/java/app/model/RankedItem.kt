package app.model

/** An item ordered by [rank] (ItemComparator mode 11). */
interface RankedItem {
    val rank: Int
}
