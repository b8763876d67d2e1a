package app.guide

import com.evvonia.domain.model.Channel

/**
 * Holds one prefetched guide page: its channels, their programs and the next raw offset.
 */
internal data class GuidePrefetchedPage(
    val channels: List<Channel>,
    val programs: GuidePrograms,
    val nextRawOffset: Int
)
