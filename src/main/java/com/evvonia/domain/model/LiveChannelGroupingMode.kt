/*
 * Live channels shown grouped into one entry, or as separate raw variants.
 */
package com.evvonia.domain.model

enum class LiveChannelGroupingMode { GROUPED, RAW_VARIANTS }
