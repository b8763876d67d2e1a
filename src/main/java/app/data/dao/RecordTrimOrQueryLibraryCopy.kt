/*
 * Picks the workspec rows still waiting for a scheduling request and builds one WorkSpec per row,
 * in last_enqueue_time order. invoke takes the connection as an untyped value, prepares a single
 * statement and binds limit into it. It resolves every column position once, then reads each row
 * into local values. It folds the constraint columns into one object, adds the finished WorkSpec
 * to a list and closes the statement on every exit path. The instance holds only limit, so
 * repeated calls with the same limit run the same query again.
 */
package app.data.dao

import androidx.work.impl.model.WorkSpec

// Branch 2 (kind 2 and above) of RecordTrimOrQuery as the first commit held it: a copy of
// WorkManager's WorkSpecDao query for work eligible for scheduling (WorkSpecDao_Impl). WorkManager's
// own class is built instead, so this file is left out of the build (README, "Files left out").
private class RecordTrimOrQueryLibraryCopy(val limit: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
                // The incoming value must be a W3.a_2; any other type, null included, makes the
                // cast throw ClassCastException before a statement is prepared.
                val connection = value as W3.a_2
                // The LIMIT caps the total of scheduled plus newly picked work at limit. With
                // limit 20 and 15 matching rows already scheduled, at most 5 waiting rows come
                // back. With 25 already scheduled, MAX clamps the count to 0 and the result is
                // empty. Without the clamp, SQLite would read a negative LIMIT as no limit at all.
                val statement = connection.p0("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))")
                try {
                    // The query has only one placeholder, inside the subquery's MAX, so index 1
                    // with limit widened to Long is its only binding.
                    statement.f(1, limit.toLong())
                    // Every column position is resolved by name here, before any row is read, and
                    // the loop below reuses these indices for each row.
                    val idIndex = R3.q_2.h(statement, "id")
                    val stateIndex = R3.q_2.h(statement, "state")
                    val workerClassNameIndex = R3.q_2.h(statement, "worker_class_name")
                    val inputMergerClassNameIndex =
                        R3.q_2.h(statement, "input_merger_class_name")
                    val inputIndex = R3.q_2.h(statement, "input")
                    val outputIndex = R3.q_2.h(statement, "output")
                    val initialDelayIndex = R3.q_2.h(statement, "initial_delay")
                    val intervalDurationIndex =
                        R3.q_2.h(statement, "interval_duration")
                    val flexDurationIndex = R3.q_2.h(statement, "flex_duration")
                    val runAttemptCountIndex =
                        R3.q_2.h(statement, "run_attempt_count")
                    val backoffPolicyIndex = R3.q_2.h(statement, "backoff_policy")
                    val backoffDelayDurationIndex =
                        R3.q_2.h(statement, "backoff_delay_duration")
                    val lastEnqueueTimeIndex =
                        R3.q_2.h(statement, "last_enqueue_time")
                    val minimumRetentionDurationIndex =
                        R3.q_2.h(statement, "minimum_retention_duration")
                    val scheduleRequestedAtIndex =
                        R3.q_2.h(statement, "schedule_requested_at")
                    val runInForegroundIndex =
                        R3.q_2.h(statement, "run_in_foreground")
                    val outOfQuotaPolicyIndex =
                        R3.q_2.h(statement, "out_of_quota_policy")
                    val periodCountIndex = R3.q_2.h(statement, "period_count")
                    val generationIndex = R3.q_2.h(statement, "generation")
                    val nextScheduleTimeOverrideIndex =
                        R3.q_2.h(statement, "next_schedule_time_override")
                    val nextScheduleTimeOverrideGenerationIndex =
                        R3.q_2.h(statement, "next_schedule_time_override_generation")
                    val stopReasonIndex = R3.q_2.h(statement, "stop_reason")
                    val traceTagIndex = R3.q_2.h(statement, "trace_tag")
                    val backoffOnSystemInterruptionsIndex =
                        R3.q_2.h(statement, "backoff_on_system_interruptions")
                    val requiredNetworkTypeIndex =
                        R3.q_2.h(statement, "required_network_type")
                    val requiredNetworkRequestIndex =
                        R3.q_2.h(statement, "required_network_request")
                    val requiresChargingIndex =
                        R3.q_2.h(statement, "requires_charging")
                    val requiresDeviceIdleIndex =
                        R3.q_2.h(statement, "requires_device_idle")
                    val requiresBatteryNotLowIndex =
                        R3.q_2.h(statement, "requires_battery_not_low")
                    val requiresStorageNotLowIndex =
                        R3.q_2.h(statement, "requires_storage_not_low")
                    val triggerContentUpdateDelayIndex =
                        R3.q_2.h(statement, "trigger_content_update_delay")
                    val triggerMaxContentDelayIndex =
                        R3.q_2.h(statement, "trigger_max_content_delay")
                    val contentUriTriggersIndex =
                        R3.q_2.h(statement, "content_uri_triggers")
                    val list = ArrayList<WorkSpec>()
                    // Each pass adds exactly one WorkSpec. When no row qualifies, the loop body
                    // never runs and an empty list is returned.
                    while (statement.e0()) {
                        val id = statement.p(idIndex)
                        val state = a.a_2.C(statement.K(stateIndex).toInt())
                        val workerClassName = statement.p(workerClassNameIndex)
                        val inputMergerClassName =
                            statement.p(inputMergerClassNameIndex)
                        val inputBytes = statement.A(inputIndex)
                        // input and output go through the same conversion, each taking its own
                        // column's value.
                        val input = i4.v_2.s(inputBytes)
                        val output = i4.v_2.s(statement.A(outputIndex))
                        val initialDelay = statement.K(initialDelayIndex)
                        val intervalDuration = statement.K(intervalDurationIndex)
                        val flexDuration = statement.K(flexDurationIndex)
                        val runAttemptCount =
                            statement.K(runAttemptCountIndex).toInt()
                        val backoffPolicy =
                            a.a_2.z(statement.K(backoffPolicyIndex).toInt())
                        val backoffDelayDuration = statement.K(backoffDelayDurationIndex)
                        val lastEnqueueTime = statement.K(lastEnqueueTimeIndex)
                        val minimumRetentionDuration =
                            statement.K(minimumRetentionDurationIndex)
                        val scheduleRequestedAt = statement.K(scheduleRequestedAtIndex)
                        // Flag columns are stored as integers and become true for any nonzero
                        // value. For example, 1 gives true and 0 gives false.
                        val runInForeground =
                            statement.K(runInForegroundIndex).toInt() != 0
                        val outOfQuotaPolicy =
                            a.a_2.B(statement.K(outOfQuotaPolicyIndex).toInt())
                        val periodCount = statement.K(periodCountIndex).toInt()
                        val generation = statement.K(generationIndex).toInt()
                        val nextScheduleTimeOverride = statement.K(nextScheduleTimeOverrideIndex)
                        val nextScheduleTimeOverrideGeneration =
                            statement.K(nextScheduleTimeOverrideGenerationIndex).toInt()
                        val stopReason = statement.K(stopReasonIndex).toInt()
                        // trace_tag is checked for NULL before it is read, so a NULL column yields
                        // a null traceTag rather than a value read from it.
                        val traceTagIsNull = statement.X(traceTagIndex)
                        val traceTag =
                            if (traceTagIsNull) null else statement.p(traceTagIndex)
                        // This column may also be NULL, which is kept as null. Only a present
                        // value is turned into a Boolean below, so 0 gives false, 2 gives true and
                        // NULL stays null.
                        val backoffInterruptions: Int? =
                            if (statement.X(backoffOnSystemInterruptionsIndex)) null else
                                statement.K(backoffOnSystemInterruptionsIndex).toInt()
                        val backoffOnSystemInterruptions = backoffInterruptions?.let {
                            it.toInt() != 0
                        }
                        val requiredNetworkType =
                            a.a_2.A(
                                statement.K(requiredNetworkTypeIndex).toInt()
                            )
                        val requiredNetworkRequest =
                            a.a_2.O(statement.A(requiredNetworkRequestIndex))
                        val requiresCharging = statement.K(requiresChargingIndex).toInt() != 0
                        val requiresDeviceIdle =
                            statement.K(requiresDeviceIdleIndex).toInt() != 0
                        val requiresBatteryNotLow =
                            statement.K(requiresBatteryNotLowIndex).toInt() != 0
                        val requiresStorageNotLow =
                            statement.K(requiresStorageNotLowIndex).toInt() != 0
                        val triggerContentUpdateDelay =
                            statement.K(triggerContentUpdateDelayIndex)
                        val triggerMaxContentDelay =
                            statement.K(triggerMaxContentDelayIndex)
                        val contentUriTriggers =
                            a.a_2.j(statement.A(contentUriTriggersIndex))
                        // The nine values read from the required_*, requires_*, trigger_* and
                        // content_uri_triggers columns are combined here into the single value
                        // that WorkSpec receives right after flexDuration.
                        val constraints =
                            h4.e_2(
                                requiredNetworkRequest,
                                requiredNetworkType,
                                requiresCharging,
                                requiresDeviceIdle,
                                requiresBatteryNotLow,
                                requiresStorageNotLow,
                                triggerContentUpdateDelay,
                                triggerMaxContentDelay,
                                contentUriTriggers
                            )
                        // WorkSpec is built from positional arguments, so their order must match
                        // its parameter list. Swapping two adjacent Long values such as
                        // initialDelay and intervalDuration would still compile but would store
                        // each value in the other's field.
                        list.add(
                            WorkSpec(
                                id,
                                state,
                                workerClassName,
                                inputMergerClassName,
                                input,
                                output,
                                initialDelay,
                                intervalDuration,
                                flexDuration,
                                constraints,
                                runAttemptCount,
                                backoffPolicy,
                                backoffDelayDuration,
                                lastEnqueueTime,
                                minimumRetentionDuration,
                                scheduleRequestedAt,
                                runInForeground,
                                outOfQuotaPolicy,
                                periodCount,
                                generation,
                                nextScheduleTimeOverride,
                                nextScheduleTimeOverrideGeneration,
                                stopReason,
                                traceTag,
                                backoffOnSystemInterruptions
                            )
                        )
                    }
                    // The list keeps the order of the query's ORDER BY, so work enqueued earliest
                    // comes first.
                    return list
                } finally {
                    // Closing in finally releases the statement after a normal return and also
                    // when a read or conversion throws partway through the rows.
                    statement.close()
                }
    }
}
