/*
 * The screens the app can open on when it starts.
 */
package com.evvonia.domain.model

enum class AppLandingDestination {
    HOME,
    LIVE_TV,
    MOVIES,
    SERIES,
    GUIDE,
    DOWNLOADS,
    PLUGINS,
    SETTINGS,
}
