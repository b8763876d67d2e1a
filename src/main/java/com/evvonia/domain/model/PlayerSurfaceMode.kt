/*
 * Player surface choice: automatic, or always a SurfaceView.
 */
package com.evvonia.domain.model

enum class PlayerSurfaceMode { AUTO, SURFACE_VIEW }
