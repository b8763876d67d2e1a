/*
 * A labelled stream quality of a channel, with its address if known.
 */
package com.evvonia.domain.model

data class ChannelQualityOption(
    val label: String,
    val url: String?,
)
