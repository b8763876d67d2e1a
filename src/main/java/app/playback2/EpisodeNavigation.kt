package app.playback2

import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.domain.model.Episode

/**
 * The player's episode steps (ViewModelActionRunnable's cases 8, 10 and 11): an episode played in
 * place of the current one, and the series' episode before or after it, in order of season, then
 * number, across seasons.
 */
object EpisodeNavigation {
    @JvmStatic
    fun playEpisode(vm: PlayerViewModel, episode: Episode, resume: Boolean) {
        vm.cancelNextEpisode()
        vm.currentEpisode.value = episode
        PlaybackUtils.playEpisode(vm, episode, resume)
    }

    /** The episode after the current one ([previous]: before it); none past either end. */
    @JvmStatic
    fun playAdjacent(vm: PlayerViewModel, previous: Boolean) {
        adjacentEpisode(vm, previous)?.let { playEpisode(vm, it, false) }
    }

    @JvmStatic
    fun adjacentEpisode(vm: PlayerViewModel, previous: Boolean): Episode? {
        val current = vm.currentEpisode.value ?: return null
        val episodes = vm.series.value?.seasons.orEmpty().flatMap { it.episodes }
            .sortedWith(compareBy({ it.seasonNumber }, { it.episodeNumber }))
        val index = episodes.indexOfFirst { it.id == current.id }
        if (index < 0) return null
        return episodes.getOrNull(if (previous) index - 1 else index + 1)
    }
}
