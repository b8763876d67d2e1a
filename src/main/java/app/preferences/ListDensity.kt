package app.preferences

/** How tall Live TV's channel rows are: 92, 54 or 52 dp (HomeContent maps them by ordinal). */
enum class ListDensity { COMFORTABLE, PRO, COMPACT }
