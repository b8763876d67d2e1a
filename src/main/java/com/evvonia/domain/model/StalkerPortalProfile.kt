/*
 * Stalker portal profiles, where AUTO is the enum's only value.
 */
package com.evvonia.domain.model

enum class StalkerPortalProfile { AUTO }
