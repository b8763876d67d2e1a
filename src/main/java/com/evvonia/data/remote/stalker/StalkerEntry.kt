/*
 * Wraps one JSON object of a portal listing and reads its fields whatever JSON type the portal
 * used. Every reader goes through string, which trims text and treats arrays, objects, JSON null
 * and blank text as absent. The number and flag readers then parse that text. The converters build
 * a Channel, Movie or Series and return null when the numeric id, the name or, for channels and
 * movies, cmd is missing.
 */
package com.evvonia.data.remote.stalker

import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Series
import com.google.gson.JsonObject

/**
 * One item of a portal listing (channel, movie, series, season, programme) as the portal sent it;
 * [sortOrder] is its place in the portal's own order across pages.
 */
class StalkerEntry(
    private val item: JsonObject,
    private val position: Int,
) {
    fun sortOrder(): Int = position

    /**
     * An array, an object or JSON null gives null, as does a value that is only whitespace.
     */
    fun string(name: String): String? =
        item.get(name)?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * Falls back to a double and truncates, so "12" and "12.9" both give 12; text that is no
     * number gives null.
     */
    fun long(name: String): Long? = string(name)?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }

    fun int(name: String): Int? = long(name)?.toInt()

    /**
     * Only the exact text "true" or a nonzero number counts: "1" and "0.5" are true, while "True",
     * "yes" and "0" are false.
     */
    fun flag(name: String): Boolean = string(name)?.let { it == "true" || (it.toDoubleOrNull() ?: 0.0) != 0.0 } ?: false

    /** A list of numbers ("series": [1, 2, 3] of a season), empty when absent. */
    fun numbers(name: String): List<Int> =
        (item.get(name) as? com.google.gson.JsonArray)?.mapNotNull { element ->
            element.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toInt()
        }.orEmpty()

    val id: String? get() = string("id")
    val name: String? get() = string("name") ?: string("title")
    val cmd: String? get() = string("cmd")

    /** A channel whose stream URL is the portal's cmd; it plays through create_link. */
    fun toChannel(providerId: Long): Channel? {
        val streamId = long("id") ?: return null
        return Channel(
            id = 0L,
            providerId = providerId,
            name = name ?: return null,
            streamUrl = cmd ?: return null,
            streamId = streamId,
            number = int("number") ?: 0,
            logoUrl = string("logo"),
            categoryId = long("tv_genre_id"),
            epgChannelId = string("xmltv_id"),
            isAdult = flag("censored"),
        )
    }

    /**
     * The portal's time is in minutes: "90" becomes 5400 seconds.
     */
    fun toMovie(providerId: Long): Movie? {
        val streamId = long("id") ?: return null
        return Movie(
            id = 0L,
            providerId = providerId,
            name = name ?: return null,
            streamUrl = cmd ?: return null,
            streamId = streamId,
            categoryId = long("category_id"),
            posterUrl = string("screenshot_uri"),
            year = string("year"),
            rating = string("rating_imdb")?.toFloatOrNull() ?: 0f,
            genre = string("genres_str"),
            cast = string("actors"),
            director = string("director"),
            durationSeconds = (int("time") ?: 0) * 60,
            isAdult = flag("censored"),
        )
    }

    /**
     * Unlike the other two converters, this one makes the portal id the series' own id.
     */
    fun toSeries(providerId: Long): Series? {
        val seriesId = long("id") ?: return null
        return Series(
            id = seriesId,
            providerId = providerId,
            name = name ?: return null,
            categoryId = long("category_id"),
            posterUrl = string("screenshot_uri"),
            genre = string("genres_str"),
            releaseDate = string("year"),
            rating = string("rating_imdb")?.toFloatOrNull() ?: 0f,
            isAdult = flag("censored"),
        )
    }
}
