package common

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.data.local.entity.ChannelEpgMappingEntity
import com.evvonia.data.local.entity.ChannelPreferenceEntity
import com.evvonia.data.local.entity.CombinedM3uProfileMemberEntity
import com.evvonia.data.local.entity.ContentItemEntity
import com.evvonia.data.local.entity.DownloadEntity
import com.evvonia.data.local.entity.EpgChannelEntity
import com.evvonia.data.local.entity.EpgSourceEntity
import com.evvonia.data.local.entity.FavoriteEntity
import com.evvonia.data.local.entity.MovieCategoryHydrationEntity
import com.evvonia.data.local.entity.MovieEntity
import com.evvonia.data.local.entity.PlaybackCompatibilityRecordEntity
import com.evvonia.data.local.entity.PlaybackHistoryEntity
import com.evvonia.data.local.entity.ProgramEntity
import com.evvonia.data.local.entity.RecordingRunEntity
import com.evvonia.data.local.entity.RecordingStorageEntity
import com.evvonia.data.local.entity.SeriesCategoryHydrationEntity
import com.evvonia.data.local.entity.SeriesEntity
import com.evvonia.domain.model.RecordingStatus
import dao.ChannelEpgMappingStore
import app.data.dao.ChannelStoreImpl
import app.data.dao.ContentDao
import app.data.dao.DownloadDao
import app.data.dao.DownloadQueueStore
import dao.EpgChannelStore
import app.data.dao.HydrationStore
import dao.MovieCategoryHydrationStore
import app.data.dao.MovieDataSource
import app.data.dao.MovieStoreImpl
import app.data.dao.PlaybackHistoryStore
import app.data.dao.ProgramStore2
import app.data.dao.ProviderStore
import app.data.dao.RecordingRunDao
import app.data.dao.RecordingStorageStore
import app.data.dao.SeriesCategoryStore
import app.data.dao.SeriesDataSource
import app.data.dao.SeriesStoreImpl
import app.data.dao.WatchlistStore

/**
 * Callback whose behaviour is selected by [opcode]; [target] and [argument] are the captured values.
 */
class DatabaseAction(
    val opcode: Int,
    val target: Any?,
    val argument: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // Each opcode fixes the runtime types expected for input, target and argument. A mismatch
        // throws ClassCastException from the cast in that branch, before any drawing, attaching or
        // database work in it.
        when (opcode) {
            0 -> {
                val drawer = input as P0.e0_2
                val shape = target as StrokeSpec
                val strokeColor = argument as P0.f0_2
                // Both branches pass the same two points, each converted through drawer.V. closed
                // only chooses between the static q call and the instance g call, which takes a
                // trailing 0f.
                if (shape.closed) {
                    P0.e0_2.q(
                        drawer,
                        strokeColor,
                        drawer.V(shape.start),
                        drawer.V(shape.end),
                    )
                } else {
                    drawer.g(
                        strokeColor,
                        drawer.V(shape.start),
                        drawer.V(shape.end),
                        0f,
                    )
                }
                return Unit
            }
            1 -> {
                // The drawing is the same as opcode 0, but the target must be a CategoryUiState; a
                // StrokeSpec here fails the cast.
                val drawer = input as P0.e0_2
                val shape = target as CategoryUiState
                val strokeColor = argument as P0.f0_2
                if (shape.closed) {
                    P0.e0_2.q(
                        drawer,
                        strokeColor,
                        drawer.V(shape.start),
                        drawer.V(shape.end),
                    )
                } else {
                    drawer.g(
                        strokeColor,
                        drawer.V(shape.start),
                        drawer.V(shape.end),
                        0f,
                    )
                }
                return Unit
            }
            2 -> {
                val target = target as ViewAttacher
                val targetView = argument as View
                // attach runs before the collector is built, so the returned ObservingCollector
                // always receives a view that has already gone through attach.
                target.attach(targetView)
                return ObservingCollector(0, target, targetView)
            }
            3 -> {
                val holder = input as D3.G_2
                // e and f are reset to 0 on every call, before the target type is checked.
                val options = holder.a
                options.e = 0
                options.f = 0
                val target = this.target as D3.w_2
                // Only a D3.y_2 target can change the holder beyond e and f; any other target
                // leaves both at 0 and returns Unit.
                if (target is D3.y_2) {
                    val navController = this.argument as D3.C_2
                    // Entering a graph outside the current destination's hierarchy pops up to the
                    // start destination of the graph and saves its state.
                    if (D3.g_2.b(target).none { it == navController.b.h()?.o }) {
                        // generateSequence stops at the first null from the step function, and
                        // last() takes the final element reached. A null seed from
                        // navController.b.i() gives an empty sequence, and last() then throws
                        // NoSuchElementException.
                        val startDestination = generateSequence(navController.b.i(), A8.n_2(7)).last() as D3.w_2
                        holder.d = startDestination.n.a
                        holder.f = false
                        holder.f = false
                        holder.g = true
                    }
                }
                return Unit
            }
            4 -> {
                // The casts run while the collector is built; nothing else is done with target or
                // argument here.
                return ObservingCollector(2, this.target as d0.d1_2, this.argument as E3.i)
            }
            5 -> {
                val target = this.target as D3.C_2
                val lifecycleOwner = this.argument as LifecycleOwner
                val controllerState = target.b
                // Passing the owner that is already stored does nothing, so the observer is not
                // added to the same lifecycle a second time.
                if (lifecycleOwner != controllerState.n) {
                    val previousOwner = controllerState.n
                    val lifecycleObserver = controllerState.r
                    // The observer is removed from the old owner before it is added to the new
                    // one, so after the switch it follows only the new owner. On the first call
                    // the previous owner is null and nothing is removed.
                    if (previousOwner != null) {
                        previousOwner.lifecycle.removeObserver(lifecycleObserver)
                    }
                    controllerState.n = lifecycleOwner
                    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
                }
                // A new E3.H_2 is returned whether or not the owner changed.
                return E3.H_2()
            }
            6 -> {
                // The argument is cast to ArrayList, so a List of another implementation throws
                // ClassCastException. Element types are erased and are not checked at this cast.
                val connection = input as W3.a_2
                (target as EpgChannelStore).epgChannelAdapter.u(connection, argument as ArrayList<EpgChannelEntity>)
                return Unit
            }
            7 -> {
                // Any List is accepted here, unlike the ArrayList casts in opcodes 6, 17, 21 and
                // 28.
                val connection = input as W3.a_2
                (target as ChannelEpgMappingStore).epgMappingAdapter.s(connection, argument as List<ChannelEpgMappingEntity>)
                return Unit
            }
            8 -> {
                // A single entity goes through t, while list writes go through s or u.
                val connection = input as W3.a_2
                (target as ChannelEpgMappingStore).epgMappingAdapter.t(connection, argument as ChannelEpgMappingEntity)
                return Unit
            }
            9 -> {
                val connection = input as W3.a_2
                // Unlike the Unit-returning writes, the adapter's result is handed back to the
                // caller. Opcodes 10, 15 and 22 do the same.
                return (target as ProviderStore).providerAdapter.u(connection, argument as ChannelPreferenceEntity)
            }
            10 -> {
                val connection = input as W3.a_2
                return (target as WatchlistStore).watchlistAdapter.u(connection, argument as CombinedM3uProfileMemberEntity)
            }
            11 -> {
                val id = target as String
                val downloadDao = argument as DownloadDao
                val connection = input as W3.a_2
                // This is a lookup by id with a single placeholder, so the id is bound at index 1.
                val prepare = connection.p0("SELECT * FROM downloads WHERE id = ?")
                try {
                    prepare.o(id, 1)
                    val index = R3.q_2.h(prepare, "id")
                    val provId = R3.q_2.h(prepare, "provider_id")
                    val index2 = R3.q_2.h(prepare, "content_type")
                    val index3 = R3.q_2.h(prepare, "content_id")
                    val index4 = R3.q_2.h(prepare, "content_name")
                    val index5 = R3.q_2.h(prepare, "stream_url")
                    val index6 = R3.q_2.h(prepare, "source_stream_url")
                    val index7 = R3.q_2.h(prepare, "source_stream_id")
                    val index8 = R3.q_2.h(prepare, "container_extension")
                    val index9 = R3.q_2.h(prepare, "poster_url")
                    val index10 = R3.q_2.h(prepare, "output_uri")
                    val index11 = R3.q_2.h(prepare, "output_display_path")
                    val index12 = R3.q_2.h(prepare, "status")
                    val index13 = R3.q_2.h(prepare, "bytes_written")
                    val index14 = R3.q_2.h(prepare, "total_bytes")
                    val index15 = R3.q_2.h(prepare, "supports_resume")
                    val index16 = R3.q_2.h(prepare, "paused_by_user")
                    val index17 = R3.q_2.h(prepare, "retry_count")
                    val index18 = R3.q_2.h(prepare, "created_at")
                    val index19 = R3.q_2.h(prepare, "completed_at")
                    val index20 = R3.q_2.h(prepare, "failure_reason")
                    val index21 = R3.q_2.h(prepare, "failure_kind")
                    val index22 = R3.q_2.h(prepare, "series_id")
                    val index23 = R3.q_2.h(prepare, "season_number")
                    val index24 = R3.q_2.h(prepare, "episode_number")
                    val downloadEntity: DownloadEntity?
                    if (prepare.e0()) {
                        val text = prepare.p(index)
                        val j = prepare.K(provId)
                        val text2 = prepare.p(index2)
                        // Integer flag columns become true for any non-zero value, so 2 reads as
                        // true. Long values narrowed with toInt keep only their low 32 bits, so
                        // 4294967297 becomes 1. Fields wrapped in an X test become null when it is
                        // true; the others are read directly.
                        downloadEntity = DownloadEntity(
                            id = text,
                            providerId = j,
                            contentType = downloadDao.toDownloadContentType(text2),
                            contentId = prepare.K(index3),
                            contentName = prepare.p(index4),
                            streamUrl = prepare.p(index5),
                            sourceStreamUrl = if (prepare.X(index6)) {
                                null
                            } else {
                                prepare.p(index6)
                            },
                            sourceStreamId = if (prepare.X(index7)) {
                                null
                            } else {
                                prepare.K(index7)
                            },
                            containerExtension = if (prepare.X(index8)) {
                                null
                            } else {
                                prepare.p(index8)
                            },
                            posterUrl = if (prepare.X(index9)) {
                                null
                            } else {
                                prepare.p(index9)
                            },
                            outputUri = if (prepare.X(index10)) {
                                null
                            } else {
                                prepare.p(index10)
                            },
                            outputDisplayPath = if (prepare.X(index11)) {
                                null
                            } else {
                                prepare.p(index11)
                            },
                            status = downloadDao.toDownloadStatus(prepare.p(index12)),
                            bytesWritten = prepare.K(index13),
                            totalBytes = if (prepare.X(index14)) {
                                null
                            } else {
                                prepare.K(index14)
                            },
                            supportsResume = prepare.K(index15).toInt() != 0,
                            pausedByUser = prepare.K(index16).toInt() != 0,
                            retryCount = prepare.K(index17).toInt(),
                            createdAt = prepare.K(index18),
                            completedAt = if (prepare.X(index19)) {
                                null
                            } else {
                                prepare.K(index19)
                            },
                            failureReason = if (prepare.X(index20)) {
                                null
                            } else {
                                prepare.p(index20)
                            },
                            failureKind = downloadDao.toDownloadFailureKind(prepare.p(index21)),
                            seriesId = if (prepare.X(index22)) {
                                null
                            } else {
                                prepare.K(index22)
                            },
                            seasonNumber = if (prepare.X(index23)) {
                                null
                            } else {
                                prepare.K(index23).toInt()
                            },
                            episodeNumber = if (prepare.X(index24)) {
                                null
                            } else {
                                prepare.K(index24).toInt()
                            },
                        )
                    } else {
                        downloadEntity = null
                    }
                    return downloadEntity
                } finally {
                    // Closing in finally covers both return paths and any exception thrown by a
                    // cast or a converter while the entity is built.
                    prepare.close()
                }
            }
            12 -> {
                val ids = argument as ArrayList<*>
                val connection = input as W3.a_2
                // The SQL text comes from the caller. It must hold exactly one placeholder per id,
                // in list order, or the binds below will not line up with it.
                val prepare = connection.p0(target as String)
                try {
                    // Bind every id to its own placeholder, starting at 1
                    var argIndex = 1
                    for (id in ids) {
                        // Each id must be a Number, otherwise ClassCastException. toLong drops any
                        // fraction, so 3.9 binds as 3. An empty list binds nothing.
                        prepare.f(argIndex, (id as Number).toLong())
                        argIndex++
                    }
                    val index = R3.q_2.h(prepare, "id")
                    val index2 = R3.q_2.h(prepare, "epg_source_id")
                    val index3 = R3.q_2.h(prepare, "xmltv_channel_id")
                    val index4 = R3.q_2.h(prepare, "display_name")
                    val index5 = R3.q_2.h(prepare, "normalized_name")
                    val index6 = R3.q_2.h(prepare, "icon_url")
                    // When the loop body never runs, an empty list is returned, never null.
                    val arrayList = ArrayList<EpgChannelEntity>()
                    while (prepare.e0()) {
                        val j = prepare.K(index)
                        val j2 = prepare.K(index2)
                        val text = prepare.p(index3)
                        val text2 = prepare.p(index4)
                        val text3 = prepare.p(index5)
                        val text4 = if (prepare.X(index6)) {
                            null
                        } else {
                            prepare.p(index6)
                        }
                        arrayList.add(EpgChannelEntity(j, j2, text, text2, text3, text4))
                    }
                    return arrayList
                } finally {
                    prepare.close()
                }
            }
            13 -> {
                val connection = input as W3.a_2
                (target as ProgramStore2).programAdapter.s(connection, argument as List<ProgramEntity>)
                return Unit
            }
            14 -> {
                val connection = input as W3.a_2
                (target as MovieStoreImpl).movieAdapter.s(connection, argument as List<MovieEntity>)
                return Unit
            }
            15 -> {
                val connection = input as W3.a_2
                return (target as DownloadQueueStore).queueAdapter.u(connection, argument as EpgSourceEntity)
            }
            16 -> {
                val connection = input as W3.a_2
                (target as SeriesStoreImpl).seriesAdapter.s(connection, argument as List<SeriesEntity>)
                return Unit
            }
            17 -> {
                val connection = input as W3.a_2
                (target as ChannelStoreImpl).channelAdapter.u(connection, argument as ArrayList<ChannelEntity>)
                return Unit
            }
            18 -> {
                val connection = input as W3.a_2
                (target as ChannelStoreImpl).favoriteAdapter.t(connection, argument as FavoriteEntity)
                return Unit
            }
            19 -> {
                val connection = input as W3.a_2
                (target as MovieCategoryHydrationStore).hydrationAdapter.t(connection, argument as MovieCategoryHydrationEntity)
                return Unit
            }
            20 -> {
                val connection = input as W3.a_2
                (target as MovieDataSource).movieCacheKey.t(connection, argument as MovieEntity)
                return Unit
            }
            21 -> {
                val connection = input as W3.a_2
                (target as MovieDataSource).movieAdapter.s(connection, argument as ArrayList<MovieEntity>)
                return Unit
            }
            22 -> {
                val connection = input as W3.a_2
                return (target as HydrationStore).hydrationAdapter.u(connection, argument as PlaybackCompatibilityRecordEntity)
            }
            23 -> {
                val connection = input as W3.a_2
                (target as PlaybackHistoryStore).historyAdapter.t(connection, argument as PlaybackHistoryEntity)
                return Unit
            }
            24 -> {
                val connection = input as W3.a_2
                (target as ContentDao).contentAdapter.s(connection, argument as List<ContentItemEntity>)
                return Unit
            }
            25 -> {
                val recordingRunDao = target as RecordingRunDao
                val status = argument as RecordingStatus
                val connection = input as W3.a_2
                // Rows come back earliest scheduled start first, and the list keeps that order.
                val prepare = connection.p0("SELECT * FROM recording_runs WHERE status = ? ORDER BY scheduled_start_ms ASC")
                try {
                    // The enum is converted to its stored form by fromRecordingStatus before
                    // binding. The status column is read back through toRecordingStatus, so the
                    // two converters must agree.
                    prepare.o(recordingRunDao.fromRecordingStatus(status), 1)
                    val index = R3.q_2.h(prepare, "id")
                    val index2 = R3.q_2.h(prepare, "schedule_id")
                    val provId = R3.q_2.h(prepare, "provider_id")
                    val index3 = R3.q_2.h(prepare, "channel_id")
                    val index4 = R3.q_2.h(prepare, "channel_name")
                    val index5 = R3.q_2.h(prepare, "stream_url")
                    val index6 = R3.q_2.h(prepare, "program_title")
                    val index7 = R3.q_2.h(prepare, "scheduled_start_ms")
                    val index8 = R3.q_2.h(prepare, "scheduled_end_ms")
                    val index9 = R3.q_2.h(prepare, "recurrence")
                    val index10 = R3.q_2.h(prepare, "recurring_rule_id")
                    val index11 = R3.q_2.h(prepare, "status")
                    val index12 = R3.q_2.h(prepare, "source_type")
                    val index13 = R3.q_2.h(prepare, "resolved_url")
                    val index14 = R3.q_2.h(prepare, "headers_json")
                    val index15 = R3.q_2.h(prepare, "user_agent")
                    val index16 = R3.q_2.h(prepare, "expiration_time")
                    val index17 = R3.q_2.h(prepare, "provider_label")
                    val index18 = R3.q_2.h(prepare, "output_uri")
                    val index19 = R3.q_2.h(prepare, "output_display_path")
                    val index20 = R3.q_2.h(prepare, "bytes_written")
                    val index21 = R3.q_2.h(prepare, "average_throughput_bps")
                    val index22 = R3.q_2.h(prepare, "retry_count")
                    val index23 = R3.q_2.h(prepare, "last_progress_at_ms")
                    val index24 = R3.q_2.h(prepare, "failure_category")
                    val index25 = R3.q_2.h(prepare, "failure_reason")
                    val index26 = R3.q_2.h(prepare, "terminal_at_ms")
                    val index27 = R3.q_2.h(prepare, "started_at_ms")
                    val index28 = R3.q_2.h(prepare, "ended_at_ms")
                    val index29 = R3.q_2.h(prepare, "schedule_enabled")
                    val index30 = R3.q_2.h(prepare, "priority")
                    val index31 = R3.q_2.h(prepare, "alarm_start_at_ms")
                    val index32 = R3.q_2.h(prepare, "alarm_stop_at_ms")
                    val index33 = R3.q_2.h(prepare, "created_at")
                    val index34 = R3.q_2.h(prepare, "updated_at")
                    val arrayList = ArrayList<RecordingRunEntity>()
                    while (prepare.e0()) {
                        val text = prepare.p(index)
                        val j = prepare.K(index2)
                        val j2 = prepare.K(provId)
                        val j3 = prepare.K(index3)
                        val text2 = prepare.p(index4)
                        val text3 = prepare.p(index5)
                        val text4 = if (prepare.X(index6)) {
                            null
                        } else {
                            prepare.p(index6)
                        }
                        val j4 = prepare.K(index7)
                        val j5 = prepare.K(index8)
                        val recordingRecurrence = recordingRunDao.toRecordingRecurrence(prepare.p(index9))
                        val text5 = if (prepare.X(index10)) {
                            null
                        } else {
                            prepare.p(index10)
                        }
                        val recordingStatus = recordingRunDao.toRecordingStatus(prepare.p(index11))
                        val recordingSourceType = recordingRunDao.toRecordingSourceType(prepare.p(index12))
                        val text6 = if (prepare.X(index13)) {
                            null
                        } else {
                            prepare.p(index13)
                        }
                        val text7 = prepare.p(index14)
                        val text8 = if (prepare.X(index15)) {
                            null
                        } else {
                            prepare.p(index15)
                        }
                        val j6 = if (prepare.X(index16)) {
                            null
                        } else {
                            prepare.K(index16)
                        }
                        val text9 = if (prepare.X(index17)) {
                            null
                        } else {
                            prepare.p(index17)
                        }
                        val text10 = if (prepare.X(index18)) {
                            null
                        } else {
                            prepare.p(index18)
                        }
                        val text11 = if (prepare.X(index19)) {
                            null
                        } else {
                            prepare.p(index19)
                        }
                        val j7 = prepare.K(index20)
                        val j8 = prepare.K(index21)
                        val i = prepare.K(index22).toInt()
                        val j9 = if (prepare.X(index23)) {
                            null
                        } else {
                            prepare.K(index23)
                        }
                        val recordingFailureCategory = recordingRunDao.toRecordingFailureCategory(prepare.p(index24))
                        val text12 = if (prepare.X(index25)) {
                            null
                        } else {
                            prepare.p(index25)
                        }
                        val j10 = if (prepare.X(index26)) {
                            null
                        } else {
                            prepare.K(index26)
                        }
                        val j11 = if (prepare.X(index27)) {
                            null
                        } else {
                            prepare.K(index27)
                        }
                        val j12 = if (prepare.X(index28)) {
                            null
                        } else {
                            prepare.K(index28)
                        }
                        // schedule_enabled is true for any non-zero value. priority and
                        // retry_count are narrowed to Int the same way, keeping the low 32 bits.
                        val z = prepare.K(index29).toInt() != 0
                        val i2 = prepare.K(index30).toInt()
                        arrayList.add(RecordingRunEntity(
                            id = text,
                            scheduleId = j,
                            providerId = j2,
                            channelId = j3,
                            channelName = text2,
                            streamUrl = text3,
                            programTitle = text4,
                            scheduledStartMs = j4,
                            scheduledEndMs = j5,
                            recurrence = recordingRecurrence,
                            recurringRuleId = text5,
                            status = recordingStatus,
                            sourceType = recordingSourceType,
                            resolvedUrl = text6,
                            headersJson = text7,
                            userAgent = text8,
                            expirationTime = j6,
                            providerLabel = text9,
                            outputUri = text10,
                            outputDisplayPath = text11,
                            bytesWritten = j7,
                            averageThroughputBps = j8,
                            retryCount = i,
                            lastProgressAtMs = j9,
                            failureCategory = recordingFailureCategory,
                            failureReason = text12,
                            terminalAtMs = j10,
                            startedAtMs = j11,
                            endedAtMs = j12,
                            scheduleEnabled = z,
                            priority = i2,
                            alarmStartAtMs = if (prepare.X(index31)) {
                                null
                            } else {
                                prepare.K(index31)
                            },
                            alarmStopAtMs = if (prepare.X(index32)) {
                                null
                            } else {
                                prepare.K(index32)
                            },
                            createdAt = prepare.K(index33),
                            updatedAt = prepare.K(index34),
                        ))
                    }
                    return arrayList
                } finally {
                    // The statement is closed on the normal return and on any exception from the
                    // converters or casts above.
                    prepare.close()
                }
            }
            26 -> {
                val connection = input as W3.a_2
                (target as RecordingStorageStore).entityAdapter.t(connection, argument as RecordingStorageEntity)
                return Unit
            }
            27 -> {
                val connection = input as W3.a_2
                (target as SeriesCategoryStore).categoryAdapter.t(connection, argument as SeriesCategoryHydrationEntity)
                return Unit
            }
            28 -> {
                val connection = input as W3.a_2
                (target as SeriesDataSource).seriesAdapter.s(connection, argument as ArrayList<SeriesEntity>)
                return Unit
            }
            else -> {
                // Every opcode not listed above lands here, including negative values and values
                // above 28. An unexpected opcode is treated as this single SeriesEntity write and
                // fails only if the casts do not match.
                val connection = input as W3.a_2
                (target as SeriesDataSource).seriesCacheKey.t(connection, argument as SeriesEntity)
                return Unit
            }
        }
    }
}
