package com.evvonia.domain.model

/** An EPG source used by a provider; lower [priority] values are tried first. */
data class ProviderEpgSourceAssignment(
    val providerId: Long,
    val epgSourceId: Long,
    val priority: Int,
)
