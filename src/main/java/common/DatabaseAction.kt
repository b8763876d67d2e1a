/*
 * Runs one Room database action on the SQLiteConnection passed to invoke, chosen by the opcode
 * fixed at construction. The branches either pass target and argument to an insert adapter held by
 * a DAO or store object, or run a query on the connection and map rows to entities. Insert
 * branches return Unit or the value of insertAndReturnId. Query branches return a single
 * DownloadEntity or null, or a list of EpgChannelEntity or RecordingRunEntity that is empty when
 * nothing matches. Each object holds no state beyond its three constructor values, and nothing in
 * it depends on earlier calls.
 */
package common

import com.evvonia.data.local.entity.ChannelEntity
import com.evvonia.data.local.entity.ChannelEpgMappingEntity
import com.evvonia.data.local.entity.ChannelPreferenceEntity
import com.evvonia.data.local.entity.CombinedM3uProfileMemberEntity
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
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.data.dao.ChannelEpgMappingDaoImpl
import app.data.dao.ChannelDaoImpl
import app.data.dao.DownloadDao
import app.data.dao.DownloadQueueStore
import app.data.dao.EpgChannelDaoImpl
import app.data.dao.HydrationStore
import app.data.dao.MovieCategoryHydrationDaoImpl
import app.data.dao.MovieDataSource
import app.data.dao.PlaybackHistoryStore
import app.data.dao.ProgramStore2
import app.data.dao.ProviderStore
import app.data.dao.RecordingRunDao
import app.data.dao.RecordingStorageStore
import app.data.dao.SeriesCategoryStore
import app.data.dao.SeriesDataSource
import app.data.dao.WatchlistStore

/**
 * Callback whose behaviour is selected by [opcode]; [target] and [argument] are the captured values.
 */
class DatabaseAction(
    val opcode: Int,
    val target: Any?,
    val argument: Any?,
) : (Any?) -> Any? {
    /**
     * The result depends on the branch: Unit for plain inserts and for insertAndReturnIdsList
     * calls, whose id list is dropped; the value from insertAndReturnId, passed back unchanged; or
     * the rows a query read. Callers must cast the Any? result to the type their opcode produces.
     */
    override fun invoke(input: Any?): Any? {
        // Each opcode fixes the runtime types expected for input, target and argument. A mismatch
        // throws ClassCastException from the cast in that branch, before any database work in it.
        // Opcodes 0 to 5 and 24 of the first commit stand in DatabaseActionRest.kt.
        when (opcode) {
            // Inserts a batch of EPG channels. The cast checks only that argument is an ArrayList,
            // because element types are erased at runtime, so a list holding other objects passes
            // this cast and fails later when an element is used.
            6 -> {
                val connection = input as SQLiteConnection
                (target as EpgChannelDaoImpl).epgChannelAdapter.insertAndReturnIdsList(connection, argument as ArrayList<EpgChannelEntity>)
                return Unit
            }
            // Accepts any List of mappings here, so an immutable list such as one from listOf
            // works, unlike the ArrayList casts in opcodes 6, 17, 21 and 28.
            7 -> {
                val connection = input as SQLiteConnection
                (target as ChannelEpgMappingDaoImpl).epgMappingAdapter.insert(connection, argument as List<ChannelEpgMappingEntity>)
                return Unit
            }
            8 -> {
                // A single entity goes through insert(one), while list writes go through insert(list)
                // or insertAndReturnIdsList.
                val connection = input as SQLiteConnection
                (target as ChannelEpgMappingDaoImpl).epgMappingAdapter.insert(connection, argument as ChannelEpgMappingEntity)
                return Unit
            }
            // Inserts one ChannelPreferenceEntity through the provider adapter and returns the id
            // value to the caller instead of Unit.
            9 -> {
                val connection = input as SQLiteConnection
                return (target as ProviderStore).providerAdapter.insertAndReturnId(connection, argument as ChannelPreferenceEntity)
            }
            // Same pattern as opcode 9, for a CombinedM3uProfileMemberEntity through the watchlist
            // adapter; the id value is returned.
            10 -> {
                val connection = input as SQLiteConnection
                return (target as WatchlistStore).watchlistAdapter.insertAndReturnId(connection, argument as CombinedM3uProfileMemberEntity)
            }
            // The roles are swapped here: target is the download id to look up and argument is the
            // DownloadDao, used only for its text-to-type converters.
            11 -> {
                val id = target as String
                val downloadDao = argument as DownloadDao
                val connection = input as SQLiteConnection
                // The statement is prepared before the try, so a failure in prepare itself leaves
                // nothing to close; every later step, including a converter that throws, still
                // reaches close in finally.
                val prepare = connection.prepare("SELECT * FROM downloads WHERE id = ?")
                try {
                    prepare.bindText(1, id)
                    // Columns are found by name in the result, so the table's column order does
                    // not matter, but a missing column throws before any row is read.
                    val index = getColumnIndexOrThrow(prepare, "id")
                    val provId = getColumnIndexOrThrow(prepare, "provider_id")
                    val index2 = getColumnIndexOrThrow(prepare, "content_type")
                    val index3 = getColumnIndexOrThrow(prepare, "content_id")
                    val index4 = getColumnIndexOrThrow(prepare, "content_name")
                    val index5 = getColumnIndexOrThrow(prepare, "stream_url")
                    val index6 = getColumnIndexOrThrow(prepare, "source_stream_url")
                    val index7 = getColumnIndexOrThrow(prepare, "source_stream_id")
                    val index8 = getColumnIndexOrThrow(prepare, "container_extension")
                    val index9 = getColumnIndexOrThrow(prepare, "poster_url")
                    val index10 = getColumnIndexOrThrow(prepare, "output_uri")
                    val index11 = getColumnIndexOrThrow(prepare, "output_display_path")
                    val index12 = getColumnIndexOrThrow(prepare, "status")
                    val index13 = getColumnIndexOrThrow(prepare, "bytes_written")
                    val index14 = getColumnIndexOrThrow(prepare, "total_bytes")
                    val index15 = getColumnIndexOrThrow(prepare, "supports_resume")
                    val index16 = getColumnIndexOrThrow(prepare, "paused_by_user")
                    val index17 = getColumnIndexOrThrow(prepare, "retry_count")
                    val index18 = getColumnIndexOrThrow(prepare, "created_at")
                    val index19 = getColumnIndexOrThrow(prepare, "completed_at")
                    val index20 = getColumnIndexOrThrow(prepare, "failure_reason")
                    val index21 = getColumnIndexOrThrow(prepare, "failure_kind")
                    val index22 = getColumnIndexOrThrow(prepare, "series_id")
                    val index23 = getColumnIndexOrThrow(prepare, "season_number")
                    val index24 = getColumnIndexOrThrow(prepare, "episode_number")
                    val downloadEntity: DownloadEntity?
                    if (prepare.step()) {
                        val text = prepare.getText(index)
                        val j = prepare.getLong(provId)
                        val text2 = prepare.getText(index2)
                        // Integer flag columns become true for any non-zero value, so 2 reads as
                        // true. Long values narrowed with toInt keep only their low 32 bits, so
                        // 4294967297 becomes 1. Fields wrapped in an isNull test become null when it is
                        // true; the others are read directly.
                        downloadEntity = DownloadEntity(
                            id = text,
                            providerId = j,
                            contentType = downloadDao.toDownloadContentType(text2),
                            contentId = prepare.getLong(index3),
                            contentName = prepare.getText(index4),
                            streamUrl = prepare.getText(index5),
                            sourceStreamUrl = if (prepare.isNull(index6)) {
                                null
                            } else {
                                prepare.getText(index6)
                            },
                            sourceStreamId = if (prepare.isNull(index7)) {
                                null
                            } else {
                                prepare.getLong(index7)
                            },
                            containerExtension = if (prepare.isNull(index8)) {
                                null
                            } else {
                                prepare.getText(index8)
                            },
                            posterUrl = if (prepare.isNull(index9)) {
                                null
                            } else {
                                prepare.getText(index9)
                            },
                            outputUri = if (prepare.isNull(index10)) {
                                null
                            } else {
                                prepare.getText(index10)
                            },
                            outputDisplayPath = if (prepare.isNull(index11)) {
                                null
                            } else {
                                prepare.getText(index11)
                            },
                            status = downloadDao.toDownloadStatus(prepare.getText(index12)),
                            bytesWritten = prepare.getLong(index13),
                            totalBytes = if (prepare.isNull(index14)) {
                                null
                            } else {
                                prepare.getLong(index14)
                            },
                            supportsResume = prepare.getLong(index15).toInt() != 0,
                            pausedByUser = prepare.getLong(index16).toInt() != 0,
                            retryCount = prepare.getLong(index17).toInt(),
                            createdAt = prepare.getLong(index18),
                            completedAt = if (prepare.isNull(index19)) {
                                null
                            } else {
                                prepare.getLong(index19)
                            },
                            failureReason = if (prepare.isNull(index20)) {
                                null
                            } else {
                                prepare.getText(index20)
                            },
                            failureKind = downloadDao.toDownloadFailureKind(prepare.getText(index21)),
                            seriesId = if (prepare.isNull(index22)) {
                                null
                            } else {
                                prepare.getLong(index22)
                            },
                            seasonNumber = if (prepare.isNull(index23)) {
                                null
                            } else {
                                // Season and episode numbers go through the same toInt narrowing
                                // as retryCount, only after a null test.
                                prepare.getLong(index23).toInt()
                            },
                            episodeNumber = if (prepare.isNull(index24)) {
                                null
                            } else {
                                prepare.getLong(index24).toInt()
                            },
                        )
                    } else {
                        downloadEntity = null
                    }
                    return downloadEntity
                } finally {
                    prepare.close()
                }
            }
            // target is a complete SQL text built by the caller, with one placeholder per id in
            // argument. For ids [4, 9], 4 is bound to placeholder 1 and 9 to placeholder 2. An
            // empty list binds nothing and runs the statement unchanged.
            12 -> {
                val ids = argument as ArrayList<*>
                val connection = input as SQLiteConnection
                val prepare = connection.prepare(target as String)
                try {
                    // Bind every id to its own placeholder, starting at 1
                    var argIndex = 1
                    for (id in ids) {
                        // Any Number is accepted and widened to Long, so an Int 7 binds as 7L; a
                        // non-number element throws ClassCastException here, after prepare, and
                        // finally still closes the statement.
                        prepare.bindLong(argIndex, (id as Number).toLong())
                        argIndex++
                    }
                    // Column lookups come after binding and need the caller's SQL to return these
                    // six named columns, for example through SELECT *; a missing one throws.
                    val index = getColumnIndexOrThrow(prepare, "id")
                    val index2 = getColumnIndexOrThrow(prepare, "epg_source_id")
                    val index3 = getColumnIndexOrThrow(prepare, "xmltv_channel_id")
                    val index4 = getColumnIndexOrThrow(prepare, "display_name")
                    val index5 = getColumnIndexOrThrow(prepare, "normalized_name")
                    val index6 = getColumnIndexOrThrow(prepare, "icon_url")
                    val arrayList = ArrayList<EpgChannelEntity>()
                    // Every row is collected in the order the caller's SQL gives; no match yields
                    // an empty list, never null.
                    while (prepare.step()) {
                        val j = prepare.getLong(index)
                        val j2 = prepare.getLong(index2)
                        val text = prepare.getText(index3)
                        val text2 = prepare.getText(index4)
                        val text3 = prepare.getText(index5)
                        val text4 = if (prepare.isNull(index6)) {
                            null
                        } else {
                            prepare.getText(index6)
                        }
                        // The constructor is called with positional arguments, so their order must
                        // match EpgChannelEntity's parameters: id, source id, XMLTV id, display
                        // name, normalized name, icon URL. Swapping two parameters of the same
                        // type would still compile but store values in the wrong fields.
                        arrayList.add(EpgChannelEntity(j, j2, text, text2, text3, text4))
                    }
                    return arrayList
                } finally {
                    prepare.close()
                }
            }
            // Inserts a list of programs through the program adapter; any List implementation is
            // accepted.
            13 -> {
                val connection = input as SQLiteConnection
                (target as ProgramStore2).programAdapter.insert(connection, argument as List<ProgramEntity>)
                return Unit
            }
            // Inserts a list of movies; opcode 21 uses the same adapter but requires an ArrayList.
            14 -> {
                val connection = input as SQLiteConnection
                (target as MovieDataSource).movieAdapter.insert(connection, argument as List<MovieEntity>)
                return Unit
            }
            // Inserts an EpgSourceEntity through the queue adapter of a DownloadQueueStore and
            // returns the id value.
            15 -> {
                val connection = input as SQLiteConnection
                return (target as DownloadQueueStore).queueAdapter.insertAndReturnId(connection, argument as EpgSourceEntity)
            }
            // Inserts a list of series; opcode 28 is the ArrayList-only counterpart.
            16 -> {
                val connection = input as SQLiteConnection
                (target as SeriesDataSource).seriesAdapter.insert(connection, argument as List<SeriesEntity>)
                return Unit
            }
            // The ids from insertAndReturnIdsList are dropped, so callers of this opcode get Unit
            // and cannot learn the new channel ids from it.
            17 -> {
                val connection = input as SQLiteConnection
                (target as ChannelDaoImpl).channelAdapter.insertAndReturnIdsList(connection, argument as ArrayList<ChannelEntity>)
                return Unit
            }
            // Inserts one FavoriteEntity through the favorite adapter of the channel DAO, not
            // through its channel adapter.
            18 -> {
                val connection = input as SQLiteConnection
                (target as ChannelDaoImpl).favoriteAdapter.insert(connection, argument as FavoriteEntity)
                return Unit
            }
            // Inserts a single movie category hydration row; nothing is returned.
            19 -> {
                val connection = input as SQLiteConnection
                (target as MovieCategoryHydrationDaoImpl).hydrationAdapter.insert(connection, argument as MovieCategoryHydrationEntity)
                return Unit
            }
            // Passes one MovieEntity to the movieCacheKey handler rather than to the insert
            // adapter; the result of handle is ignored.
            20 -> {
                val connection = input as SQLiteConnection
                (target as MovieDataSource).movieCacheKey.handle(connection, argument as MovieEntity)
                return Unit
            }
            // A List that is not a java.util.ArrayList, such as one from listOf, fails this cast,
            // while opcode 14 accepts it for the same adapter.
            21 -> {
                val connection = input as SQLiteConnection
                (target as MovieDataSource).movieAdapter.insert(connection, argument as ArrayList<MovieEntity>)
                return Unit
            }
            // Inserts a PlaybackCompatibilityRecordEntity through the HydrationStore adapter and
            // returns the id value.
            22 -> {
                val connection = input as SQLiteConnection
                return (target as HydrationStore).hydrationAdapter.insertAndReturnId(connection, argument as PlaybackCompatibilityRecordEntity)
            }
            // Inserts one playback history entry; nothing is returned.
            23 -> {
                val connection = input as SQLiteConnection
                (target as PlaybackHistoryStore).historyAdapter.insert(connection, argument as PlaybackHistoryEntity)
                return Unit
            }
            // target is the RecordingRunDao, used both to turn the wanted status into text for
            // binding and to turn stored text back into typed fields for each row.
            25 -> {
                val recordingRunDao = target as RecordingRunDao
                val status = argument as RecordingStatus
                val connection = input as SQLiteConnection
                // Rows come back earliest scheduled start first; rows with equal start times have
                // no order fixed by this SQL.
                val prepare = connection.prepare("SELECT * FROM recording_runs WHERE status = ? ORDER BY scheduled_start_ms ASC")
                try {
                    // The status is bound with the same converter family that reads the status
                    // column back, so the stored text and the bound text match only while
                    // fromRecordingStatus and toRecordingStatus agree.
                    prepare.bindText(1, recordingRunDao.fromRecordingStatus(status))
                    // As in opcode 11, every column is resolved by name before the first step, so
                    // one missing column throws even when no run has this status.
                    val index = getColumnIndexOrThrow(prepare, "id")
                    val index2 = getColumnIndexOrThrow(prepare, "schedule_id")
                    val provId = getColumnIndexOrThrow(prepare, "provider_id")
                    val index3 = getColumnIndexOrThrow(prepare, "channel_id")
                    val index4 = getColumnIndexOrThrow(prepare, "channel_name")
                    val index5 = getColumnIndexOrThrow(prepare, "stream_url")
                    val index6 = getColumnIndexOrThrow(prepare, "program_title")
                    val index7 = getColumnIndexOrThrow(prepare, "scheduled_start_ms")
                    val index8 = getColumnIndexOrThrow(prepare, "scheduled_end_ms")
                    val index9 = getColumnIndexOrThrow(prepare, "recurrence")
                    val index10 = getColumnIndexOrThrow(prepare, "recurring_rule_id")
                    val index11 = getColumnIndexOrThrow(prepare, "status")
                    val index12 = getColumnIndexOrThrow(prepare, "source_type")
                    val index13 = getColumnIndexOrThrow(prepare, "resolved_url")
                    val index14 = getColumnIndexOrThrow(prepare, "headers_json")
                    val index15 = getColumnIndexOrThrow(prepare, "user_agent")
                    val index16 = getColumnIndexOrThrow(prepare, "expiration_time")
                    val index17 = getColumnIndexOrThrow(prepare, "provider_label")
                    val index18 = getColumnIndexOrThrow(prepare, "output_uri")
                    val index19 = getColumnIndexOrThrow(prepare, "output_display_path")
                    val index20 = getColumnIndexOrThrow(prepare, "bytes_written")
                    val index21 = getColumnIndexOrThrow(prepare, "average_throughput_bps")
                    val index22 = getColumnIndexOrThrow(prepare, "retry_count")
                    val index23 = getColumnIndexOrThrow(prepare, "last_progress_at_ms")
                    val index24 = getColumnIndexOrThrow(prepare, "failure_category")
                    val index25 = getColumnIndexOrThrow(prepare, "failure_reason")
                    val index26 = getColumnIndexOrThrow(prepare, "terminal_at_ms")
                    val index27 = getColumnIndexOrThrow(prepare, "started_at_ms")
                    val index28 = getColumnIndexOrThrow(prepare, "ended_at_ms")
                    val index29 = getColumnIndexOrThrow(prepare, "schedule_enabled")
                    val index30 = getColumnIndexOrThrow(prepare, "priority")
                    val index31 = getColumnIndexOrThrow(prepare, "alarm_start_at_ms")
                    val index32 = getColumnIndexOrThrow(prepare, "alarm_stop_at_ms")
                    val index33 = getColumnIndexOrThrow(prepare, "created_at")
                    val index34 = getColumnIndexOrThrow(prepare, "updated_at")
                    val arrayList = ArrayList<RecordingRunEntity>()
                    // Each matching run becomes one entity; no match yields an empty list.
                    while (prepare.step()) {
                        val text = prepare.getText(index)
                        val j = prepare.getLong(index2)
                        val j2 = prepare.getLong(provId)
                        val j3 = prepare.getLong(index3)
                        val text2 = prepare.getText(index4)
                        val text3 = prepare.getText(index5)
                        val text4 = if (prepare.isNull(index6)) {
                            null
                        } else {
                            prepare.getText(index6)
                        }
                        val j4 = prepare.getLong(index7)
                        val j5 = prepare.getLong(index8)
                        // Recurrence, status, source type and failure category are stored as text
                        // and mapped through the DAO converters, read here without a null test.
                        val recordingRecurrence = recordingRunDao.toRecordingRecurrence(prepare.getText(index9))
                        val text5 = if (prepare.isNull(index10)) {
                            null
                        } else {
                            prepare.getText(index10)
                        }
                        val recordingStatus = recordingRunDao.toRecordingStatus(prepare.getText(index11))
                        val recordingSourceType = recordingRunDao.toRecordingSourceType(prepare.getText(index12))
                        val text6 = if (prepare.isNull(index13)) {
                            null
                        } else {
                            prepare.getText(index13)
                        }
                        // headersJson is read directly without a null test, unlike the nearby
                        // nullable text columns.
                        val text7 = prepare.getText(index14)
                        val text8 = if (prepare.isNull(index15)) {
                            null
                        } else {
                            prepare.getText(index15)
                        }
                        val j6 = if (prepare.isNull(index16)) {
                            null
                        } else {
                            prepare.getLong(index16)
                        }
                        val text9 = if (prepare.isNull(index17)) {
                            null
                        } else {
                            prepare.getText(index17)
                        }
                        val text10 = if (prepare.isNull(index18)) {
                            null
                        } else {
                            prepare.getText(index18)
                        }
                        val text11 = if (prepare.isNull(index19)) {
                            null
                        } else {
                            prepare.getText(index19)
                        }
                        val j7 = prepare.getLong(index20)
                        val j8 = prepare.getLong(index21)
                        // retryCount and priority are narrowed with toInt, keeping only the low 32
                        // bits, as described for downloads.
                        val i = prepare.getLong(index22).toInt()
                        val j9 = if (prepare.isNull(index23)) {
                            null
                        } else {
                            prepare.getLong(index23)
                        }
                        val recordingFailureCategory = recordingRunDao.toRecordingFailureCategory(prepare.getText(index24))
                        val text12 = if (prepare.isNull(index25)) {
                            null
                        } else {
                            prepare.getText(index25)
                        }
                        val j10 = if (prepare.isNull(index26)) {
                            null
                        } else {
                            prepare.getLong(index26)
                        }
                        val j11 = if (prepare.isNull(index27)) {
                            null
                        } else {
                            prepare.getLong(index27)
                        }
                        val j12 = if (prepare.isNull(index28)) {
                            null
                        } else {
                            prepare.getLong(index28)
                        }
                        // schedule_enabled is a flag column: 0 reads as false and any other value,
                        // such as 1 or 2, as true.
                        val z = prepare.getLong(index29).toInt() != 0
                        val i2 = prepare.getLong(index30).toInt()
                        // Named arguments are used here, so the order of values does not need to
                        // match the constructor.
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
                            averageThroughputBytesPerSecond = j8,
                            retryCount = i,
                            lastProgressAtMs = j9,
                            failureCategory = recordingFailureCategory,
                            failureReason = text12,
                            terminalAtMs = j10,
                            startedAtMs = j11,
                            endedAtMs = j12,
                            scheduleEnabled = z,
                            priority = i2,
                            alarmStartAtMs = if (prepare.isNull(index31)) {
                                null
                            } else {
                                prepare.getLong(index31)
                            },
                            alarmStopAtMs = if (prepare.isNull(index32)) {
                                null
                            } else {
                                prepare.getLong(index32)
                            },
                            createdAt = prepare.getLong(index33),
                            updatedAt = prepare.getLong(index34),
                        ))
                    }
                    return arrayList
                } finally {
                    prepare.close()
                }
            }
            // Inserts one recording storage row through the storage store's entity adapter.
            26 -> {
                val connection = input as SQLiteConnection
                (target as RecordingStorageStore).entityAdapter.insert(connection, argument as RecordingStorageEntity)
                return Unit
            }
            // Inserts one series category hydration row; nothing is returned.
            27 -> {
                val connection = input as SQLiteConnection
                (target as SeriesCategoryStore).categoryAdapter.insert(connection, argument as SeriesCategoryHydrationEntity)
                return Unit
            }
            // Same series adapter as opcode 16, but argument must be a java.util.ArrayList.
            28 -> {
                val connection = input as SQLiteConnection
                (target as SeriesDataSource).seriesAdapter.insert(connection, argument as ArrayList<SeriesEntity>)
                return Unit
            }
            else -> {
                // Every opcode without a branch above lands here, for example 24, 29 or a negative
                // value, so such an opcode needs a SeriesDataSource target and a SeriesEntity
                // argument or the casts throw. The entity goes to the seriesCacheKey handler and
                // its result is ignored.
                val connection = input as SQLiteConnection
                (target as SeriesDataSource).seriesCacheKey.handle(connection, argument as SeriesEntity)
                return Unit
            }
        }
    }
}
