package app.prefetch

/** A prefetch request (ItemComparator mode 1: those with a view first, then immediate ones, faster, then nearer). */
interface PrefetchTask {
    val view: Any?
    val immediate: Boolean
    val velocity: Int
    val distance: Int
}
