/*
 * Holds one category row: its id, name and adult flag.
 */
package app.data.dao

data class ChannelStageCategorySummary(
    val categoryId: Long,
    val name: String,
    val isAdult: Boolean
)
