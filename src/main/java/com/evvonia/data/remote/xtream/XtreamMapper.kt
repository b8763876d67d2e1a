/*
 * Each public call asks the client for one endpoint's answer, using the account built at
 * construction, and turns every item into a domain object. Loose JSON fields are read through the
 * text, long, int, double and flag helpers. Items without an id or a name are left out: movies and
 * series map to null, and live items throw from liveChannel. The list calls hand each item to an
 * XtreamMappingFunction built for that call. Category lists pass through a cache held in the
 * companion, so it spans all instances.
 */
package com.evvonia.data.remote.xtream

import app.network.RequestOptions
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ContentType
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Season
import com.evvonia.domain.model.Series
import dto.XtreamAccountInfo
import dto.XtreamCategory
import dto.XtreamLiveRow
import dto.XtreamSeriesItem
import dto.XtreamStreamItem
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonObject

/**
 * One Xtream account's catalogue as domain objects: it reads the player API through [client] and
 * maps each item, building the stream URLs from the account. [password] is in clear (the factory
 * decrypts it). Live streams play as .ts when [preferTransportStream] and the account allows it,
 * else in the first allowed format. With [enableCache], category lists are kept for
 * [CACHE_MILLIS] under [cacheKey].
 */
class XtreamMapper(
    private val providerId: Long,
    private val client: XtreamApiService,
    serverUrl: String,
    username: String,
    password: String,
    private val allowedOutputFormats: List<String>,
    private val preferTransportStream: Boolean,
    private val enableCache: Boolean,
    private val cacheKey: String?,
) {
    /**
     * Built once from the constructor's server and credentials, so every API call and every stream
     * URL this mapper makes shares the same normalised base URL.
     */
    private val account = XtreamAccount(serverUrl, username, password)

    /**
     * A getter with no backing field, so it is recomputed on each read. Example: formats [" TS ",
     * "m3u8"] become [ts, m3u8]; with preferTransportStream that gives ts, and without it m3u8.
     * Formats [mkv] alone give mkv.
     */
    private val liveExtension: String
        get() {
            val formats = allowedOutputFormats.map { it.trim().lowercase() }.filter { it.isNotEmpty() }
            return when {
                // No usable format is listed, so the preference alone decides.
                formats.isEmpty() -> if (preferTransportStream) "ts" else "m3u8"
                preferTransportStream && "ts" in formats -> "ts"
                "m3u8" in formats -> "m3u8"
                else -> formats.first()
            }
        }

    /** The account as the server sees it; a refused login is an [XtreamApiException]. */
    suspend fun authenticate(options: RequestOptions = RequestOptions()): XtreamAccountInfo {
        // The checks run in order: a missing user_info block, then the auth flag, then the status.
        val info = client.getAccountInfo(account, options)
        val user = info.userInfo ?: throw XtreamApiException("Server did not describe the account")
        // auth is read with flag(), so "1", 1 and true pass, while "0", "" and null fail.
        if (!user.auth.flag()) throw XtreamApiException("Wrong username or password", user.status)
        // A null status also fails here, because the nullable equals is false for null against
        // "Active"; the message then reads "Account is not active".
        if (!user.status.equals("Active", ignoreCase = true)) {
            throw XtreamApiException("Account is ${user.status ?: "not active"}", user.status)
        }
        return info
    }

    /**
     * The three category loaders differ only in the ContentType, which labels the categories and
     * picks the cache slot.
     */
    suspend fun getLiveCategories(): List<Category> =
        cachedCategories(ContentType.LIVE) { client.getLiveCategories(account) }

    suspend fun getMovieCategories(): List<Category> =
        cachedCategories(ContentType.MOVIE) { client.getVodCategories(account) }

    suspend fun getSeriesCategories(): List<Category> =
        cachedCategories(ContentType.SERIES) { client.getSeriesCategories(account) }

    /** Live channels; an item that does not map is logged and left out (XtreamMappingFunction). */
    suspend fun getLiveStreams(
        categoryId: String? = null,
        adultCategoryIds: Set<Long> = emptySet(),
        options: RequestOptions = RequestOptions(),
    ): List<Channel> {
        // The mapping is built for each call from this mapper and the adult category ids;
        // mapNotNull with the nullable cast drops every item it gives null for.
        val mapping = XtreamMappingFunction(this, adultCategoryIds, 1)
        return client.getLiveStreams(account, categoryId, options).mapNotNull { mapping(it) as Channel? }
    }

    suspend fun getMovies(
        categoryId: String? = null,
        adultCategoryIds: Set<Long> = emptySet(),
        options: RequestOptions = RequestOptions(),
    ): List<Movie> {
        val mapping = XtreamMappingFunction(this, adultCategoryIds, 0)
        return client.getVodStreams(account, categoryId, options).mapNotNull { mapping(it) as Movie? }
    }

    suspend fun getSeries(
        categoryId: String? = null,
        adultCategoryIds: Set<Long> = emptySet(),
        options: RequestOptions = RequestOptions(),
    ): List<Series> {
        val mapping = XtreamMappingFunction(this, adultCategoryIds, 3)
        return client.getSeries(account, categoryId, options).mapNotNull { mapping(it) as Series? }
    }

    /** The series with its seasons and episodes, or null when the server does not know it. */
    suspend fun getSeriesInfo(seriesId: Long, options: RequestOptions = RequestOptions()): Series? {
        // Episodes without a season key or id are skipped, not treated as errors.
        val response = client.getSeriesInfo(account, seriesId, options)
        val info = response.info
        // Null only when there is neither info nor any episode. Episodes without info still yield
        // a series named "Series <id>".
        if (info == null && response.episodes.isEmpty()) return null
        // For each (key, episodes) entry, a key that is not a number falls back to the first
        // episode season that reads as an int, and an entry with neither is dropped. Example: key
        // "S1" with an episode whose season is "2" becomes season 2.
        val seasons = response.episodes.mapNotNull { (key, episodes) ->
            val seasonNumber = key.toIntOrNull() ?: episodes.firstNotNullOfOrNull { it.season.int() } ?: return@mapNotNull null
            // Episodes without a readable id are dropped. The rest are sorted by episode number,
            // where an unreadable number counts as 0 and sorts first.
            val mapped = episodes.mapNotNull { episode ->
                val episodeId = episode.id.long() ?: return@mapNotNull null
                // info may be any JSON value. Only an object is read, and anything else leaves the
                // cover, plot and duration null and durationSeconds 0.
                val details = episode.info as? JsonObject
                // A blank title becomes "Episode N". The string is trimmed, so a missing number
                // gives "Episode" rather than a trailing space. A missing extension gives mp4.
                Episode(
                    id = 0L,
                    episodeId = episodeId,
                    seriesId = seriesId,
                    providerId = providerId,
                    seasonNumber = episode.season.int() ?: seasonNumber,
                    episodeNumber = episode.episodeNum.int() ?: 0,
                    title = episode.title?.takeIf { it.isNotBlank() } ?: "Episode ${episode.episodeNum.int() ?: ""}".trim(),
                    streamUrl = account.streamUrl("series", episodeId, episode.containerExtension.orDefault("mp4")),
                    coverUrl = details?.get("movie_image").text(),
                    plot = details?.get("plot").text(),
                    duration = details?.get("duration").text(),
                    durationSeconds = details?.get("duration_secs").int() ?: 0,
                )
            }.sortedBy { it.episodeNumber }
            Season(seasonNumber, mapped)
        }.sortedBy { it.seasonNumber }
        // Seasons are sorted by number. Without info, the name is generated, the category, poster
        // and genre are null, and the rating is 0.
        return Series(
            id = seriesId,
            providerId = providerId,
            name = info?.name?.takeIf { it.isNotBlank() } ?: "Series $seriesId",
            categoryId = info?.categoryId.long(),
            posterUrl = info?.cover.blankToNull(),
            backdropUrl = info?.backdropPath.firstText(),
            genre = info?.genre.blankToNull(),
            releaseDate = (info?.releaseDate ?: info?.releaseDateAlt).blankToNull(),
            rating = info?.rating.double()?.toFloat() ?: 0f,
            seasons = seasons,
            plot = info?.plot.blankToNull(),
            cast = info?.cast.blankToNull(),
        )
    }

    /**
     * [movie] with the details of get_vod_info filled in (duration, genre, release date, year,
     * rating, poster), or null when the server does not know it.
     */
    suspend fun getMovieDetails(movie: Movie, options: RequestOptions = RequestOptions()): Movie? {
        // The answer is read as raw JSON. Anything but an object holding an "info" object gives
        // null, so "info": [] also counts as unknown.
        val info = (client.getVodInfo(account, movie.streamId, options) as? JsonObject)?.get("info") as? JsonObject ?: return null
        // releasedate wins over release_date whenever the key exists, even when its value is
        // blank; in that case text() is null and release_date is not tried.
        val releaseDate = (info["releasedate"] ?: info["release_date"]).text()
        // Server values win for duration, genre, date, rating, backdrop, TMDB id, cast and
        // director. The movie's own year and poster win over the server's. The year falls back to
        // the first four characters of the date, so "2019-05-01" gives "2019".
        return movie.copy(
            durationSeconds = info["duration_secs"].int() ?: movie.durationSeconds,
            genre = info["genre"].text() ?: movie.genre,
            releaseDate = releaseDate ?: movie.releaseDate,
            year = movie.year ?: releaseDate?.take(4),
            rating = info["rating"].double()?.toFloat() ?: movie.rating,
            posterUrl = movie.posterUrl ?: (info["cover_big"] ?: info["movie_image"]).text(),
            backdropUrl = info["backdrop_path"].firstText() ?: movie.backdropUrl,
            tmdbId = info["tmdb_id"].long() ?: movie.tmdbId,
            cast = (info["cast"] ?: info["actors"]).text() ?: movie.cast,
            director = info["director"].text() ?: movie.director,
        )
    }

    /**
     * The next [limit] programmes of a stream; their channel key is [epgChannelId], else the one
     * the server names, else the stream id.
     */
    suspend fun getShortEpg(
        streamId: Long,
        epgChannelId: String? = null,
        limit: Int = 4,
        options: RequestOptions = RequestOptions(),
    ): List<Program> =
        client.getShortEpg(account, streamId, limit, options).epgListings.mapNotNull { listing ->
            val start = listing.startTimestamp.long()?.times(1000L) ?: parseUtc(listing.start) ?: return@mapNotNull null
            // Timestamps in seconds are multiplied by 1000, so "60" gives 60,000 ms; otherwise the
            // text form is parsed as UTC. A listing missing either its start or its end is
            // dropped.
            val end = listing.stopTimestamp.long()?.times(1000L) ?: parseUtc(listing.end) ?: return@mapNotNull null
            // The id falls back to 0, and an undecodable title stays as sent. The listings are
            // then sorted by start time.
            Program(
                id = listing.id.long() ?: 0L,
                channelId = epgChannelId.blankToNull() ?: listing.channelId.blankToNull() ?: streamId.toString(),
                title = decodeBase64(listing.title).orEmpty(),
                description = decodeBase64(listing.description).orEmpty(),
                startTime = start,
                endTime = end,
                lang = listing.lang.blankToNull(),
                providerId = providerId,
            )
        }.sortedBy { it.startTime }

    /**
     * Returns null when there is no stream id or no non-blank name.
     */
    fun mapMovie(item: XtreamStreamItem, resolvedCategoryIds: Set<Long>): Movie? {
        val streamId = item.streamId() ?: return null
        val name = item.name.blankToNull() ?: return null
        // Example: ".mkv" becomes "mkv", and a blank or missing extension becomes mp4.
        val extension = item.containerExtension.orDefault("mp4")
        // isAdult holds when the item's own flag is set or when its category is in
        // resolvedCategoryIds.
        val categoryId = item.categoryId.long()
        return Movie(
            id = 0L,
            providerId = providerId,
            name = name,
            streamUrl = account.streamUrl("movie", streamId, extension),
            streamId = streamId,
            containerExtension = extension,
            categoryId = categoryId,
            posterUrl = item.streamIcon.blankToNull(),
            year = item.year.text(),
            rating = item.rating.double()?.toFloat() ?: 0f,
            genre = item.genre.blankToNull(),
            isAdult = item.isAdult.flag() || (categoryId != null && categoryId in resolvedCategoryIds),
        )
    }

    /**
     * Unlike a movie, whose id is 0, the series id itself becomes the domain id.
     */
    fun mapSeries(item: XtreamSeriesItem, resolvedCategoryIds: Set<Long>): Series? {
        val seriesId = item.seriesId.long() ?: return null
        val name = item.name.blankToNull() ?: return null
        val categoryId = item.categoryId.long()
        return Series(
            id = seriesId,
            providerId = providerId,
            name = name,
            categoryId = categoryId,
            posterUrl = item.cover.blankToNull(),
            backdropUrl = item.backdropPath.firstText(),
            genre = item.genre.blankToNull(),
            releaseDate = (item.releaseDate ?: item.releaseDateAlt).blankToNull(),
            rating = item.rating.double()?.toFloat() ?: 0f,
            isAdult = item.isAdult.flag() || (categoryId != null && categoryId in resolvedCategoryIds),
        )
    }

    /** A live stream without an id or a name is malformed: it throws, and the caller skips it. */
    fun mapLiveStream(item: XtreamStreamItem, resolvedCategoryIds: Set<Long>): Channel? =
        liveChannel(item.streamId(), item.name, item.num.int(), item.streamIcon, item.categoryId.long(), item.epgChannelId, item.isAdult.flag(), resolvedCategoryIds)
            .copy(catchUpSupported = item.tvArchive.flag(), catchUpDays = item.tvArchiveDuration.int() ?: 0)

    /**
     * A row passes the same checks as a stream item but sets no catch-up fields, so those keep
     * Channel's defaults.
     */
    fun mapLiveRow(row: XtreamLiveRow, resolvedCategoryIds: Set<Long>): Channel? =
        liveChannel(row.rowId(), row.name, row.num.int(), row.streamIcon, row.categoryId.long(), row.epgChannelId, row.isAdult.flag(), resolvedCategoryIds)

    private fun liveChannel(
        streamId: Long?,
        name: String?,
        number: Int?,
        logo: String?,
        categoryId: Long?,
        epgChannelId: String?,
        adult: Boolean,
        adultCategoryIds: Set<Long>,
    ): Channel {
        // Unlike mapMovie and mapSeries, a missing id or a blank name throws
        // XtreamResponseException here instead of returning null.
        val id = streamId ?: throw XtreamResponseException("live stream without stream_id")
        val title = name.blankToNull() ?: throw XtreamResponseException("live stream $id without a name")
        // The channel number defaults to 0. The URL takes the live path and the liveExtension
        // computed at this moment.
        return Channel(
            id = 0L,
            providerId = providerId,
            name = title,
            streamUrl = account.streamUrl("live", id, liveExtension),
            streamId = id,
            number = number ?: 0,
            logoUrl = logo.blankToNull(),
            categoryId = categoryId,
            epgChannelId = epgChannelId.blankToNull(),
            isAdult = adult || (categoryId != null && categoryId in adultCategoryIds),
        )
    }

    private suspend fun cachedCategories(type: ContentType, load: suspend () -> List<XtreamCategory>): List<Category> {
        // No key, and so no caching, when caching is off or cacheKey is null. Otherwise cacheKey
        // "p7" and LIVE give "p7/LIVE".
        val key = cacheKey?.takeIf { enableCache }?.let { "$it/${type.name}" }
        val now = System.currentTimeMillis()
        // An entry younger than CACHE_MILLIS is returned as is. An older entry is not removed
        // here, only overwritten below.
        key?.let { categoryCache[it] }?.takeIf { now - it.first < CACHE_MILLIS }?.let { return it.second }
        // Categories without a readable id are dropped, and a blank name becomes "Category <id>".
        val categories = load().mapNotNull { category ->
            val id = category.categoryId.long() ?: return@mapNotNull null
            Category(id = id, name = category.categoryName.blankToNull() ?: "Category $id", type = type, providerId = providerId)
        }
        // The entry is stamped with the time taken before loading. Two callers that miss at once
        // both load, and the later write wins.
        if (key != null) categoryCache[key] = now to categories
        return categories
    }

    private fun String?.blankToNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * Example: " .mkv " trims to ".mkv" and loses the dot; blank or null gives the default.
     */
    private fun String?.orDefault(default: String): String = blankToNull()?.removePrefix(".") ?: default

    /** Xtream sends listing texts in base64; text that is not base64 of UTF-8 is kept as it is. */
    private fun decodeBase64(value: String?): String? {
        val text = value ?: return null
        return try {
            // Text that is not base64 throws IllegalArgumentException. The strict decoder below
            // throws CharacterCodingException for bytes that are not UTF-8, instead of inserting
            // replacement characters.
            val bytes = Base64.getDecoder().decode(text.trim())
            StandardCharsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes))
                .toString()
        } catch (e: IllegalArgumentException) {
            // Returns the original text, not trimmed.
            text
        } catch (e: CharacterCodingException) {
            text
        }
    }

    private fun parseUtc(value: String?): Long? =
        value?.let {
            // Only the exact layout yyyy-MM-dd HH:mm:ss read as UTC succeeds; any other layout
            // gives null.
            runCatching { LocalDateTime.parse(it.trim(), LISTING_TIME).toInstant(ZoneOffset.UTC).toEpochMilli() }.getOrNull()
        }

    companion object {
        /**
         * 10 * 60 * 1000 is 600,000 ms, ten minutes.
         */
        const val CACHE_MILLIS = 10 * 60 * 1000L
        private val LISTING_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        /**
         * Held in the companion, so every mapper in the process shares it, and mappers with the
         * same cacheKey read each other's entries. Entries are only overwritten, never evicted.
         */
        private val categoryCache = ConcurrentHashMap<String, Pair<Long, List<Category>>>()
    }
}
