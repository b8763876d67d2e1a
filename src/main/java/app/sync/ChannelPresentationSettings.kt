/*
 * Holds how live channels are numbered, grouped, labelled and ranked, together with Int-keyed maps
 * of preferred variants and observed qualities. Mode 0 of ChainedComparator reads preferenceMode.
 */
package app.sync

import com.evvonia.domain.model.ChannelNumberingMode
import com.evvonia.domain.model.GroupedChannelLabelMode
import com.evvonia.domain.model.LiveChannelGroupingMode
import com.evvonia.domain.model.LiveVariantPreferenceMode

data class ChannelPresentationSettings(
    val numberingMode: ChannelNumberingMode,
    val groupingMode: LiveChannelGroupingMode,
    val labelMode: GroupedChannelLabelMode,
    val preferenceMode: LiveVariantPreferenceMode,
    val preferredVariants: Map<Int, String>,
    val observedQualities: Map<Int, Long>,
)
