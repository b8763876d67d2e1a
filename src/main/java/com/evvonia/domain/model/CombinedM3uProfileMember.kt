/*
 * A provider in a combined M3U profile, with its switch and priority.
 */
package com.evvonia.domain.model

data class CombinedM3uProfileMember(
    val providerId: Long,
    val providerName: String,
    val enabled: Boolean,
    val priority: Int,
)
