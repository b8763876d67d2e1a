package com.evvonia.app.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import parser.M3uParser

/** Provides the repositories' shared coroutine scope and the playlist reader. */
object RepositoryModule {
    /** One failed job does not cancel the others; the work runs on the IO dispatcher. */
    fun provideRepositoryCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun provideM3uParser(): M3uParser = M3uParser()
}
