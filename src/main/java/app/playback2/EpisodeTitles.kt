package app.playback2

import com.evvonia.domain.model.Episode

/** An episode's title in the player, e.g. "Nets - S1E2" (as the series screen's Play builds it). */
fun episodeTitle(episode: Episode): String = "${episode.title} - S${episode.seasonNumber}E${episode.episodeNumber}"
