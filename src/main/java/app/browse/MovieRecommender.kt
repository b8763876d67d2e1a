package app.browse

import com.evvonia.domain.model.Movie

/**
 * Ranks the movies like a given one ("more like this"): each candidate scores 4 for the share of
 * genres it has in common with the seeds, 2.5 for cast, 2 for director and 1.5 for the same
 * category, plus 0.35 × its rating and a little for being recent; an excluded movie starts 2 lower.
 */
object MovieRecommender {
    /** The words of a comma (or slash) separated list, lower case. */
    fun tokenize(text: String?): Set<String> = tokenizeNames(text).map { it.lowercase() }.toSet()

    /** The names of a comma (or slash) separated list, as written. */
    fun tokenizeNames(text: String?): List<String> =
        text.orEmpty().split(',', '/', '|').map { it.trim() }.filter { it.isNotEmpty() }.distinct()

    /** The share of tokens two sets have in common (0 when either is empty). */
    fun similarity(first: Set<String>, second: Set<String>): Float {
        if (first.isEmpty() || second.isEmpty()) return 0f
        return first.intersect(second).size.toFloat() / first.union(second).size
    }

    /** How recent the movie is: its release year (0 when unknown). */
    fun freshnessScore(movie: Movie): Float =
        (movie.year ?: movie.releaseDate)?.take(4)?.toFloatOrNull() ?: 0f

    /** [movie]'s score against [seeds]; a movie in [excluded] starts 2 lower. */
    fun score(movie: Movie, seeds: List<Movie>, excluded: Set<Long>): Float {
        var score = if (movie.id in excluded) -2f else 0f
        val genres = tokenize(movie.genre)
        val cast = tokenize(movie.cast)
        val directors = tokenize(movie.director)
        for (other in seeds) {
            score += similarity(genres, tokenize(other.genre)) * 4f
            score += similarity(cast, tokenize(other.cast)) * 2.5f
            score += similarity(directors, tokenize(other.director)) * 2f
            if (movie.categoryId != null && movie.categoryId == other.categoryId) score += 1.5f
        }
        return movie.rating * 0.35f + score + freshnessScore(movie) * 0.0001f
    }

    /** The [limit] best of [candidates] for [movie] (itself and repeats left out), best first. */
    fun recommend(movie: Movie, candidates: List<Movie>, limit: Int): List<Movie> =
        candidates.distinctBy { it.id }
            .filter { it.id != movie.id }
            .map { it to score(it, listOf(movie), setOf(movie.id)) }
            .sortedByDescending { it.second }
            .take(limit)
            .map { it.first }
}
