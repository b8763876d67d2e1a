/*
 * Combines two values into one result for many small suspend transforms, with the integer
 * caseIndex choosing which transform runs. A caller invokes the object as a three-argument
 * function. invoke builds a fresh instance that carries the same caseIndex and takes the caller's
 * continuation from the third argument, stores the two value arguments in its first and second
 * fields, then calls invokeSuspend on that instance. invokeSuspend reads the fields back, casts
 * them to the types its branch expects and returns the combined value. The transforms cover
 * profile mapping, dashboard notices, index progress, guide requests, home sections, channel
 * search, repository pairs and single-field copies of settings and search filters. No branch
 * suspends, so each call hands its result straight back to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import com.evvonia.data.local.entity.CombinedM3uProfileEntity
import com.evvonia.data.local.entity.CombinedM3uProfileMemberWithProvider
import com.evvonia.data.local.entity.XtreamIndexJobEntity
import com.evvonia.domain.model.AppLandingDestination
import com.evvonia.domain.model.AppTimeFormat
import com.evvonia.domain.model.AudioOutputPreference
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ChannelNumberingMode
import com.evvonia.domain.model.DecoderMode
import com.evvonia.domain.model.ExternalPlaybackMode
import com.evvonia.domain.model.GroupedChannelLabelMode
import com.evvonia.domain.model.LiveChannelGroupingMode
import com.evvonia.domain.model.LiveVariantPreferenceMode
import com.evvonia.domain.model.PlaybackBufferMode
import com.evvonia.domain.model.PlayerSurfaceMode
import com.evvonia.domain.model.RemoteShortcutPreferences
import com.evvonia.domain.model.VodHttpProtocolMode
import dashboard.ACTIVE_STATUSES
import app.dashboard.DashboardSnapshot
import app.dashboard.DashboardUpdateNotice
import app.guide.GuideSelectionRequest
import app.guide.GuideSelectionSeed
import home.HomeSection
import indexing.IndexContentType
import indexing.XtreamIndexProgress
import library.ContinueWatchingMarker
import library.ContinueWatchingNone
import app.library.ContinueWatchingState
import mapper.ChannelMapper
import app.playback.ChannelRepository
import playback.SettingsSource
import search.ChannelSearchFilters
import settings.AppSettings
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Shared body of several three-argument suspend combiners; [caseIndex] selects
 * which pair of inputs is combined and how.
 */
internal class SettingsUpdateContinuation(
    arity: Int,
    val caseIndex: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(arity, completion), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Holds the first value for invokeSuspend. invoke fills it on the fresh instance before
     * calling invokeSuspend, so an instance that invoke did not prepare still holds null here and
     * fails the branches that cast it to a non-null type.
     */
    var first: Any? = null
    /**
     * Holds the second value. In case 6 the channel list is stored here and the query in first,
     * the reverse of the argument order.
     */
    var second: Any? = null

    /**
     * Each branch casts the stored values and calls result.getOrThrow(), so a failed result is
     * rethrown before any work is done. Any caseIndex outside 0 to 28 falls through to the final
     * branch, which sets the filter query.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                // A null profile entity gives a null result. When the entity is present, the
                // member list must be non-null, or the assertion below throws; each member is
                // mapped before being attached to the profile.
                val profileEntity = first as CombinedM3uProfileEntity?
                val members = second as List<CombinedM3uProfileMemberWithProvider>?
                result.getOrThrow()
                return profileEntity?.let {
                    ChannelMapper.toProfile(it, members!!.map { member -> ChannelMapper.toProfileMember(member) })
                }
            }
            1 -> {
                val dashboard = first as DashboardSnapshot?
                val updateNotice = second as DashboardUpdateNotice?
                result.getOrThrow()
                // The snapshot must be non-null. The copy keeps every other field and replaces
                // only the update notice, which may be null and so clears any earlier notice.
                return dashboard!!.copy(updateNotice = updateNotice)
            }
            2 -> {
                // The job list is cast as non-null here, so a null list that passed the nullable
                // cast in invoke fails at this point.
                val progressSource = first as XtreamIndexProgress?
                val jobEntities = second as List<XtreamIndexJobEntity>
                result.getOrThrow()
                // Keeps only jobs whose section is MOVIE or SERIES in any letter case; MOVIE maps
                // to the VOD kind. For example, a section of "series" becomes SERIES, while "live"
                // drops the job.
                val jobProgress = jobEntities.mapNotNull { entity ->
                    val kind = when (entity.section.uppercase(Locale.ROOT)) {
                        "MOVIE" -> IndexContentType.VOD
                        "SERIES" -> IndexContentType.SERIES
                        else -> return@mapNotNull null
                    }
                    val state = entity.state.uppercase(Locale.ROOT)
                    // The state is upper-cased before the membership test, so ACTIVE_STATUSES is
                    // compared against upper-case text only.
                    if (state !in ACTIVE_STATUSES) {
                        return@mapNotNull null
                    }
                    // Derived entries get an empty work label. Because associateBy keys by kind,
                    // two active MOVIE jobs leave only the counts of the later one in the list.
                    XtreamIndexProgress(
                        kind = kind,
                        completedCategories = entity.completedCategories,
                        totalCategories = entity.totalCategories,
                        currentWorkLabel = "",
                        indexedRows = entity.indexedRows,
                    )
                }.associateBy { progress -> progress.kind }
                // The separately supplied progress entry overrides the one derived from the jobs.
                return if (progressSource != null) {
                    // With derived entries for VOD and SERIES and a supplied VOD entry, the result
                    // keeps the derived SERIES entry and the supplied VOD one. A supplied kind
                    // that no job produced is added as a new key.
                    jobProgress + (progressSource.kind to progressSource)
                } else {
                    jobProgress
                }
            }
            3 -> {
                // The seed-and-count pair must be non-null, or the destructuring assertion below
                // throws.
                val seedAndCount = first as Pair<GuideSelectionSeed, Int>?
                val availableCategories = second as Set<String>
                result.getOrThrow()
                val (seed, channelCount) = seedAndCount!!
                // The count from the pair becomes availableChannelCount and the set is passed
                // unchanged. The remaining fields are copied from the seed.
                return GuideSelectionRequest(
                    requestedCategoryId = seed.requestedCategoryId,
                    anchorTime = seed.anchorTime,
                    favoritesOnly = seed.favoritesOnly,
                    availableChannelCount = channelCount,
                    availableCategoryIds = availableCategories,
                    isStartupSelection = seed.isStartupSelection,
                )
            }
            4 -> {
                val source = first as HomeSection?
                val movieSeries = second as List<HomeSection>
                result.getOrThrow()
                return buildList<HomeSection> {
                    // The source section must be non-null and goes first only when it has items.
                    // The movie and series sections follow in their given order, so an empty
                    // source with two sections yields a two-element list.
                    if (source!!.items.isNotEmpty()) {
                        add(source)
                    }
                    addAll(movieSeries)
                }
            }
            5 -> {
                val continueWatching = first as ContinueWatchingMarker
                val sources = second as List<HomeSection>?
                result.getOrThrow()
                // The marker either carries items or is the none object, which becomes an empty
                // list. The sources list is paired unchanged and may be null.
                val continueWatchingItems = when (continueWatching) {
                    is ContinueWatchingState -> continueWatching.items
                    ContinueWatchingNone -> emptyList()
                }
                return continueWatchingItems to sources
            }
            6 -> {
                val allChannels = second as List<Channel>?
                val query = first as String?
                result.getOrThrow()
                // The query must be non-null. Surrounding whitespace is trimmed before the length
                // and blank checks.
                val normalizedQuery = query!!.trim()
                // Queries shorter than two characters match nothing.
                return when {
                    // A blank query returns the channel list as given, even if it is null. " a "
                    // trims to one character and yields an empty list. "ne" keeps every channel
                    // whose name contains "ne" ignoring case, such as "News", and that filter
                    // requires a non-null list.
                    normalizedQuery.isBlank() -> allChannels
                    normalizedQuery.length < 2 -> emptyList()
                    else -> allChannels!!.filter { it.name.contains(normalizedQuery, ignoreCase = true) }
                }
            }
            7 -> {
                val mode = first as DecoderMode?
                val repository = second as ChannelRepository?
                result.getOrThrow()
                // Cases 7 to 12 return the repository first and the setting value second, the
                // reverse of the order in which they arrive. Neither value is checked for null.
                return repository to mode
            }
            8 -> {
                val mode = first as PlaybackBufferMode?
                val repository = second as ChannelRepository?
                result.getOrThrow()
                return repository to mode
            }
            9 -> {
                val preference = first as AudioOutputPreference?
                val repository = second as ChannelRepository?
                result.getOrThrow()
                return repository to preference
            }
            10 -> {
                val mode = first as PlayerSurfaceMode?
                val repository = second as ChannelRepository?
                result.getOrThrow()
                return repository to mode
            }
            11 -> {
                val mode = first as VodHttpProtocolMode?
                val repository = second as ChannelRepository?
                result.getOrThrow()
                return repository to mode
            }
            12 -> {
                val source = first as SettingsSource?
                val repository = second as ChannelRepository?
                result.getOrThrow()
                return repository to source
            }
            13 -> {
                // Cases 13 to 27 each return a copy of the settings with one field replaced, and
                // the settings must be non-null. This case and cases 19 and 21 to 27 assert the
                // new value is non-null, so a null throws. Cases 14 to 18 pass a null value
                // through to the copy.
                val settings = first as AppSettings
                val preference = second as AudioOutputPreference?
                result.getOrThrow()
                return settings.copy(audioOutputPreference = preference!!)
            }
            14 -> {
                val settings = first as AppSettings
                val mode = second as PlayerSurfaceMode?
                result.getOrThrow()
                return settings.copy(playerSurfaceMode = mode)
            }
            15 -> {
                val settings = first as AppSettings
                val mode = second as VodHttpProtocolMode?
                result.getOrThrow()
                return settings.copy(vodHttpProtocolMode = mode)
            }
            16 -> {
                val settings = first as AppSettings
                val mode = second as ExternalPlaybackMode?
                result.getOrThrow()
                return settings.copy(externalPlaybackMode = mode)
            }
            17 -> {
                val settings = first as AppSettings
                // The volume may be null and is copied as is; no range is applied to it here.
                val volume = second as Double?
                result.getOrThrow()
                return settings.copy(volume = volume)
            }
            18 -> {
                val settings = first as AppSettings
                val destination = second as AppLandingDestination?
                result.getOrThrow()
                return settings.copy(landingDestination = destination)
            }
            19 -> {
                val settings = first as AppSettings
                val preferences = second as RemoteShortcutPreferences?
                result.getOrThrow()
                return settings.copy(remoteShortcutPreferences = preferences!!)
            }
            20 -> {
                val settings = first as AppSettings
                // Unlike its neighbours, this branch casts the pinned list as non-null, so a null
                // list from invoke fails at the cast rather than reaching the copy.
                val pinnedChannelIds = second as List<String>
                result.getOrThrow()
                return settings.copy(pinnedChannelIds = pinnedChannelIds)
            }
            21 -> {
                val settings = first as AppSettings
                val numberingMode = second as ChannelNumberingMode?
                result.getOrThrow()
                return settings.copy(channelNumberingMode = numberingMode!!)
            }
            22 -> {
                val settings = first as AppSettings
                val groupingMode = second as LiveChannelGroupingMode?
                result.getOrThrow()
                return settings.copy(liveChannelGroupingMode = groupingMode!!)
            }
            23 -> {
                val settings = first as AppSettings
                val timeFormat = second as AppTimeFormat?
                result.getOrThrow()
                return settings.copy(timeFormat = timeFormat!!)
            }
            24 -> {
                val settings = first as AppSettings
                val labelMode = second as GroupedChannelLabelMode?
                result.getOrThrow()
                return settings.copy(groupedChannelLabelMode = labelMode!!)
            }
            25 -> {
                val settings = first as AppSettings
                val variantPreferenceMode = second as LiveVariantPreferenceMode?
                result.getOrThrow()
                return settings.copy(liveVariantPreferenceMode = variantPreferenceMode!!)
            }
            26 -> {
                val settings = first as AppSettings
                val decoderMode = second as DecoderMode?
                result.getOrThrow()
                return settings.copy(decoderMode = decoderMode!!)
            }
            27 -> {
                val settings = first as AppSettings
                val bufferMode = second as PlaybackBufferMode?
                result.getOrThrow()
                return settings.copy(playbackBufferMode = bufferMode!!)
            }
            28 -> {
                // Cases 28 and the final branch each return a copy of the search filters with one
                // field replaced: the category map here, the query below. Both accept null and
                // copy it through.
                val filters = first as ChannelSearchFilters
                val categoryFilters = second as Map<String, Set<String>>?
                result.getOrThrow()
                return filters.copy(categoryFilters = categoryFilters)
            }
            else -> {
                // Any caseIndex not matched above lands here, including values above 28 or below
                // 0.
                val filters = first as ChannelSearchFilters
                val query = second as String?
                result.getOrThrow()
                return filters.copy(query = query)
            }
        }
    }

    /**
     * The first two arguments are the values to combine and the third is the caller's
     * continuation. Each branch stores the values, then runs invokeSuspend with a successful Unit
     * result. getOrThrow there therefore never throws, and whatever invokeSuspend returns becomes
     * the return value of this call.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Each invocation runs on a fresh instance bound to the caller's continuation.
        val continuation = SettingsUpdateContinuation(3, caseIndex, p3 as Continuation<Any?>?)
        // Every second argument is cast to a nullable type here. A null second value therefore
        // passes this step and is rejected, if at all, only by the casts or assertions in
        // invokeSuspend.
        return when (caseIndex) {
            0 -> {
                continuation.first = p1 as CombinedM3uProfileEntity?
                continuation.second = p2 as List<CombinedM3uProfileMemberWithProvider>?
                continuation.invokeSuspend(Result.success(Unit))
            }
            1 -> {
                continuation.first = p1 as DashboardSnapshot?
                continuation.second = p2 as DashboardUpdateNotice?
                continuation.invokeSuspend(Result.success(Unit))
            }
            2 -> {
                // A null job list passes this nullable cast but fails the non-null cast in case 2
                // of invokeSuspend.
                continuation.first = p1 as XtreamIndexProgress?
                continuation.second = p2 as List<XtreamIndexJobEntity>?
                continuation.invokeSuspend(Result.success(Unit))
            }
            3 -> {
                continuation.first = p1 as Pair<GuideSelectionSeed, Int>?
                continuation.second = p2 as Set<String>?
                continuation.invokeSuspend(Result.success(Unit))
            }
            4 -> {
                continuation.first = p1 as HomeSection?
                continuation.second = p2 as List<HomeSection>?
                continuation.invokeSuspend(Result.success(Unit))
            }
            5 -> {
                continuation.first = p1 as ContinueWatchingMarker?
                continuation.second = p2 as List<HomeSection>?
                continuation.invokeSuspend(Result.success(Unit))
            }
            6 -> {
                // The second argument is stored as the query and the first as the channel list,
                // matching the reads in case 6 of invokeSuspend.
                continuation.first = p2 as String?
                continuation.second = p1 as List<Channel>?
                continuation.invokeSuspend(Result.success(Unit))
            }
            7 -> {
                continuation.first = p1 as DecoderMode?
                continuation.second = p2 as ChannelRepository?
                continuation.invokeSuspend(Result.success(Unit))
            }
            8 -> {
                continuation.first = p1 as PlaybackBufferMode?
                continuation.second = p2 as ChannelRepository?
                continuation.invokeSuspend(Result.success(Unit))
            }
            9 -> {
                continuation.first = p1 as AudioOutputPreference?
                continuation.second = p2 as ChannelRepository?
                continuation.invokeSuspend(Result.success(Unit))
            }
            10 -> {
                continuation.first = p1 as PlayerSurfaceMode?
                continuation.second = p2 as ChannelRepository?
                continuation.invokeSuspend(Result.success(Unit))
            }
            11 -> {
                continuation.first = p1 as VodHttpProtocolMode?
                continuation.second = p2 as ChannelRepository?
                continuation.invokeSuspend(Result.success(Unit))
            }
            12 -> {
                continuation.first = p1 as SettingsSource?
                continuation.second = p2 as ChannelRepository?
                continuation.invokeSuspend(Result.success(Unit))
            }
            13 -> {
                // From this case on, the first argument is cast to a non-null type, so a null
                // settings or filters object fails here before invokeSuspend runs.
                continuation.first = p1 as AppSettings
                continuation.second = p2 as AudioOutputPreference?
                continuation.invokeSuspend(Result.success(Unit))
            }
            14 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as PlayerSurfaceMode?
                continuation.invokeSuspend(Result.success(Unit))
            }
            15 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as VodHttpProtocolMode?
                continuation.invokeSuspend(Result.success(Unit))
            }
            16 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as ExternalPlaybackMode?
                continuation.invokeSuspend(Result.success(Unit))
            }
            17 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as Double?
                continuation.invokeSuspend(Result.success(Unit))
            }
            18 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as AppLandingDestination?
                continuation.invokeSuspend(Result.success(Unit))
            }
            19 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as RemoteShortcutPreferences?
                continuation.invokeSuspend(Result.success(Unit))
            }
            20 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as List<String>?
                continuation.invokeSuspend(Result.success(Unit))
            }
            21 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as ChannelNumberingMode?
                continuation.invokeSuspend(Result.success(Unit))
            }
            22 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as LiveChannelGroupingMode?
                continuation.invokeSuspend(Result.success(Unit))
            }
            23 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as AppTimeFormat?
                continuation.invokeSuspend(Result.success(Unit))
            }
            24 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as GroupedChannelLabelMode?
                continuation.invokeSuspend(Result.success(Unit))
            }
            25 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as LiveVariantPreferenceMode?
                continuation.invokeSuspend(Result.success(Unit))
            }
            26 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as DecoderMode?
                continuation.invokeSuspend(Result.success(Unit))
            }
            27 -> {
                continuation.first = p1 as AppSettings
                continuation.second = p2 as PlaybackBufferMode?
                continuation.invokeSuspend(Result.success(Unit))
            }
            28 -> {
                // Filters and the category map are stored for case 28, which replaces only the
                // category filters.
                continuation.first = p1 as ChannelSearchFilters
                continuation.second = p2 as Map<String, Set<String>>?
                continuation.invokeSuspend(Result.success(Unit))
            }
            else -> {
                // Reached for every caseIndex not listed above; the string is stored as the new
                // filter query.
                continuation.first = p1 as ChannelSearchFilters
                continuation.second = p2 as String?
                continuation.invokeSuspend(Result.success(Unit))
            }
        }
    }
}
