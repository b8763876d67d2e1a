package com.evvonia.data.remote.stalker

/** get_profile's answer: [status] 0 = may watch, 1 = blocked, 2 = login and password needed. */
data class StalkerProfile(
    val id: String?,
    val name: String?,
    val status: Int,
    val message: String?,
)
