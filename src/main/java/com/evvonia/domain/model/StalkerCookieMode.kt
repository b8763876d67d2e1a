/*
 * Two Stalker cookie modes, NONE or CREATE_LINK; the enum carries no data.
 */
package com.evvonia.domain.model

enum class StalkerCookieMode { NONE, CREATE_LINK }
