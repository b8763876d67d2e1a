package com.evvonia.domain.model

/** An XMLTV guide that providers can be assigned to. */
data class EpgSource(
    val id: Long,
    val name: String,
    val url: String,
    val enabled: Boolean,
)
