/*
 * Converts between database rows and domain models, as plain top-level extension functions that
 * share no state and need no call order. Provider and programme rows are read into models, while
 * programme, channel, movie, series and episode models are turned into rows for writing. Each
 * function copies fields by name, and the few exceptions set the shape of what gets stored. Some
 * fields are not written at all, such as a programme's id, a movie's watch state, a channel's
 * favourite flag and a series' own row id. Reading such a row back leaves those fields at the
 * target class's defaults. A few columns are filled from other values or from arguments.
 */
package app.mapper

import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.data.local.entity.EpisodeEntity
import com.evvonia.data.local.entity.MovieEntity
import com.evvonia.data.local.entity.ProgramEntity
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.local.entity.SeriesEntity
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Episode
import com.evvonia.domain.model.Movie
import com.evvonia.domain.model.Program
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.Series

/** Mappings between the database rows and the domain model that the sync uses. */
fun ProviderEntity.toDomain(): Provider =
    Provider(
        id = id,
        name = name,
        type = type,
        serverUrl = serverUrl,
        username = username,
        password = password,
        m3uUrl = m3uUrl,
        epgUrl = epgUrl,
        httpUserAgent = httpUserAgent,
        httpHeaders = httpHeaders,
        stalkerMacAddress = stalkerMacAddress,
        stalkerDeviceProfile = stalkerDeviceProfile,
        stalkerDeviceTimezone = stalkerDeviceTimezone,
        stalkerDeviceLocale = stalkerDeviceLocale,
        stalkerSerialNumber = stalkerSerialNumber,
        stalkerDeviceId = stalkerDeviceId,
        stalkerDeviceId2 = stalkerDeviceId2,
        stalkerSignature = stalkerSignature,
        stalkerAuthMode = stalkerAuthMode,
        stalkerPortalProfile = stalkerPortalProfile,
        stalkerPortalFingerprint = stalkerPortalFingerprint,
        stalkerMagPreset = stalkerMagPreset,
        stalkerLastBootstrapRecipe = stalkerLastBootstrapRecipe,
        stalkerEndpointPreference = stalkerEndpointPreference,
        stalkerCookieMode = stalkerCookieMode,
        stalkerPlaybackBackendHint = stalkerPlaybackBackendHint,
        epgSyncMode = epgSyncMode,
        xtreamLiveSyncMode = xtreamLiveSyncMode,
        m3uVodClassificationEnabled = m3uVodClassificationEnabled,
        isActive = isActive,
        maxConnections = maxConnections,
        expirationDate = expirationDate,
        status = status,
        lastSyncedAt = lastSyncedAt,
    )

fun Program.toEntity(): ProgramEntity =
    ProgramEntity(
        providerId = providerId,
        channelId = channelId,
        title = title,
        description = description,
        startTime = startTime,
        endTime = endTime,
    )

fun ProgramEntity.toDomain(): Program =
    Program(
        id = id,
        channelId = channelId,
        title = title,
        description = description,
        startTime = startTime,
        endTime = endTime,
        providerId = providerId,
    )

fun Channel.toEntity(): ChannelEntity =
    ChannelEntity(
        id = id,
        streamId = streamId,
        name = name,
        logoUrl = logoUrl,
        groupTitle = categoryName,
        categoryId = categoryId,
        categoryName = categoryName,
        streamUrl = streamUrl,
        epgChannelId = epgChannelId,
        number = number,
        catchUpSupported = catchUpSupported,
        catchUpDays = catchUpDays,
        providerId = providerId,
        isAdult = isAdult,
        isUserProtected = isUserProtected,
        logicalGroupId = logicalGroupId,
    )

fun Movie.toEntity(): MovieEntity =
    MovieEntity(
        id = id,
        streamId = streamId,
        name = name,
        posterUrl = posterUrl,
        categoryId = categoryId,
        categoryName = categoryName,
        streamUrl = streamUrl,
        containerExtension = containerExtension,
        genre = genre,
        releaseDate = releaseDate,
        durationSeconds = durationSeconds,
        rating = rating,
        year = year,
        providerId = providerId,
        isAdult = isAdult,
        isUserProtected = isUserProtected,
    )

/** A series row; the domain [Series.id] of a provider listing is the provider's series id. */
fun Series.toEntity(): SeriesEntity =
    SeriesEntity(
        seriesId = id,
        providerSeriesId = id.toString(),
        name = name,
        posterUrl = posterUrl,
        categoryId = categoryId,
        categoryName = categoryName,
        genre = genre,
        releaseDate = releaseDate,
        rating = rating,
        providerId = providerId,
        isAdult = isAdult,
        isUserProtected = isUserProtected,
    )

/**
 * The row's seriesId is the caller's localSeriesId, the id of the stored series row, and not a
 * value taken from the episode. containerExtension also comes from the argument.
 */
fun Episode.toEntity(localSeriesId: Long, containerExtension: String?): EpisodeEntity =
    EpisodeEntity(
        id = id,
        episodeId = episodeId,
        seriesId = localSeriesId,
        providerId = providerId,
        seasonNumber = seasonNumber,
        episodeNumber = episodeNumber,
        title = title,
        streamUrl = streamUrl,
        containerExtension = containerExtension,
        coverUrl = coverUrl,
    )
