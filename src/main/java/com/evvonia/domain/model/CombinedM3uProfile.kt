package com.evvonia.domain.model

/** Several M3U providers shown as one live source. */
data class CombinedM3uProfile(
    val id: Long,
    val name: String,
    val enabled: Boolean,
    val members: List<CombinedM3uProfileMember>,
)
