/*
 * Reads stored rows into the domain models the repositories return. Each function is a pure copy,
 * except for a few values filled in along the way. A channel's category name falls back to its
 * group title. A category's count comes from the caller. An XMLTV programme takes its provider id
 * from the caller and picks its image from two columns. A combined-profile member takes its
 * provider name from the caller.
 */
package app.mapper

import com.evvonia.data.local.entity.CategoryEntity
import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.data.local.entity.CombinedM3uProfileMemberEntity
import com.evvonia.data.local.entity.EpgProgrammeEntity
import com.evvonia.data.local.entity.EpgSourceEntity
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.MovieEntity
import com.evvonia.data.local.entity.PlaybackHistoryEntity
import com.evvonia.data.local.entity.ProviderEpgSourceEntity
import com.evvonia.data.local.entity.SeriesEntity
import com.evvonia.data.local.entity.VirtualGroupEntity
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.EpgSource
import com.evvonia.domain.model.Favorite
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.PlaybackHistory
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.ProviderEpgSourceAssignment
import com.evvonia.domain.model.Series
import com.evvonia.domain.model.VirtualGroup

// Row-to-model mappings the repositories read with. Ids: a channel, movie and series model
// carries its row id (what favourites and history store as content id); a category model carries
// the provider's category id (what channel, movie and series rows store as category_id).

fun ChannelEntity.toDomain(): Channel =
    Channel(
        id = id,
        providerId = providerId,
        name = name,
        streamUrl = streamUrl,
        streamId = streamId,
        number = number,
        logoUrl = logoUrl,
        categoryId = categoryId,
        categoryName = categoryName ?: groupTitle,
        epgChannelId = epgChannelId,
        logicalGroupId = logicalGroupId,
        isAdult = isAdult,
        isUserProtected = isUserProtected,
        catchUpSupported = catchUpSupported,
        catchUpDays = catchUpDays,
    )

/**
 * The row holds no count, so the caller passes the number it has counted; it defaults to 0 when
 * none is given.
 */
fun CategoryEntity.toDomain(count: Int = 0): Category =
    Category(
        id = categoryId,
        name = name,
        type = type,
        providerId = providerId,
        count = count,
        isAdult = isAdult,
        isUserProtected = isUserProtected,
    )

/**
 * Carries lastWatchedAt and watchProgress. Movie.toEntity does not write these back, so they
 * survive only as long as the row is updated without that mapping.
 */
fun MovieEntity.toDomain(): Movie =
    Movie(
        id = id,
        providerId = providerId,
        name = name,
        streamUrl = streamUrl,
        streamId = streamId,
        containerExtension = containerExtension,
        categoryId = categoryId,
        categoryName = categoryName,
        posterUrl = posterUrl,
        year = year,
        releaseDate = releaseDate,
        rating = rating,
        genre = genre,
        isAdult = isAdult,
        isUserProtected = isUserProtected,
        lastWatchedAt = lastWatchedAt,
        durationSeconds = durationSeconds,
        watchProgress = watchProgress,
    )

/**
 * The model id is the row's id. Series.toEntity writes the model id into seriesId and
 * providerSeriesId instead, so the two directions use different columns for the same model field.
 */
fun SeriesEntity.toDomain(): Series =
    Series(
        id = id,
        providerId = providerId,
        name = name,
        categoryId = categoryId,
        categoryName = categoryName,
        posterUrl = posterUrl,
        genre = genre,
        releaseDate = releaseDate,
        rating = rating,
        isAdult = isAdult,
        isUserProtected = isUserProtected,
    )

fun FavoriteEntity.toDomain(): Favorite =
    Favorite(
        providerId = providerId,
        contentId = contentId,
        contentType = contentType,
        position = position,
        groupId = groupId,
        addedAt = addedAt,
    )

/**
 * Arguments are positional and must follow VirtualGroup's constructor order. If that order
 * changes, values of the same type, such as id and providerId, would swap without a compile error.
 */
fun VirtualGroupEntity.toDomain(): VirtualGroup =
    VirtualGroup(id, providerId, name, iconEmoji, position, createdAt, contentType)

/**
 * Copied as stored. Positions and durations stay in milliseconds, and the series, season and
 * episode fields pass through unchanged, null or not.
 */
fun PlaybackHistoryEntity.toDomain(): PlaybackHistory =
    PlaybackHistory(
        contentId = contentId,
        contentType = contentType,
        providerId = providerId,
        title = title,
        streamUrl = streamUrl,
        lastWatchedAt = lastWatchedAt,
        resumePositionMs = resumePositionMs,
        totalDurationMs = totalDurationMs,
        seriesId = seriesId,
        seasonNumber = seasonNumber,
        episodeNumber = episodeNumber,
    )

/**
 * Positional: the order must match EpgSource's constructor (id, name, url, enabled).
 */
fun EpgSourceEntity.toDomain(): EpgSource = EpgSource(id, name, url, enabled)

/**
 * Positional: the order must match the assignment's constructor (provider, source, priority).
 */
fun ProviderEpgSourceEntity.toDomain(): ProviderEpgSourceAssignment =
    ProviderEpgSourceAssignment(providerId, epgSourceId, priority)

/** A guide programme of an XMLTV source; its channel key is the XMLTV channel id. */
fun EpgProgrammeEntity.toDomain(providerId: Long): Program =
    Program(
        id = id,
        channelId = xmltvChannelId,
        title = title,
        description = description,
        startTime = startTime,
        endTime = endTime,
        lang = language,
        rating = rating,
        imageUrl = image ?: icon,
        category = category,
        providerId = providerId,
    )

/**
 * The member row stores only the provider id, so the caller supplies the display name that the
 * model carries alongside it.
 */
fun CombinedM3uProfileMemberEntity.toDomain(providerName: String): com.evvonia.domain.model.CombinedM3uProfileMember =
    com.evvonia.domain.model.CombinedM3uProfileMember(providerId, providerName, enabled, priority)
