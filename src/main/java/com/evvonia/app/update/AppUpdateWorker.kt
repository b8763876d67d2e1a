/*
 * Runs one background update pass: it reads settings through a Hilt entry point and stops early
 * unless auto update and weekly checks are on and six days have passed since the last check. It
 * then stores the check time and queries the stored update feed. A successful result is saved to
 * settings; an eligible release may then be downloaded if auto download is allowed and the
 * download status does not call for skipping. Only a failed check or a thrown exception returns
 * failure, while download errors are just logged.
 */
package com.evvonia.app.update

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.evvonia.domain.model.Result as DomainResult
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.library.flow.PreferencesRepository as UserSettingsRepository
import app.update.DownloadRepository
import app.update.GitHubReleaseChecker as UpdateClient
import app.update.UpdateChecker

/**
 * Background worker that periodically checks for app updates and, when allowed,
 * downloads the newest release.
 */
class AppUpdateWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return try {
            // Dependencies come from the singleton component through WorkerEntryPoint at run time,
            // not through constructor injection.
            val workerEntryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                WorkerEntryPoint::class.java,
            )
            val settings: UserSettingsRepository = workerEntryPoint.getSettings()
            // Each first() takes the current value of a settings flow, suspending until one is
            // emitted.
            val updateChecked = settings.autoUpdateEnabled.first()
            if (!updateChecked) {
                return Result.success()
            }

            val weeklyEnabled = settings.weeklyCheckEnabled.first()
            if (!weeklyEnabled) {
                return Result.success()
            }

            val now = System.currentTimeMillis()
            val lastCheck = settings.lastUpdateCheck.first()
            // 6 × 24 × 60 × 60 × 1000 = 518,400,000 ms, which is six days.
            val weeklyInterval = 6L * 24 * 60 * 60 * 1000
            // A null lastCheck means no earlier check, so the gate is passed; a check five days
            // ago gives about 432,000,000 ms, which is below the interval, so the worker returns.
            if (lastCheck != null && now - lastCheck < weeklyInterval) {
                return Result.success()
            }

            // The time is written before the network call, so a check that later fails or throws
            // still counts toward the interval.
            settings.setLastUpdateCheck(now)

            val updateClient: UpdateClient = workerEntryPoint.getUpdater()
            // The feed URL is read from settings at this point, and the network check runs on the
            // IO dispatcher.
            val updateResult = withContext(Dispatchers.IO) {
                updateClient.checkForUpdate(settings.updateFeedUrl.first())
            }

            when (updateResult) {
                is DomainResult.Success -> {
                    val updateInfo = updateResult.data
                    // The fetched release details are stored even when they turn out not to be
                    // eligible below.
                    settings.saveUpdateInfo(
                        updateInfo.version,
                        updateInfo.versionCode,
                        updateInfo.downloadUrl,
                        updateInfo.releaseNotes,
                        updateInfo.publishedAt,
                        updateInfo.updateChannel,
                    )
                    val isNewer = UpdateChecker.isEligibleUpdate(
                        updateInfo.version,
                        updateInfo.versionCode,
                        updateInfo.updateChannel,
                    )

                    if (!isNewer) {
                        return Result.success()
                    }

                    val downloadAllowed = settings.autoDownloadEnabled.first()
                    if (!downloadAllowed) {
                        return Result.success()
                    }

                    val downloadRepository: DownloadRepository = workerEntryPoint.getDowloader()
                    val downloadState = downloadRepository.getStatus()
                    // Status ordinal 1 always skips; ordinal 2 skips for the same version.
                    val skipDownload = when (downloadState.status.ordinal) {
                        1 -> true
                        // In this state a different version is not skipped, so a new download is
                        // started for it.
                        2 -> downloadState.version == updateInfo.version
                        else -> false
                    }

                    if (skipDownload) {
                        return Result.success()
                    }

                    val downloadOutcome = withContext(Dispatchers.IO) {
                        downloadRepository.startDownload(updateInfo)
                    }

                    // Every download outcome maps to success, so a failed download does not fail
                    // the work or change the stored check time.
                    return when (downloadOutcome) {
                        is DomainResult.Success -> Result.success()
                        is DomainResult.Loading -> Result.success()
                        is DomainResult.Error -> {
                            Log.w("AppUpdateWorker", "Auto update download failed: ${downloadOutcome.message}")
                            Result.success()
                        }
                    }
                }

                is DomainResult.Loading -> Result.success()
                is DomainResult.Error -> {
                    Log.w("AppUpdateWorker", "Weekly update check failed: ${updateResult.message}")
                    // Unlike download errors, a failed check returns failure.
                    Result.failure()
                }
            }
        } catch (e: Exception) {
            // Any exception, including ones from settings reads or the entry point lookup, ends
            // the work as failure.
            Log.e("AppUpdateWorker", "App update worker failed", e)
            Result.failure()
        }
    }

    /**
     * Gives this worker access to the settings, update client and download repository bindings
     * held in the singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint {
        fun getSettings(): UserSettingsRepository
        fun getUpdater(): UpdateClient
        fun getDowloader(): DownloadRepository
    }
}
