/*
 * Series id plus season and episode numbers, each possibly null.
 */
package app.playback2

data class ResolvedSeriesEpisodeIdentity(
    val seriesId: Long,
    val seasonNumber: Int?,
    val episodeNumber: Int?
)
