/*
 * The stages of a recording, from scheduled to finished or stopped.
 */
package com.evvonia.domain.model

enum class RecordingStatus { SCHEDULED, RECORDING, COMPLETED, FAILED, CANCELLED }
