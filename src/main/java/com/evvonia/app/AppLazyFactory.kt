package com.evvonia.app

import coil3.disk.DiskCache
import diagnostics.DiagnosticsMonitor
import okio.Path.Companion.toOkioPath

/** What EvvoNiaApp creates on first use: kind 0 the diagnostics monitor, kind 1 the image disk cache. */
class AppLazyFactory(private val app: EvvoNiaApp, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> DiagnosticsMonitor(app)
        else -> DiskCache.Builder()
            .directory(app.cacheDir.resolve("image_cache").toOkioPath())
            .maxSizeBytes(IMAGE_CACHE_BYTES)
            .build()
    }

    companion object {
        const val IMAGE_CACHE_BYTES = 256L * 1024 * 1024
    }
}
