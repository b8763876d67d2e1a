/*
 * Four named MAG presets for Stalker portals, as names only without fields.
 */
package com.evvonia.domain.model

enum class StalkerMagPreset { GENERIC_SAFE, MAG250_LEGACY, MAG254_STRICT, MINISTRA_MODERN }
