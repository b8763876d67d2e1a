/*
 * How often a recording repeats: once, every day or every week.
 */
package com.evvonia.domain.model

enum class RecordingRecurrence { NONE, DAILY, WEEKLY }
