/*
 * The stream formats a recording can come from, or unknown.
 */
package com.evvonia.domain.model

enum class RecordingSourceType { TS, HLS, DASH, UNKNOWN }
